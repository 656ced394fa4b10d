/*
 * RecyclerView adapter over the saved song list loaded from MPPrefs. It binds each row's title,
 * details and artist-album text and attaches the click and long-press handlers. A remove request
 * goes through confirmDelete, which opens a dialog whose positive button hands the song and
 * position to SongDeleteConfirmListener. That listener edits songs, notifies this adapter, saves
 * the list and fires emptyStateCallback. The hosting activity serves as both host and uiHost, and
 * songs is null when MPPrefs returns no list.
 */
package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import common.AppUtils;
import utils.MediaUtils;

public final class SongListAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final MCInterface host;
    public final MainUiInterface uiHost;
    public final ArrayList songs;
    public EmptyStateCallback emptyStateCallback;

    public SongListAdapter(AppCompatActivity activity) {
        List list;
        this.activity = activity;
        // The activity must implement MCInterface and MainUiInterface, or construction fails with
        // a ClassCastException.
        this.host = (MCInterface) activity;
        this.uiHost = (MainUiInterface) activity;
        // MPPrefs must be initialized before any adapter is built, or the constructor throws
        // IllegalStateException.
        MPPrefs prefs = MPPrefs.instance;
        if (prefs != null) {
            list = prefs.getSongList();
        } else {
            throw new IllegalStateException("MPPrefs not initialized!");
        }
        // The returned list is copied into a new ArrayList, so edits here do not touch the list
        // object MPPrefs returned. A null list stays null.
        this.songs = list != null ? new ArrayList((Collection) list) : null;
    }

    /**
     * position must be inside songs. A null list or a null entry does nothing.
     */
    public final void confirmDelete(int position) {
        List list = this.songs;
        if (list != null) {
            // list.get throws IndexOutOfBoundsException for a position outside the list.
            Music music = (Music) list.get(position);
            if (music != null) {
                Context context = this.activity;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.remove_saved_title);
                String duration = MediaUtils.formatTime(music.duration, false, false);
                builder.setMessage(context.getString(R.string.remove_saved_message, music.displayName, duration));
                builder.setPositiveButton(R.string.remove, new SongDeleteConfirmListener(position, this, music));
                // The cancel button has no listener, so it only dismisses the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        }
    }

    @Override
    public final int getItemCount() {
        Collection collection = this.songs;
        // A null list counts as zero items, so no rows are bound until a list exists.
        Integer num = 0;
        if (collection != null) {
            num = Integer.valueOf(collection.size());
        }
        checks.NullChecks.requireNotNull(num);
        return num.intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        List list = this.songs;
        Music music = null;
        if (list != null) {
            // Uses the holder's current position rather than the bound one, so the row matches the list after
            // moves.
            music = (Music) list.get(songViewHolder.getBindingAdapterPosition());
        }
        View view = songViewHolder.itemView;
        TextView titleView = view.findViewById(R.id.song_title);
        TextView detailsView = view.findViewById(R.id.song_size_duration);
        TextView artistAlbumView = view.findViewById(R.id.song_artist_album);
        // A missing song or title clears the title view, so a recycled row does not keep its old
        // title.
        titleView.setText((music != null && music.title != null) ? MediaUtils.formatTitle(music.title) : null);
        detailsView.setText(AppUtils.detailText(songViewHolder.adapter.activity, music));
        Object[] formatArgs = new Object[2];
        formatArgs[0] = music != null ? music.artist : null;
        formatArgs[1] = music != null ? music.album : null;
        artistAlbumView.setText(songViewHolder.adapter.activity.getString(R.string.artist_album, formatArgs));
        // Both listeners are recreated on every bind and capture the holder rather than a fixed
        // position.
        view.setOnClickListener(new ItemClickListener(songViewHolder.adapter, 1, songViewHolder));
        view.setOnLongClickListener(new LongPressHandler(songViewHolder.adapter, songViewHolder, view, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checks.NullChecks.requireParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        checks.NullChecks.requireResult(inflate, "inflate(...)");
        return new SongViewHolder(this, inflate);
    }
}
