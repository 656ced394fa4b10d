/*
 * Row holder for QueueAdapter that keeps the adapter, so bind code can reach its controller, songs
 * and colors.
 */
package app.equalizer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final QueueAdapter adapter;

    public TrackViewHolder(QueueAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
