package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;

import com.google.android.material.slider.Slider;

import audio.AudioEffects;

/**
 * Stores a treble slider value and, while "trebleSwitch" is on, pushes it to the equalizer. A band
 * of 0 handles band 4 under "t4"; any other value handles band 3 under "t3".
 */
public final class BandSliderListener2 implements Slider.OnChangeListener {
    // 0 stores band 4 ("t4"), any other value band 3 ("t3").
    public final int band;
    public final EqualizerFragment fragment;
    public final Equalizer equalizer;
    public final short level;

    public BandSliderListener2(EqualizerFragment equalizerFragment, Equalizer equalizer, short s, int i2) {
        this.band = i2;
        this.fragment = equalizerFragment;
        this.equalizer = equalizer;
        this.level = s;
    }

    @Override
    public final void onValueChange(Slider extSlider, float f, boolean fromUser) {
        short s = this.level;
        Equalizer equalizer = this.equalizer;
        EqualizerFragment equalizerFragment = this.fragment;
        switch (this.band) {
            case 0:
                checks.NullChecks.requireParameter(equalizerFragment, "this$0");
                checks.NullChecks.requireParameter(equalizer, "$this_run");
                SharedPreferences prefs = equalizerFragment.preferences;
                checks.NullChecks.requireNotNull(prefs);
                // The slider value is truncated before saving, so 350.7 is saved as 350. It is
                // saved even when the switch is off.
                prefs.edit().putInt("t4", (int) f).apply();
                SharedPreferences prefs2 = equalizerFragment.preferences;
                checks.NullChecks.requireNotNull(prefs2);
                if (prefs2.getBoolean("trebleSwitch", false)) {
                    AudioEffects audioEffects = equalizerFragment.equalizer;
                    if (audioEffects == null) {
                        checks.NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer equalizer2 = audioEffects.equalizer;
                    if (equalizer2 != null) {
                        SharedPreferences prefs3 = equalizerFragment.preferences;
                        checks.NullChecks.requireNotNull(prefs3);
                        // The level is read back from preferences rather than taken from f.
                        // apply() updates the in-memory values at once, so this read sees the
                        // value just written.
                        equalizer2.setBandLevel((short) 4, (short) prefs3.getInt("t4", 0));
                    }
                    // Bands 0 to 2 of the captured equalizer are rewritten on every change. Band 0
                    // gets the level captured at construction, and bands 1 and 2 are zeroed.
                    equalizer.setBandLevel((short) 0, s);
                    equalizer.setBandLevel((short) 1, (short) 0);
                    equalizer.setBandLevel((short) 2, (short) 0);
                    return;
                }
                return;
            default:
                checks.NullChecks.requireParameter(equalizerFragment, "this$0");
                checks.NullChecks.requireParameter(equalizer, "$this_run");
                SharedPreferences prefs4 = equalizerFragment.preferences;
                checks.NullChecks.requireNotNull(prefs4);
                prefs4.edit().putInt("t3", (int) f).apply();
                SharedPreferences prefs5 = equalizerFragment.preferences;
                checks.NullChecks.requireNotNull(prefs5);
                if (prefs5.getBoolean("trebleSwitch", false)) {
                    AudioEffects audioEffects2 = equalizerFragment.equalizer;
                    if (audioEffects2 == null) {
                        checks.NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer equalizer3 = audioEffects2.equalizer;
                    if (equalizer3 != null) {
                        SharedPreferences prefs6 = equalizerFragment.preferences;
                        checks.NullChecks.requireNotNull(prefs6);
                        // Same as band 4, but for band 3 and key "t3".
                        equalizer3.setBandLevel((short) 3, (short) prefs6.getInt("t3", 0));
                    }
                    equalizer.setBandLevel((short) 0, s);
                    equalizer.setBandLevel((short) 1, (short) 0);
                    equalizer.setBandLevel((short) 2, (short) 0);
                    return;
                }
                return;
        }
    }
}
