package app.equalizer;

import android.view.View;

/**
 * Row holder that keeps its adapter so binding can reach the hosting fragment.
 */
public final class MusicViewHolder extends s0.c0_2 {
    public final MusicListAdapter adapter;

    public MusicViewHolder(MusicListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
