/*
 * Builds and shows a song's popup anchored at the pressed view. Menu clicks go to
 * PlaylistMenuListener with the song and its launch source, and dismissing the popup runs
 * ClearFieldAction kind 1.
 */
package app.equalizer;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

/** A song's popup (its long press in the lists): play it, or show its details. */
public final class SongPopup {
    private SongPopup() {
    }

    public static void show(FragmentActivity activity, View anchor, Music music, String launchedBy) {
        // The activity must be a MainActivity, or this cast throws.
        MainActivity main = (MainActivity) activity;
        PopupMenu popup = new PopupMenu(activity, anchor, Gravity.END);
        popup.inflate(R.menu.song_popup);
        popup.setOnMenuItemClickListener(new PlaylistMenuListener(main, music, launchedBy, main));
        popup.setOnDismissListener(menu -> new ClearFieldAction(main, 1).invoke());
        main.currentPopup = popup;
        popup.show();
    }
}
