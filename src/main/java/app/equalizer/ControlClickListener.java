/*
 * Click handler for an ErrorFragment that asks the host activity, reached through the fragment's
 * uicInterface, to retry. Every mode value, 0 or any other, takes the same steps.
 */
package app.equalizer;

import android.view.View;

import com.ruralrobo.musicxbass.MainActivity;

public final class ControlClickListener implements View.OnClickListener {
    public final int mode;
    public final ErrorFragment fragment;

    public ControlClickListener(ErrorFragment errorFragment, int mode) {
        this.mode = mode;
        this.fragment = errorFragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ErrorFragment errorFragment = this.fragment;
        switch (mode) {
            case 0:
                checks.NullChecks.requireParameter(errorFragment, "this$0");
                // uicInterface must be set and must be a MainActivity. A null value ends in an
                // exception from throwUninitialized or the throw null after it, and any other
                // implementation fails the cast.
                MainUiInterface mainUiInterface = errorFragment.uicInterface;
                if (mainUiInterface != null) {
                    ((MainActivity) mainUiInterface).retry();
                    return;
                } else {
                    checks.NullChecks.throwUninitialized("mUICInterface");
                    throw null;
                }
            default:
                checks.NullChecks.requireParameter(errorFragment, "this$0");
                MainUiInterface mainUiInterface2 = errorFragment.uicInterface;
                if (mainUiInterface2 != null) {
                    ((MainActivity) mainUiInterface2).retry();
                    return;
                } else {
                    checks.NullChecks.throwUninitialized("mUICInterface");
                    throw null;
                }
        }
    }
}
