/*
 * Robolectric tests of the equalizer screen that move each slider and switch as a user would, then
 * check the stored preference and the level or strength of the player's audio effects. The setup
 * starts the app on one song, checks that the equalizer will not open with nothing playing, plays
 * the song from the songs page, gives the equalizer a band level range and then opens the screen
 * through the toolbar icon. Every test shares the activity, player, equalizer, preferences and
 * screen set there.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.slider.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.equalizer.EqualizerFragment;
import app.equalizer.MPPrefs;
import app.equalizer.MediaController;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private MainActivity activity;
    private MediaController player;
    private View screen;
    private Equalizer eq;
    private SharedPreferences prefs;

    /** The songs page's equalizer icon, as a user taps it. */
    static EqualizerFragment openEqualizer(MainActivity activity) {
        // The icon is found by its content description, the equalizer string, so the test taps the
        // same view a user reaches.
        ArrayList<View> icons = new ArrayList<>();
        activity.getSongsFragment().binding.toolbar.findViewsWithText(icons, activity.getString(R.string.equalizer),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        LibraryTest.idle();
        // Null when no fragment with that tag was added, as the setup expects while nothing plays.
        return (EqualizerFragment) activity.getSupportFragmentManager().findFragmentByTag("EQUALIZER");
    }

    /** The app started on one song, the song played from the songs page, and the equalizer opened. */
    @Before
    public void playAndOpen() throws Exception {
        // Cleared so that starting the activity sets the instance whose preferences are read
        // below.
        MPPrefs.instance = null;
        activity = LibraryTest.start("Ann - One");
        // With no song playing, tapping the icon only toasts nothing_to_play.
        assertNull(openEqualizer(activity));
        assertEquals(activity.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast());
        // Tapping the first row plays its song, which gives the activity a controller and its
        // effects.
        activity.getSongsFragment().binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        player = activity.currentController();
        eq = player.equalizerEffect;
        // The device's part, which Robolectric's Equalizer leaves out: its band level range (mB).
        ReflectionHelpers.callInstanceMethod(AudioEffect.class, eq, "setParameter",
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{Equalizer.PARAM_LEVEL_RANGE}),
                ReflectionHelpers.ClassParameter.from(short[].class, new short[]{-1500, 1500}));
        prefs = MPPrefs.instance.preferences;
        screen = openEqualizer(activity).requireView();
    }

    private Slider slider(int id) {
        return screen.findViewById(id);
    }

    private CompoundButton toggle(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void aBandStoresItsValueAndSetsItsLevelWhileTheEqSwitchIsOn() {
        // Band sliders store their value under eqN and, while eq_switch is on, set the same band's
        // level in mB.
        slider(R.id.band2).setValue(500);
        assertEquals(500, prefs.getInt("eq2", 0));
        assertEquals(500, eq.getBandLevel((short) 2));

        toggle(R.id.eq_switch).setChecked(false);
        assertFalse(prefs.getBoolean("eqSwitch", true));
        // With the switch off the band sits at 0, yet the slider still stores 300, which the
        // switch applies once it is back on.
        assertEquals(0, eq.getBandLevel((short) 2));
        slider(R.id.band2).setValue(300);
        assertEquals(300, prefs.getInt("eq2", 0));
        assertEquals(0, eq.getBandLevel((short) 2));

        toggle(R.id.eq_switch).setChecked(true);
        assertEquals(300, eq.getBandLevel((short) 2));
        // Turning eq on leaves the bass preset off.
        assertFalse(toggle(R.id.bass_switch).isChecked());
    }

    @Test
    public void bassSetsItsStrengthAndBassBandsAndFlattensTheUpperBands() {
        // Band 3 set to 700 before bass reads 0 once bass is set to 600, and stays 0 when its
        // slider is moved again, while the bass_band sliders still set their bands and store bN.
        slider(R.id.band3).setValue(700);
        slider(R.id.bass).setValue(600);
        assertEquals(600, player.bassBoostEffect.getRoundedStrength());
        assertEquals(0, eq.getBandLevel((short) 3));
        slider(R.id.band3).setValue(700);
        slider(R.id.bass_band1).setValue(400);
        assertEquals(400, eq.getBandLevel((short) 1));
        assertEquals(0, eq.getBandLevel((short) 3));
        assertEquals(400, prefs.getInt("b1", 0));

        // Off, the bass strength drops to 0 and later moves of the bass slider are not applied.
        toggle(R.id.bass_switch).setChecked(false);
        assertEquals(0, player.bassBoostEffect.getRoundedStrength());
        slider(R.id.bass).setValue(900);
        assertEquals(0, player.bassBoostEffect.getRoundedStrength());
    }

    @Test
    public void trebleTurnsTheOtherPresetsOffAndAppliesItsShapeAndSliders() {
        // treble_band3 is moved before treble is on, and its 300 is applied when the switch turns
        // on.
        slider(R.id.treble_band3).setValue(300);
        toggle(R.id.treble_switch).setChecked(true);
        assertFalse(toggle(R.id.eq_switch).isChecked());
        assertFalse(toggle(R.id.bass_switch).isChecked());
        assertTrue(prefs.getBoolean("trebleSwitch", false));
        // Band 0 sits at the low end of the range given in the setup, -1500.
        assertEquals(-1500, eq.getBandLevel((short) 0));
        assertEquals(300, eq.getBandLevel((short) 3));
        slider(R.id.treble_band4).setValue(800);
        assertEquals(800, eq.getBandLevel((short) 4));
        assertEquals(800, prefs.getInt("t4", 0));

        // Turning treble off leaves bands 0 and 4 at 0.
        toggle(R.id.treble_switch).setChecked(false);
        assertEquals(0, eq.getBandLevel((short) 0));
        assertEquals(0, eq.getBandLevel((short) 4));
    }

    @Test
    public void theVirtualizerStoresAndAppliesItsStrength() {
        // The virtualizer is stored under the key 3d and sets the enhancer's strength.
        slider(R.id.virtualizer).setValue(700);
        assertEquals(700, prefs.getInt("3d", 0));
        assertEquals(700, player.enhancerEffect.getRoundedStrength());
    }

    @Test
    public void resetsZeroTheirSlidersAndBandsAndPresetsSetTheirSliders() {
        slider(R.id.band1).setValue(500);
        screen.findViewById(R.id.reset_eq).performClick();
        // The third argument is the float tolerance of assertEquals.
        assertEquals(0, slider(R.id.band1).getValue(), 0);
        assertEquals(0, prefs.getInt("eq1", -1));
        assertEquals(0, eq.getBandLevel((short) 1));

        slider(R.id.bass).setValue(600);
        screen.findViewById(R.id.reset_bass).performClick();
        assertEquals(0, slider(R.id.bass).getValue(), 0);
        assertEquals(0, player.bassBoostEffect.getRoundedStrength());

        slider(R.id.frequency).setValue(5000);
        slider(R.id.gain).setValue(900);
        slider(R.id.left_level).setValue(-900);
        // Together the two presets put frequency back to 1000 and gain and left_level to 0.
        screen.findViewById(R.id.preset_band).performClick();
        screen.findViewById(R.id.preset_levels).performClick();
        assertEquals(1000, slider(R.id.frequency).getValue(), 0);
        assertEquals(0, slider(R.id.gain).getValue(), 0);
        assertEquals(0, slider(R.id.left_level).getValue(), 0);
    }

    @Test
    public void theMainSwitchTurnsEveryEffectOnAndOff() {
        // The main switch is stored as mainSwitch and enables or disables all three effects at
        // once.
        toggle(R.id.main_switch).setChecked(true);
        assertTrue(prefs.getBoolean("mainSwitch", false));
        assertTrue(eq.getEnabled() && player.bassBoostEffect.getEnabled() && player.enhancerEffect.getEnabled());
        toggle(R.id.main_switch).setChecked(false);
        assertFalse(eq.getEnabled() || player.bassBoostEffect.getEnabled() || player.enhancerEffect.getEnabled());
    }
}
