/*
 * Robolectric tests of what MainActivity does on startup: its tab bar, the audio permission flow
 * and the rating prompt. start optionally grants the audio permission, builds and sets up the
 * activity, and idles the main looper. LibraryTest and PlaybackTest start the app through it as
 * well. answer feeds a permission result back through the framework's dispatch method, the way the
 * system would, and centre renders an icon to read its middle pixel. Native graphics mode makes
 * drawn icons produce real pixels, which the tint check needs.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.equalizer.ErrorFragment;
import app.equalizer.SortedListFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * This name is used both to grant the permission up front and in the simulated result.
     */
    static final String AUDIO = "android.permission.READ_MEDIA_AUDIO";

    static MainActivity start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(AUDIO);
        }
        // setup() takes the activity through create, start, resume and becoming visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work the activity posted during setup, before the tests read currentDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Answers the permission request as the system does. */
    static void answer(MainActivity activity, int result) {
        // The extras carry the names and results under the keys that Activity's
        // dispatchRequestPermissionsResult reads.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The method is not public, so it is called by reflection with request code 2588, the code
        // the activity is asserted to request with.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, 2588), ReflectionHelpers.ClassParameter.from(Intent.class, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int centre(Drawable icon) {
        // Drawing into a 48×48 bitmap and reading (24, 24) lets icons be compared by the tint at
        // their centre.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    public void selectingATabTintsItsIconAndShowsItsPage() {
        MainActivity activity = start(true);
        assertEquals(5, activity.tabLayout.getTabCount());
        int unselected = centre(activity.tabLayout.getTabAt(2).getIcon());
        activity.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The selected tab's centre must change, while tab 0, which stays unselected, keeps the
        // unselected colour.
        assertTrue(centre(activity.tabLayout.getTabAt(2).getIcon()) != unselected);
        assertEquals(unselected, centre(activity.tabLayout.getTabAt(0).getIcon()));
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f2");
        // The page's sort kind is its position written as a string.
        assertEquals("2", ((SortedListFragment) page).getSortKind());
    }

    @Test
    public void deniedPermissionShowsTheErrorScreenWhoseButtonsAskAgain() {
        MainActivity activity = start(false);
        // Without the permission a dialog appears, and its positive button starts the request.
        activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the request instead of showing a system dialog.
        assertEquals(2588, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, PackageManager.PERMISSION_DENIED);
        ErrorFragment error = (ErrorFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR_FRAGMENT");
        assertTrue(((TextView) error.requireView().findViewById(R.id.error_message)).getText().toString().contains("NO_PERMISSION"));

        // The last request is kept so the next check can tell that a new one was made.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        error.requireView().findViewById(R.id.permission_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object shows the button asked again, and the error fragment is
        // already gone.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_FRAGMENT"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AUDIO);
        // A granted answer must not bring the error fragment back.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_FRAGMENT"));
    }

    @Test
    public void ratingPromptRateOpensTheStoreAndLaterRestartsTheCount() {
        SharedPreferences rta = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        // The prompt's counters live in the "RateThisApp" preferences. A launch count of 9 makes
        // the next start show the dialog that the clicks below need.
        rta.edit().putInt("rta_launch_times", 9).commit();
        MainActivity activity = start(true);
        // The negative button clears the launch count and install date, and stores a nonzero
        // ask-later time.
        activity.currentDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rta.contains("rta_launch_times"));
        assertFalse(rta.contains("rta_install_date"));
        assertTrue(rta.getLong("rta_ask_later_date", 0) > 0);

        // The count is set again so the second start shows the prompt again.
        rta.edit().putInt("rta_launch_times", 9).commit();
        activity = start(true);
        // The positive button starts an activity for the store page and sets the opt-out flag.
        activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("https://play.google.com/store/apps/details?id=com.ruralrobo.musicxbass", store.getDataString());
        assertTrue(rta.getBoolean("rta_opt_out", false));
        // Once opted out, even a count of 50 shows no dialog.
        rta.edit().putInt("rta_launch_times", 50).commit();
        assertNull(start(true).currentDialog);
    }
}
