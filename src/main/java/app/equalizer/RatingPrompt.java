package app.equalizer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * When to ask for a rating, kept in the "RateThisApp" preferences: the install date, the launch
 * count, the ask-later date and the opt-out. It asks after enough launches, or once enough days
 * have passed since the install and since the last "later".
 */
public final class RatingPrompt {
    static final int LAUNCH_TIMES = 10;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    static final long INSTALL_DAYS_MS = 7L * 24 * 60 * 60 * 1000;

    public static Date installDate = new Date();
    public static int launchTimes;
    public static Date askLaterDate = new Date();
    public static boolean optedOut;

    private RatingPrompt() {
    }

    /** Counts this launch, storing the install date on the first one. */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 0 means never stored, so the install date is written only on the first launch.
        if (prefs.getLong("rta_install_date", 0) == 0) {
            editor.putLong("rta_install_date", System.currentTimeMillis());
        }
        editor.putInt("rta_launch_times", prefs.getInt("rta_launch_times", 0) + 1);
        editor.apply();
        // Read right after apply(). The in-memory values already hold this launch's count and
        // install date.
        installDate = new Date(prefs.getLong("rta_install_date", 0));
        launchTimes = prefs.getInt("rta_launch_times", 0);
        // With no ask-later date stored this is 0 (the epoch), so that check always passes.
        askLaterDate = new Date(prefs.getLong("rta_ask_later_date", 0));
        optedOut = prefs.getBoolean("rta_opt_out", false);
    }

    /**
     * Reads the fields onStart loaded. Before onStart they hold 0 launches and dates of class
     * load, so it returns false.
     */
    public static boolean shouldShow() {
        if (optedOut) {
            return false;
        }
        // Enough launches alone is enough, whatever the dates.
        if (launchTimes >= LAUNCH_TIMES) {
            return true;
        }
        long now = System.currentTimeMillis();
        return now - installDate.getTime() >= INSTALL_DAYS_MS && now - askLaterDate.getTime() >= INSTALL_DAYS_MS;
    }
}
