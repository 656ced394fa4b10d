/*
 * Turns a speed-menu pick into the playback speed: the item id is mapped to a float, which is
 * saved under the preferences' speed key and, if a player exists, set on it at once.
 */
package app.equalizer;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.ruralrobo.musicxbass.MainActivity;

import util.SpeedItems;

/** Picks from a popup menu, by kind: 2 is the player's speed menu, whose pick is stored and played at. */
public final class PopupItemListener implements PopupMenu.OnMenuItemClickListener {
    public final PopupMenu popup;
    public final int kind;
    public final Context context;

    public PopupItemListener(PopupMenu popup, int kind, Context context) {
        this.popup = popup;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false tells the menu the click was not handled here.
        if (kind != 2) {
            return false;
        }
        float speed = SpeedItems.speedFor(item.getItemId());
        MPPrefs prefs = MainActivity.appPreferences();
        prefs.preferences.edit().putFloat(prefs.speedKey, speed).apply();
        // The context must be a MainActivity, or this cast throws.
        MediaController player = ((MainActivity) context).currentController();
        // A null controller means there is no player yet; the saved value still stands.
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
        return true;
    }
}
