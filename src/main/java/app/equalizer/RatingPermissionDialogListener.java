/*
 * Dialog button handler for MainActivity. Its action chooses between four things: requesting audio
 * read permission, reporting a missing permission, opening the app's store page and recording an
 * opt-out, or postponing the rating prompt. Rating state lives in the "RateThisApp" shared
 * preferences.
 */
package app.equalizer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.ruralrobo.musicxbass.MainActivity;

public final class RatingPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public RatingPermissionDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // Android 13 (API 33) and later ask for READ_MEDIA_AUDIO, and older releases ask
                // for READ_EXTERNAL_STORAGE. The result returns to the activity under request code
                // 2588.
                ActivityCompat.requestPermissions(this.activity, new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE"}, 2588);
                return;
            case 1:
                this.activity.showError("NO_PERMISSION");
                return;
            case 2: {
                String packageName = this.activity.getPackageName();
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                // The opt-out is written to preferences and also set in the static
                // RatingPrompt.optedOut for the running process.
                SharedPreferences.Editor optOutEditor = this.activity.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
                optOutEditor.putBoolean("rta_opt_out", true);
                optOutEditor.apply();
                RatingPrompt.optedOut = true;
                return;
            }
            default: {
                // Any action above 2 clears the stored install date and launch count. It then
                // records the current time as the ask-later date, through a second editor that is
                // applied separately.
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
                edit.remove("rta_install_date");
                edit.remove("rta_launch_times");
                edit.apply();
                SharedPreferences.Editor askLaterEditor = this.activity.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit();
                askLaterEditor.putLong("rta_ask_later_date", System.currentTimeMillis());
                askLaterEditor.apply();
                return;
            }
        }
    }
}
