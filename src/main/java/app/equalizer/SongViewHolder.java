package app.equalizer;

import android.view.View;

/**
 * Song row holder that keeps its adapter so listeners reach the activity and list.
 */
public final class SongViewHolder extends s0.c0_2 {
    public final SongListAdapter adapter;

    public SongViewHolder(SongListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
