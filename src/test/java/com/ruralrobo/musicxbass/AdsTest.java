/*
 * Robolectric tests of the main screen's banner. The stored consent status decides whether the
 * banner gets an ad size, and the banner is sized once, from its container's width, on its first
 * layout. consent writes the status before an activity starts, and relayout forces another layout
 * pass and drains the main looper so posted layout work runs before a check.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Writes the status under the key consent.ConsentInformation reads, so it must run before the
     * activity it should affect is started.
     */
    static void consent(int status) {
        RuntimeEnvironment.getApplication().getSharedPreferences(consent.ConsentInformation.PREFS, 0).edit().putInt(consent.ConsentInformation.STATUS, status).commit();
    }

    /** Lays the screen out again, as a later layout pass does. */
    static void relayout(MainActivity activity) {
        activity.adViewContainer.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentRequiredShowsTheFormAndAdsStartOnlyWhenAllowed() {
        // Status 2 shows the consent form, and the banner stays unsized even after a layout until
        // the form's positive button is pressed.
        consent(2);
        MainActivity activity = MainActivityTest.start(true);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        relayout(activity);
        assertNull(activity.adView.getAdSize());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        relayout(activity);
        assertNotNull(activity.adView.getAdSize());

        // Status 1 needs no form, so the banner is sized on start, while status 0 leaves it
        // unsized after a layout.
        consent(1);
        assertNotNull(MainActivityTest.start(true).adView.getAdSize());

        consent(0);
        activity = MainActivityTest.start(true);
        relayout(activity);
        assertNull(activity.adView.getAdSize());
    }

    @Test
    public void bannerIsRequestedOnceOnTheFirstLayoutSizedFromTheContainer() {
        consent(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // Set before the activity starts, so the first layout already sees a 200 px wide
        // container.
        activity.adViewContainer.getLayoutParams().width = 200;
        assertNull(activity.adView.getAdSize());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        ads.AdSize size = activity.adView.getAdSize();
        // The size is in dp: 200 px over the density, so 200 at density 1 or 100 at density 2.
        assertEquals((int) (200 / activity.getResources().getDisplayMetrics().density), size.getWidth());
        relayout(activity);
        // The same object after another layout shows the banner is not requested again.
        assertSame(size, activity.adView.getAdSize());
    }
}
