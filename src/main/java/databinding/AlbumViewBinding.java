package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ruralrobo.musicxbass.R;

/** The views of the album details (album_view): toolbar, cover, songs and the scroll-to-top button. */
public final class AlbumViewBinding {
    public final View root;
    public final MaterialToolbar toolbar;
    /** The cover's container; as fab it is the header that slides away while searching. */
    public final LinearLayout albumViewCoverContainer;
    public final LinearLayout fab;
    public final ShapeableImageView coverImage;
    /** The line under the header, part of the distance it slides. */
    public final View offsetView;
    public final RecyclerView recyclerView;
    public final FloatingActionButton scrollButton;

    private AlbumViewBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.album_toolbar);
        this.albumViewCoverContainer = root.findViewById(R.id.album_cover_container);
        // fab is the same view as albumViewCoverContainer, not a separate button, so moving one
        // moves the other.
        this.fab = albumViewCoverContainer;
        this.coverImage = root.findViewById(R.id.album_cover);
        this.offsetView = root.findViewById(R.id.album_divider);
        this.recyclerView = root.findViewById(R.id.album_songs);
        this.scrollButton = root.findViewById(R.id.album_scroll_top);
    }

    public static AlbumViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached (false), so the caller adds the root itself; parent still lets the root's
        // layout params apply.
        return new AlbumViewBinding(inflater.inflate(R.layout.album_view, parent, false));
    }
}
