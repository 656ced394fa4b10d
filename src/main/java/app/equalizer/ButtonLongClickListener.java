/*
 * Shows a short toast when a button is long-pressed and always reports the press as handled by
 * returning true. Modes 0 and 1 show the pressed view's content description, and any other mode
 * shows the rewindRestart string.
 */
package app.equalizer;

import android.view.View;
import android.widget.Toast;

import checks.NullChecks;
import com.ruralrobo.musicxbass.R;

public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final MainFragment fragment;

    public ButtonLongClickListener(MainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                // requireContext throws if the fragment is no longer attached to a context when
                // the long press arrives.
                Toast.makeText(host.requireContext(), v.getContentDescription(), Toast.LENGTH_SHORT).show();
                return true;
            }
            case 1: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                Toast.makeText(host.requireContext(), v.getContentDescription(), Toast.LENGTH_SHORT).show();
                return true;
            }

            // Reached by every mode except 0 and 1; the pressed view is ignored here.
            default: {
                final MainFragment host = fragment;
                NullChecks.requireParameter(host, "this$0");
                Toast toast = Toast.makeText(host.requireContext(), host.getString(R.string.rewindRestart), Toast.LENGTH_SHORT);
                toast.show();
                return true;
            }

        }
    }
}
