package app.equalizer;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ruralrobo.musicxbass.Music;

import java.util.ArrayList;

import common.AppUtils;
import utils.MediaUtils;

/**
 * Adapter over the queue list object the controller held at construction, so removals through the
 * controller show here once notified.
 */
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
        // currentSong is captured once. The highlight below follows this field, not later changes
        // in the controller.
        this.currentSong = controller.currentSong;
        this.textColor = MediaUtils.resolveColor(activity, 16842806);
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder c0Var, int i) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) c0Var;
        // Uses the holder's current position, so rows stay aligned after removals.
        Music music = (Music) this.songs.get(trackViewHolder.getBindingAdapterPosition());
        checks.NullChecks.requireParameter(music, "song");
        View view = trackViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(2131296865);
        TextView textView2 = (TextView) view.findViewById(2131296485);
        TextView textView3 = (TextView) view.findViewById(2131296831);
        String str = music.title;
        textView.setText(str != null ? MediaUtils.formatTitle(str) : null);
        textView2.setText(AppUtils.detailText(trackViewHolder.adapter.activity, music));
        textView3.setText(view.getContext().getString(2131820588, music.artist, music.album));
        MediaController mediaController = trackViewHolder.adapter.controller;
        int i2 = trackViewHolder.adapter.textColor;
        // The song currently loaded in the player is shown in the accent color.
        if (mediaController.mediaPlayer != null && mediaController.isPrepared) {
            if (trackViewHolder.adapter.songs.indexOf(trackViewHolder.adapter.currentSong) == trackViewHolder.getBindingAdapterPosition()) {
                Resources resources = view.getResources();
                checks.NullChecks.requireResult(resources, "getResources(...)");
                i2 = MediaUtils.getAccentColor(resources);
            }
        }
        // The color is set on every bind, so a recycled row never keeps an earlier accent.
        textView.setTextColor(i2);
        // Each bind attaches a new listener carrying this row's song.
        view.setOnClickListener(new ItemClickListener(trackViewHolder.adapter, 3, music));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        checks.NullChecks.requireParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493013, viewGroup, false);
        checks.NullChecks.requireResult(inflate, "inflate(...)");
        return new TrackViewHolder(this, inflate);
    }
}
