/*
 * Popup menu handler for one song. The play item starts that song through SongLauncher and
 * refreshes the host's lists, and every other item opens the song's details through mcInterface.
 */
package app.equalizer;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import playback.SongLauncher;

public final class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AppCompatActivity activity;
    public final Music song;
    public final String launchedBy;
    public final MCInterface mcInterface;

    public PlaylistMenuListener(AppCompatActivity activity, Music song, String launchedBy, MCInterface mcInterface) {
        this.activity = activity;
        this.song = song;
        this.launchedBy = launchedBy;
        this.mcInterface = mcInterface;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppCompatActivity activity = this.activity;
        String launchedBy = this.launchedBy;
        // launchedBy must be non-null before any item is handled, including the details path,
        // which does not use it.
        checks.NullChecks.requireParameter(launchedBy, "$launchedBy");
        MCInterface mcInterface = this.mcInterface;
        int itemId = item.getItemId();
        Music music = this.song;
        if (itemId == R.id.play_song) {
            // The activity must also be a MainUiInterface and a MainActivity, or the cast after
            // the launch fails.
            SongLauncher.launch(activity, music, false, 0, launchedBy);
            ((MainActivity) (MainUiInterface) activity).refreshLists();
        } else {
            MainActivity mainActivity = (MainActivity) mcInterface;
            mainActivity.showSongDetails(music);
        }
        // Returning true marks every item as handled.
        return true;
    }
}
