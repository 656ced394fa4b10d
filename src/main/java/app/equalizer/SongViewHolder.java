/*
 * Row holder for SongListAdapter that keeps the adapter, so bind code and row listeners can reach
 * its activity and state.
 */
package app.equalizer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final SongListAdapter adapter;

    public SongViewHolder(SongListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
