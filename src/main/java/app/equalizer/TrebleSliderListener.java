/*
 * Slider listener for EqualizerFragment that saves a treble band value and, when the treble switch
 * is on, applies it to the fragment's equalizer. band picks the key and index: 0 writes "t4" and
 * sets band 4, and any other value writes "t3" and sets band 3. Then the equalizer passed to the
 * constructor gets band 0 set to level and bands 1 and 2 set to 0. fromUser is ignored, so
 * programmatic slider changes also save and apply the value.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;

import com.google.android.material.slider.Slider;

import audio.AudioEffects;

public final class TrebleSliderListener implements Slider.OnChangeListener {
    // 0 stores band 4 ("t4"), any other value band 3 ("t3").
    public final int band;
    public final EqualizerFragment fragment;
    public final Equalizer equalizer;
    public final short level;

    public TrebleSliderListener(EqualizerFragment fragment, Equalizer equalizer, short level, int band) {
        this.band = band;
        this.fragment = fragment;
        this.equalizer = equalizer;
        this.level = level;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        short level = this.level;
        Equalizer equalizer = this.equalizer;
        EqualizerFragment fragment = this.fragment;
        switch (this.band) {
            case 0:
                checks.NullChecks.requireParameter(fragment, "this$0");
                checks.NullChecks.requireParameter(equalizer, "$this_run");
                SharedPreferences prefs = fragment.preferences;
                checks.NullChecks.requireNotNull(prefs);
                // The slider value is truncated to an int before it is saved, so 450.7 becomes
                // 450. The write happens in any switch state, so the value is kept while treble is
                // off.
                prefs.edit().putInt("t4", (int) value).apply();
                SharedPreferences prefs2 = fragment.preferences;
                checks.NullChecks.requireNotNull(prefs2);
                // With the switch off, nothing reaches the audio effects.
                if (prefs2.getBoolean("trebleSwitch", false)) {
                    AudioEffects audioEffects = fragment.equalizer;
                    // A null AudioEffects on the fragment ends in an exception after the
                    // preference is already written. A null inner Equalizer only skips the band 4
                    // update.
                    if (audioEffects == null) {
                        checks.NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer equalizer2 = audioEffects.equalizer;
                    if (equalizer2 != null) {
                        SharedPreferences prefs3 = fragment.preferences;
                        checks.NullChecks.requireNotNull(prefs3);
                        // The level is read back from preferences rather than taken from value.
                        // apply() updates the in-memory values at once, so this read sees the
                        // value just written.
                        equalizer2.setBandLevel((short) 4, (short) prefs3.getInt("t4", 0));
                    }
                    // These three levels go to the equalizer captured by this listener, not
                    // through fragment.equalizer.
                    equalizer.setBandLevel((short) 0, level);
                    equalizer.setBandLevel((short) 1, (short) 0);
                    equalizer.setBandLevel((short) 2, (short) 0);
                    return;
                }
                return;
            default:
                checks.NullChecks.requireParameter(fragment, "this$0");
                checks.NullChecks.requireParameter(equalizer, "$this_run");
                SharedPreferences prefs4 = fragment.preferences;
                checks.NullChecks.requireNotNull(prefs4);
                prefs4.edit().putInt("t3", (int) value).apply();
                SharedPreferences prefs5 = fragment.preferences;
                checks.NullChecks.requireNotNull(prefs5);
                if (prefs5.getBoolean("trebleSwitch", false)) {
                    AudioEffects audioEffects2 = fragment.equalizer;
                    if (audioEffects2 == null) {
                        checks.NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer equalizer3 = audioEffects2.equalizer;
                    if (equalizer3 != null) {
                        SharedPreferences prefs6 = fragment.preferences;
                        checks.NullChecks.requireNotNull(prefs6);
                        // Same flow as band 0 but with key "t3" and band 3. The stored int is
                        // narrowed to short, so values outside -32768..32767 wrap.
                        equalizer3.setBandLevel((short) 3, (short) prefs6.getInt("t3", 0));
                    }
                    equalizer.setBandLevel((short) 0, level);
                    equalizer.setBandLevel((short) 1, (short) 0);
                    equalizer.setBandLevel((short) 2, (short) 0);
                    return;
                }
                return;
        }
    }
}
