// Stand-in for the consent SDK's consent form (not rebuilt here): a plain dialog with one button.
// The button stores consent status 3 (obtained, see e2.M_2); dismissing the dialog either way calls
// onDismissed. Nothing reaches a network.
package e2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class h {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    /** Shows the form. */
    public void a(Activity activity, U2.a_2 onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May ads be shown in this app?")
                .setPositiveButton("Agree", (dialog, which) ->
                        M_2.store(context).edit().putInt(M_2.STATUS, 3).apply())
                .setOnDismissListener(dialog -> onDismissed.a())
                .show();
    }
}
