/*
 * Click listener for the albums screen whose kind picks one of four actions on the fragment: 0
 * flips the layout type and re-renders, 1 enqueues all music through the activity, 2 triggers the
 * activity's back press, and any other kind scrolls the list to the stored position. All state it
 * reads lives on the fragment, so those fields must be set before a click arrives.
 */
package app.equalizer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ruralrobo.musicxbass.MainActivity;

import kotlin.Pair;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final AlbumsFragment fragment;

    public ClickAction(AlbumsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: { // toggles the layout type and renders the items again
                AlbumsFragment albumsFragment = fragment;
                checks.NullChecks.requireParameter(albumsFragment, "this$0");
                // Only 1 maps to 2; any other stored value, including 2, becomes 1.
                int nextType = albumsFragment.layoutType == 1 ? 2 : 1;
                albumsFragment.layoutType = nextType;
                AlbumsAdapter adapter = albumsFragment.adapter;
                // Grouping applies only while not searching; with no adapter yet, null items are
                // passed.
                albumsFragment.renderItems(adapter != null ? adapter.albums : null, !albumsFragment.isSearching && albumsFragment.isGrouped, true);
                break;
            }
            case 1: { // hands the whole list to the activity
                AlbumsFragment albumsFragment = fragment;
                checks.NullChecks.requireParameter(albumsFragment, "this$0");
                MCInterface mcInterface = albumsFragment.mMCInterface;
                if (mcInterface == null) { checks.NullChecks.throwUninitialized("mMCInterface"); throw null; }
                ((MainActivity) mcInterface).enqueue(albumsFragment.allMusic, new Pair(Boolean.FALSE, null));
                break;
            }
            case 2: { // forwards to the activity's back press
                Fragment host = fragment;
                checks.NullChecks.requireParameter(host, "this$0");
                host.requireActivity().onBackPressed();
                break;
            }
            default: { // scrolls the list to the stored position
                AlbumsFragment albumsFragment = fragment;
                checks.NullChecks.requireParameter(albumsFragment, "this$0");
                LinearLayoutManager layoutManager = albumsFragment.mAlbumsRecyclerViewLayoutManager;
                if (layoutManager == null) { checks.NullChecks.throwUninitialized("mAlbumsRecyclerViewLayoutManager"); throw null; }
                // Offset 0 puts the stored item at the start edge of the list.
                layoutManager.scrollToPositionWithOffset(albumsFragment.scrollPosition, 0);
                break;
            }
        }
    }
}
