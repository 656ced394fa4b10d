/*
 * Binds the host fragment's song list to rows of the music_item layout. Each row shows the title,
 * the size with the duration, and the artist with the album. Each row also gets a click listener
 * and a kind 0 LongPressHandler that both reach back to the fragment. The fragment owns the list,
 * so the adapter reads host.songs anew on each count and bind.
 */
package app.equalizer;

import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import java.util.List;

import me.zhanghai.android.fastscroll.PopupTextProvider;
import utils.MediaUtils;

public final class MusicListAdapter extends RecyclerView.Adapter implements PopupTextProvider {
    @Override
    public final CharSequence getPopupText(View view, int position) {
        return "";
    }

    @Override
    public final int getItemCount() {
        // The count reads the fragment's list directly, so that list must be set before the view
        // asks for items.
        return host.songs.size();
    }

    public MusicListAdapter(MusicListFragment host) {
        this.host = host;
    }

    public final MusicListFragment host;

    // Playback: the song playing, which the player's reports move
    public Music selectedSong;

    public List<Music> getSongs() {
        return host.songs;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder mvh = (MusicViewHolder) holder;
        List musicList = host.songs;
        // The song is looked up by the holder's bound position; a null list leaves music null for
        // every field below.
        Music music = musicList != null ? (Music) musicList.get(mvh.getBindingAdapterPosition()) : null;
        Fragment frag = mvh.adapter.host;
        View v = mvh.itemView;
        TextView titleView = v.findViewById(R.id.song_title);
        TextView sizeAndDurationView = v.findViewById(R.id.song_size_duration);
        TextView artistAlbumView = v.findViewById(R.id.song_artist_album);

        // formatShortFileSize turns the byte count into a short locale-aware size string.
        String sizeStr = music != null ? Formatter.formatShortFileSize(frag.requireContext(), music.size) : null;
        // Duration is in milliseconds and formatElapsedTime expects seconds, e.g. 215000 ms
        // becomes 215 s, shown as "03:35".
        String durationStr = music != null ? DateUtils.formatElapsedTime(music.duration / 1000) : null;
        sizeAndDurationView.setText(frag.getString(R.string.size_duration, sizeStr, durationStr));

        String titleSrc = music != null ? music.displayName : null;
        // The title comes from the display name through MediaUtils.formatTitle; a null name leaves
        // the TextView empty.
        titleView.setText(titleSrc != null ? MediaUtils.formatTitle(titleSrc) : null);
        artistAlbumView.setText(frag.getString(R.string.artist_album, music != null ? music.artist : null, music != null ? music.album : null));

        // New listeners are attached on every bind, so a recycled row acts on the song it now
        // shows.
        v.setOnClickListener(new ItemClickListener(frag, 0, music));
        v.setOnLongClickListener(new LongPressHandler(frag, mvh, music, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checks.NullChecks.requireParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        // attachToRoot false lets RecyclerView add the view itself while the parent still supplies
        // the layout params.
        checks.NullChecks.requireResult(view, "inflate(...)");
        return new MusicViewHolder(this, view);
    }
}
