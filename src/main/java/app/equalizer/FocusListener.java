/*
 * Shows or hides toolbar items as a view on the album screen gains or loses focus: while it has
 * focus, the layout group and the play-all item are hidden, and they return when focus leaves.
 * When the fragment's source is "1", it also hands the floating button and the new focus state to
 * a SlideOnLayoutListener that runs on the button's next layout pass.
 */
package app.equalizer;


import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import databinding.AlbumViewBinding;

import com.ruralrobo.musicxbass.R;
import java.util.Objects;

public final class FocusListener implements View.OnFocusChangeListener {
    public final AlbumViewBinding binding;
    public final AlbumsFragment fragment;

    public FocusListener(AlbumViewBinding binding, AlbumsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View it, boolean hasFocus) {
        AlbumViewBinding binding = this.binding;
        checks.NullChecks.requireParameter(binding, "$this_run");
        AlbumsFragment fragment = this.fragment;
        checks.NullChecks.requireParameter(fragment, "this$0");
        Toolbar toolbarAlbums = binding.toolbar;

        MenuItem item = toolbarAlbums.getMenu().findItem(R.id.play_all);
        toolbarAlbums.getMenu().setGroupVisible(R.id.layout_group, !hasFocus);
        item.setVisible(!hasFocus);

        // Objects.equals accepts a null source, which simply skips the button step.
        if (Objects.equals(fragment.source, "1")) {
            View albumsFab = binding.fab;
            albumsFab.getViewTreeObserver()
                     .addOnGlobalLayoutListener(
                             new SlideOnLayoutListener(albumsFab, hasFocus, binding));
        }
    }
}
