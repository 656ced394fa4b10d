/*
 * Opens a popup for the long-pressed row. Kinds 0 and 1 look up the row's live holder in the
 * fragment's recycler view and pass its item view to SongPopup as the anchor, with source "0" for
 * the song list and the fragment's own source for albums. Kind 2 builds a PopupMenu itself on the
 * given view, retitles one item with the song's title, tints the icons and routes item clicks to a
 * SongMenuListener.
 */
package app.equalizer;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import databinding.AlbumViewBinding;
import databinding.ListBinding;

import com.ruralrobo.musicxbass.Music;
import com.ruralrobo.musicxbass.R;

import java.util.List;

import utils.MediaUtils;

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
                checks.NullChecks.requireParameter(frag, "this$0");
                MusicViewHolder rowHolder = (MusicViewHolder) holder;
                ListBinding binding = frag.binding;
                // findViewHolderForAdapterPosition returns null when that row is not laid out, and
                // a null binding gives null as well, so SongPopup may receive a null anchor.
                RecyclerView.ViewHolder shownHolder = binding != null ? binding.recyclerView.findViewHolderForAdapterPosition(rowHolder.getBindingAdapterPosition()) : null;
                // The data must be a Music instance, or the cast throws ClassCastException.
                SongPopup.show(frag.requireActivity(), shownHolder != null ? shownHolder.itemView : null, (Music) data, "0");
                return true;
            }
            case 1: { // AlbumsFragment
                AlbumsFragment frag = (AlbumsFragment) host;
                checks.NullChecks.requireParameter(frag, "this$0");
                AlbumItemViewHolder rowHolder = (AlbumItemViewHolder) holder;
                FragmentActivity actual = frag.requireActivity();
                AlbumViewBinding binding = frag.binding;
                RecyclerView.ViewHolder shownHolder = binding != null ? binding.recyclerView.findViewHolderForAdapterPosition(rowHolder.getBindingAdapterPosition()) : null;
                View anchor = shownHolder != null ? shownHolder.itemView : null;
                String source = frag.source;
                SongPopup.show(actual, anchor, (Music) data, source);
                return true;
            }
            case 2: { // SongListFragment
                // The host in this branch is a SongListAdapter, whose songs and activity feed the
                // menu.
                SongListAdapter frag = (SongListAdapter) host;
                checks.NullChecks.requireParameter(frag, "this$0");
                SongViewHolder rowHolder = (SongViewHolder) holder;
                // In this branch the data slot carries the anchor view instead of a song.
                View anchor = (View) data;
                checks.NullChecks.requireParameter(anchor, "$this_with");
                int position = rowHolder.getBindingAdapterPosition();
                List music = frag.songs;
                // A missing list or a null entry shows no menu.
                if (music == null) return true;
                Music track = (Music) music.get(position);
                if (track == null) return true;
                String title = track.title;

                AppCompatActivity activity = frag.activity;
                PopupMenu popupMenu = new PopupMenu(activity, anchor);
                popupMenu.inflate(R.menu.saved_song_popup);

                // The saved_song_details item is retitled with the song's title through
                // MediaUtils.setTitleItem.
                MenuItem removeItem = popupMenu.getMenu().findItem(R.id.saved_song_details);
                checks.NullChecks.requireResult(removeItem, "findItem(...)");
                Resources res = activity.getResources();
                checks.NullChecks.requireResult(res, "getResources(...)");
                MediaUtils.setTitleItem(removeItem, res, title);
                MediaUtils.tintMenuIcons(popupMenu.getMenu(), activity);
                // Gravity.END aligns the menu with the anchor's end edge.
                popupMenu.setGravity(Gravity.END);

                // The listener keeps the position, the adapter and the song, so menu actions act
                // on the row as it was when pressed.
                popupMenu.setOnMenuItemClickListener(new SongMenuListener(position, frag, track));
                popupMenu.show();
                return true;
            }
        }
        // Reached only for kinds other than 0, 1 and 2, which show nothing.
        return true;
    }
}
