/*
 * Holds the three views of fragment_list (list, count button and toolbar), found once when the
 * layout is inflated. inflate leaves the layout unattached for the caller to add.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ruralrobo.musicxbass.R;

/** The views of a list screen (fragment_list): its toolbar, list and count button. */
public final class ListBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final ExtendedFloatingActionButton fab;
    public final MaterialToolbar toolbar;

    private ListBinding(View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.fab = root.findViewById(R.id.fab);
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    /**
     * The parent only supplies layout parameters; the returned view is the layout's root, not yet
     * attached.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ListBinding(inflater.inflate(R.layout.fragment_list, parent, false));
    }
}
