/*
 * Checks MainActivity's settings screen under Robolectric. Shared static helpers launch the
 * activity with audio access and run the main looper's pending work. They also open the SETTINGS
 * container, reach the SettingsFragment inside it, and open a preference's MODAL_RV sheet to reach
 * its rows. Each test puts stored values, package entries or media files in place before opening
 * the screen. It then checks what the entries show and what picking them stores, starts or
 * recreates.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.equalizer.ContainerFragment;
import app.equalizer.MPPrefs;
import app.equalizer.OptionsAdapter;
import app.equalizer.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Grants audio access before setup so the activity starts with it. The controller is returned
     * rather than the activity so a test can see the activity being recreated.
     */
    static ActivityController<MainActivity> start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Runs the main looper's queued tasks; fragment transactions and work posted by clicks only
     * complete after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ContainerFragment openSettings(MainActivity activity) {
        activity.findViewById(R.id.settings_button).performClick();
        idle();
        // The settings screen is a ContainerFragment tagged SETTINGS that holds the toolbar; the
        // preferences live in its child fragment.
        return (ContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("SETTINGS");
    }

    static SettingsFragment settings(ContainerFragment container) {
        // Gives null if no fragment sits in fragment_container yet, and callers would then fail on
        // their next call.
        return (SettingsFragment) container.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Clicks the entry and gives back the rows of the sheet it opens. */
    static RecyclerView openSheet(MainActivity activity, Preference entry) {
        entry.performClick();
        idle();
        // The cast holds only because the MODAL_RV fragment's root view is a RecyclerView.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("MODAL_RV").requireView();
    }

    static View row(RecyclerView list, int position) {
        // Only rows that have been laid out have a view holder; any other position gives null, and
        // this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsOpenUnderTheirToolbarAndTheBackArrowLeaves() {
        MainActivity activity = start().get();
        ContainerFragment container = openSettings(activity);
        MaterialToolbar toolbar = container.requireView().findViewById(R.id.settings_toolbar);
        assertEquals(activity.getString(R.string.settings), toolbar.getTitle().toString());
        // The preferences view must sit directly inside the container's fragment_container, below
        // the toolbar.
        assertSame(container.requireView().findViewById(R.id.fragment_container), settings(container).requireView().getParent());

        ArrayList<View> back = new ArrayList<>();
        // The back arrow has no id to look up, so it is found by its content description.
        toolbar.findViewsWithText(back, activity.getString(R.string.settings_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SETTINGS"));
    }

    @Test
    public void filtersShowTheirCountAndUncheckingOneStoresTheRest() {
        MainActivity activity = start().get();
        MPPrefs prefs = MainActivity.appPreferences();
        assertEquals(0, new OptionsAdapter(activity).getItemCount()); // no selection stored yet
        // commit writes synchronously, so the three filters are stored before the settings are
        // built.
        prefs.preferences.edit().putStringSet(prefs.filtersKey, new HashSet<>(Arrays.asList("b", "a", "c"))).commit();
        Preference filters = settings(openSettings(activity)).findPreference(activity.getString(R.string.filters));
        // The summary is the number of stored filters.
        assertEquals("3", filters.getSummary());

        RecyclerView list = openSheet(activity, filters);
        // Row 0 reads a even though b was put first, so the sheet's order does not follow the
        // order in which the set was filled.
        assertEquals("a", ((TextView) row(list, 0)).getText().toString());
        row(list, 0).performClick();
        // Unchecking writes at once: the stored selection drops a and keeps b and c.
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), prefs.selectedItems());

        prefs.preferences.edit().putStringSet(prefs.filtersKey, new HashSet<>()).commit();
        // A new activity is started so the entry is built from the emptied set; with nothing to
        // pick, it shows 0 and is disabled.
        filters = settings(openSettings(start().get())).findPreference(activity.getString(R.string.filters));
        assertEquals("0", filters.getSummary());
        assertFalse(filters.isEnabled());
    }

    @Test
    public void theAccentListMarksTheCurrentAndPickingAnotherStoresAndAppliesIt() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        int[] accents = activity.getResources().getIntArray(R.array.accentValues);
        MPPrefs prefs = MainActivity.appPreferences();
        // Stores the third accent as current before the settings open, so the sheet has row 2 to
        // mark.
        prefs.preferences.edit().putInt(prefs.accentKey, accents[2]).commit();
        RecyclerView list = openSheet(activity,
                settings(openSettings(activity)).findPreference(activity.getString(R.string.accent_color)));
        // The current accent's row is drawn in that color, and row 1 is drawn in a different one.
        assertEquals(accents[2], ((TextView) row(list, 2)).getCurrentTextColor());
        assertTrue(((TextView) row(list, 1)).getCurrentTextColor() != accents[2]);

        row(list, 1).performClick();
        idle();
        assertEquals(accents[1], prefs.preferences.getInt(prefs.accentKey, 0));
        // Picking an accent recreates the activity. The controller then holds a new instance whose
        // theme's colorPrimary is the picked color and which has no sheet open.
        assertNotSame(activity, controller.get());
        assertEquals(accents[1], MaterialColors.getColor(controller.get(), R.attr.colorPrimary, 0));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("MODAL_RV"));
    }

    @Test
    public void sayThanksOpensTheStorePageInABrowserWhenNoStoreAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent that no registered activity answers fails,
        // so only the http filter above can resolve.
        shadowOf(app).checkActivities(true);

        MainActivity activity = start().get();
        settings(openSettings(activity)).findPreference("say_thanks_pref").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The page that is started is the http address that the browser filter matches.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.soundapp", page.getDataString());
    }

    @Test
    public void theConsentEntryShowsOnlyWhenConsentIsRequiredOrObtainedAndOpensTheForm() {
        Application app = RuntimeEnvironment.getApplication();
        // In ConsentInformation, status 1 means consent is not required, so the entry stays
        // hidden.
        app.getSharedPreferences(consent.ConsentInformation.PREFS, 0).edit().putInt(consent.ConsentInformation.STATUS, 1).commit();
        assertFalse(settings(openSettings(start().get())).findPreference("eu_consent").isVisible());

        // Status 2 means required, and a new activity is started so the entry reads it and shows.
        app.getSharedPreferences(consent.ConsentInformation.PREFS, 0).edit().putInt(consent.ConsentInformation.STATUS, 2).commit();
        Preference entry = settings(openSettings(start().get())).findPreference("eu_consent");
        assertTrue(entry.isVisible());
        // The latest dialog is kept so the assertions can show that the click opened a new one,
        // the consent form.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        entry.performClick();
        idle();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void changingShowNotificationRefreshesThePlayersNotification() throws Exception {
        // Serves a WAV named like the song below through the media provider, so the player has a
        // file to play.
        MediaFiles.serve(MediaFiles.wavs(5, "Ann - One"));
        MainActivity activity = start().get();
        Music song = new Music("Ann", 0, 1, "One", "Ann - One.wav", 5000, "a", 7L, "a", 1L, "0", 0, 0);
        activity.mMediaPlayerHolder.play(song, java.util.List.of(song), "0");
        idle();
        // Keeps the notification the service last put in the foreground; after the preference is
        // clicked, a different one must have been posted.
        Object shown = shadowOf(activity.mPlayerService).getLastForegroundNotification();
        settings(openSettings(activity)).findPreference(activity.getString(R.string.show_notification)).performClick();
        idle();
        assertNotSame(shown, shadowOf(activity.mPlayerService).getLastForegroundNotification());
    }
}
