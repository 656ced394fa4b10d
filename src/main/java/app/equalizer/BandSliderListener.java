/*
 * Saves each slider move as a setting and, when the matching switch preference allows, applies it
 * to the audio effects at once. The mode fixed at construction picks the preference key, the
 * switch key and the band or effect that gets the level. Modes 0 to 4 drive equalizer bands 0 to 4
 * under eqSwitch. Mode 5 drives the bass boost, and mode 6 and all other modes drive equalizer
 * bands 0 and 1, all under bassSwitch. Each branch writes the value to the owner's preferences
 * first and then reads it back to apply it, so an applied level is exactly what was stored.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import checks.NullChecks;
import com.google.android.material.slider.Slider;
import audio.AudioEffects;

// From EqualizerFragment
public final class BandSliderListener implements Slider.OnChangeListener {
    /**
     * Selects the branch in onValueChange; it is never range-checked, so any value other than 0 to
     * 6, negatives included, takes the b1 branch.
     */
    public final int mode;
    /**
     * Supplies the preferences and, for every mode other than 0 to 4, the AudioEffects holder; it
     * must be non-null when a change arrives or the parameter check throws.
     */
    public final EqualizerFragment owner;
    /**
     * Receives the band levels for modes 0 to 4 and has bands 2 to 4 zeroed by the bass modes; it
     * must also be non-null when a change is dispatched.
     */
    public final Equalizer equalizer;

    /**
     * Only stores the three references; nothing is validated until a change event arrives.
     */
    public BandSliderListener(EqualizerFragment owner, Equalizer equalizer, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.equalizer = equalizer;
    }

    /**
     * Runs on every slider change whether or not fromUser is set, because the flag is ignored.
     */
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (mode) {
            case 0: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                // These checks throw if either captured reference is null, before any preference
                // is touched.
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                // The int cast truncates toward zero, so 120.9 is stored as 120 and -120.9 as
                // -120. apply() updates the in-memory preferences at once, which is why the read a
                // few lines down already sees this value.
                prefs.edit().putInt("eq0", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                // A missing eqSwitch counts as on, so the level is applied unless the switch has
                // been stored as off; when it is off, the value is only saved.
                if (switchPrefs.getBoolean("eqSwitch", true)) {
                    SharedPreferences levelPrefs = host.preferences;
                    NullChecks.requireNotNull(levelPrefs);
                    // The stored int is narrowed to short, which keeps values from -32768 to 32767
                    // unchanged but wraps anything outside that range, for example 40000 becomes
                    // -25536.
                    bandEqualizer.setBandLevel((short) 0, (short) levelPrefs.getInt("eq0", 0));
                    return;
                }
                return;
            }
            // Modes 1 to 4 repeat mode 0 exactly, with keys eq1 to eq4 and band indexes 1 to 4.
            case 1: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("eq1", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("eqSwitch", true)) {
                    SharedPreferences levelPrefs = host.preferences;
                    NullChecks.requireNotNull(levelPrefs);
                    bandEqualizer.setBandLevel((short) 1, (short) levelPrefs.getInt("eq1", 0));
                    return;
                }
                return;
            }
            case 2: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("eq2", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("eqSwitch", true)) {
                    SharedPreferences levelPrefs = host.preferences;
                    NullChecks.requireNotNull(levelPrefs);
                    bandEqualizer.setBandLevel((short) 2, (short) levelPrefs.getInt("eq2", 0));
                    return;
                }
                return;
            }
            case 3: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("eq3", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("eqSwitch", true)) {
                    SharedPreferences levelPrefs = host.preferences;
                    NullChecks.requireNotNull(levelPrefs);
                    bandEqualizer.setBandLevel((short) 3, (short) levelPrefs.getInt("eq3", 0));
                    return;
                }
                return;
            }
            case 4: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("eq4", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("eqSwitch", true)) {
                    SharedPreferences levelPrefs = host.preferences;
                    NullChecks.requireNotNull(levelPrefs);
                    bandEqualizer.setBandLevel((short) 4, (short) levelPrefs.getInt("eq4", 0));
                    return;
                }
                return;
            }
            // Mode 5 saves the bass boost strength under bass and applies it only when bassSwitch,
            // which defaults to on, is set.
            case 5: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("bass", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("bassSwitch", true)) {
                    AudioEffects effects = host.equalizer;
                    // An unset AudioEffects holder on the owner throws here, whereas a missing
                    // bass boost inside the holder is simply skipped.
                    if (effects == null) {
                        NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    BassBoost bassBoost = effects.bassBoost;
                    // A holder without a bass boost leaves the strength untouched but still runs
                    // the band resets below.
                    if (bassBoost != null) {
                        SharedPreferences levelPrefs = host.preferences;
                        NullChecks.requireNotNull(levelPrefs);
                        bassBoost.setStrength((short) levelPrefs.getInt("bass", 0));
                    }
                    // After the bass value is handled, bands 2, 3 and 4 of the captured equalizer
                    // are forced to 0, so levels set there by modes 2 to 4 are overwritten while
                    // bassSwitch is on.
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                    return;
                }
                return;
            }
            // Mode 6 stores b0 and writes it to band 0 of the holder's equalizer rather than the
            // captured one, then clears bands 2 to 4 of the captured one just as mode 5 does.
            case 6: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("b0", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("bassSwitch", true)) {
                    AudioEffects effects = host.equalizer;
                    if (effects == null) {
                        NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer effectEqualizer = effects.equalizer;
                    // When the holder has no equalizer, the b0 level is saved but not applied, and
                    // the band resets still run.
                    if (effectEqualizer != null) {
                        SharedPreferences levelPrefs = host.preferences;
                        NullChecks.requireNotNull(levelPrefs);
                        effectEqualizer.setBandLevel((short) 0, (short) levelPrefs.getInt("b0", 0));
                    }
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                    return;
                }
                return;
            }
            // Every remaining mode, including 7 and negative values, behaves like mode 6 but with
            // key b1 and band 1.
            default: {
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run");
                SharedPreferences prefs = host.preferences;
                NullChecks.requireNotNull(prefs);
                prefs.edit().putInt("b1", (int)value).apply();
                SharedPreferences switchPrefs = host.preferences;
                NullChecks.requireNotNull(switchPrefs);
                if (switchPrefs.getBoolean("bassSwitch", true)) {
                    AudioEffects effects = host.equalizer;
                    if (effects == null) {
                        NullChecks.throwUninitialized("mEqualizer");
                        throw null;
                    }
                    Equalizer effectEqualizer = effects.equalizer;
                    if (effectEqualizer != null) {
                        SharedPreferences levelPrefs = host.preferences;
                        NullChecks.requireNotNull(levelPrefs);
                        effectEqualizer.setBandLevel((short) 1, (short) levelPrefs.getInt("b1", 0));
                    }
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                    return;
                }
                return;
            }

        }
    }
}
