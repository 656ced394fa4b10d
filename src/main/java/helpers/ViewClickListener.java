package helpers;

import android.view.View;

import app.equalizer.ContainerFragment;

/**
 * Clicks on a screen's toolbar navigation icon, by kind: 6 is ContainerFragment's, which leaves the
 * settings screen. Kind 5 (SortedListFragment's) arrives with the library screens.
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
            case 6:
                // MainActivity.openSettings put the settings screen on the back stack.
                ((ContainerFragment) owner).getParentFragmentManager().popBackStack();
                return;
            default:
                break;
        }
    }
}
