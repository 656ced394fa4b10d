package app.equalizer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import albums.AlbumViewHolder;
import databinding.ListBinding;

import com.ruralrobo.musicxbass.Music;


/** Long-click handler shared by three kinds of list rows. The {@code kind} selects the branch;
 *  {@code host}, {@code holder} and {@code data} carry what that branch needs. */
public final class LongPressHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object host;
    public final Object holder;
    public final Object data;

    public LongPressHandler(Object host, Object holder, Object data, int kind) {
        this.kind = kind;
        this.host = host;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The branches always return true, so the long press is consumed even when a branch
        // does nothing.
        switch (kind) {
            case 0: { // MusicListFragment
                MusicListFragment frag = (MusicListFragment) host;
                n3.g_2.e(frag, "this$0");
                MusicViewHolder hold = (MusicViewHolder) holder;
                ListBinding binding = frag.binding;
                // With no binding the anchor is null; the row is looked up by its current adapter
                // position, not the position it was bound at.
                RecyclerView.ViewHolder vh = binding != null ? ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(hold.getBindingAdapterPosition()) : null;
                SongPopup.show(frag.requireActivity(), vh != null ? vh.itemView : null, (Music) data, "0");
                return true;
            }
            case 1: { // AlbumsFragment
                AlbumsFragment frag = (AlbumsFragment) host;
                n3.g_2.e(frag, "this$0");
                AlbumItemViewHolder hold = (AlbumItemViewHolder) holder;
                FragmentActivity actual = frag.requireActivity();
                AlbumViewHolder binding = frag.binding;
                RecyclerView.ViewHolder vh = binding != null ? binding.recyclerView.findViewHolderForAdapterPosition(hold.getBindingAdapterPosition()) : null;
                View anchor = vh != null ? vh.itemView : null;
                String stamp = frag.source;
                SongPopup.show(actual, anchor, (Music) data, stamp);
                return true;
            }
            default: { // SongListFragment
                // The saved songs' popup: nothing makes this kind until the saved songs (issue 9) join
                // the build.
                throw new UnsupportedOperationException("the saved songs are not in the build yet");
            }
        }
    }
}
