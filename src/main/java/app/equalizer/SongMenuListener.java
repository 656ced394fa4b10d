/*
 * Popup menu handler for a saved song row. The remove item asks for confirmation through the
 * adapter's confirmDelete, and every other item opens the song's details through the adapter's
 * host.
 */
package app.equalizer;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

public final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SongListAdapter adapter;
    public final int position;
    public final Music song;

    public SongMenuListener(int position, SongListAdapter adapter, Music song) {
        this.adapter = adapter;
        this.position = position;
        this.song = song;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SongListAdapter songListAdapter = this.adapter;
        checks.NullChecks.requireParameter(songListAdapter, "this$0");
        Music music = this.song;
        if (item.getItemId() == R.id.remove_saved_song) {
            songListAdapter.confirmDelete(this.position);
        } else {
            ((MainActivity) songListAdapter.host).showSongDetails(music);
        }
        // Returning true marks the item as handled on both paths.
        return true;
    }
}
