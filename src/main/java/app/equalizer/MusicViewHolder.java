/*
 * Row holder for MusicListAdapter that keeps its adapter, so binding code can reach the host
 * fragment through it.
 */
package app.equalizer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MusicViewHolder extends RecyclerView.ViewHolder {
    public final MusicListAdapter adapter;

    public MusicViewHolder(MusicListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
