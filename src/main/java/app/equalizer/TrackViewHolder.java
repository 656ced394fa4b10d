package app.equalizer;

import android.view.View;

/**
 * Queue row holder that keeps its adapter so listeners reach the controller and queue.
 */
public final class TrackViewHolder extends s0.c0_2 {
    public final QueueAdapter adapter;

    public TrackViewHolder(QueueAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
