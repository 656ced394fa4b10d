// Stand-in for the consent SDK's consent form (not rebuilt here): a plain dialog with one button.
// The button stores consent status 3 (obtained, see ConsentInformation); dismissing the dialog
// either way calls onDismissed. Nothing reaches a network.
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class ConsentForm {
    private final Context context;

    ConsentForm(Context context) {
        this.context = context;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May ads be shown in this app?")
                .setPositiveButton("Agree", (dialog, which) ->
                        ConsentInformation.store(context).edit().putInt(ConsentInformation.STATUS, 3).apply())
                .setOnDismissListener(dialog -> onDismissed.onConsentFormDismissed())
                .show();
    }
}
