package app.equalizer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Filter row holder (a check box) that keeps its adapter for the row's listener.
 */
public final class CheckViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set once per holder; a recycled holder keeps the same adapter.
     */
    public final OptionsAdapter adapter;

    public CheckViewHolder(OptionsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
