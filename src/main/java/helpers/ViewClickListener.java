package helpers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ruralrobo.musicxbass.MainActivity;

import app.equalizer.ContainerFragment;

/**
 * Clicks on a screen's toolbar navigation icon, by kind: 5 is SortedListFragment's, which opens the
 * equalizer; 6 is ContainerFragment's, which leaves the settings screen.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                ((MainActivity) ((Fragment) owner).requireActivity()).openEqualizer();
                return;
            case 6:
                // MainActivity.openSettings put the settings screen on the back stack.
                ((ContainerFragment) owner).getParentFragmentManager().popBackStack();
                return;
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
