package app.equalizer;

/** Told when a list's last entry is removed, to show its empty state. */
public interface EmptyStateCallback {
    /**
     * Called after the removal, once the list has no entries.
     */
    void onListEmpty();
}
