/*
 * RecyclerView adapter that lists a MediaController's queue. It binds each row's title, details
 * and artist-album text and highlights the song that is playing. songs is the controller's queue
 * object itself, so removals made through the controller, as SongDeleteConfirmListener does, show
 * here once the adapter is notified. Each row's click listener receives this adapter and its song.
 * callback is fired from SongDeleteConfirmListener when the queue runs empty.
 */
package app.equalizer;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import java.util.ArrayList;

import common.AppUtils;
import utils.MediaUtils;

public final class QueueAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final MediaController controller;
    public final ArrayList songs;
    public final int textColor;
    public Music currentSong;
    public EmptyStateCallback callback;

    public QueueAdapter(AppCompatActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
        this.songs = controller.queue;
        // currentSong is captured once here. A later change of the controller's current song is
        // not seen until this field is reassigned.
        this.currentSong = controller.currentSong;
        // The primary text color is resolved once and reused for every row that is not
        // highlighted.
        this.textColor = MediaUtils.resolveColor(activity, android.R.attr.textColorPrimary);
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        // The song is found by the holder's current adapter position rather than by the position
        // argument.
        Music music = (Music) this.songs.get(trackViewHolder.getBindingAdapterPosition());
        checks.NullChecks.requireParameter(music, "song");
        View view = trackViewHolder.itemView;
        TextView titleView = view.findViewById(R.id.song_title);
        TextView detailsView = view.findViewById(R.id.song_size_duration);
        TextView artistAlbumView = view.findViewById(R.id.song_artist_album);
        String title = music.title;
        titleView.setText(title != null ? MediaUtils.formatTitle(title) : null);
        detailsView.setText(AppUtils.detailText(trackViewHolder.adapter.activity, music));
        artistAlbumView.setText(view.getContext().getString(R.string.artist_album, music.artist, music.album));
        MediaController mediaController = trackViewHolder.adapter.controller;
        int color = trackViewHolder.adapter.textColor;
        // The song currently loaded in the player is shown in the accent color.
        if (mediaController.mediaPlayer != null && mediaController.isPrepared) {
            // indexOf returns the first equal entry, so a song queued twice highlights only its
            // first row. A currentSong that is not in the queue gives -1 and matches no row.
            if (trackViewHolder.adapter.songs.indexOf(trackViewHolder.adapter.currentSong) == trackViewHolder.getBindingAdapterPosition()) {
                Resources resources = view.getResources();
                checks.NullChecks.requireResult(resources, "getResources(...)");
                color = MediaUtils.getAccentColor(resources);
            }
        }
        titleView.setTextColor(color);
        view.setOnClickListener(new ItemClickListener(trackViewHolder.adapter, 3, music));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checks.NullChecks.requireParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_item, parent, false);
        checks.NullChecks.requireResult(inflate, "inflate(...)");
        return new TrackViewHolder(this, inflate);
    }
}
