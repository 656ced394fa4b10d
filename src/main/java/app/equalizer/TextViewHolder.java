package app.equalizer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Accent row holder (a text view) that keeps its adapter for the marked row and the row's listener.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at construction, so a holder never points at another adapter.
     */
    public final OptionsAdapter adapter;

    public TextViewHolder(OptionsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
