/*
 * Switches the treble preset on or off. Turning it on unchecks the bass and eq switches and saves
 * trebleSwitch as true. It then sets band 0 of the captured equalizer to the given level, with
 * bands 1 and 2 at zero, and applies the saved t3 and t4 levels to bands 3 and 4 of the owner's
 * effect equalizer. Turning it off saves false and zeroes all five bands of the captured
 * equalizer.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.widget.CompoundButton;

import databinding.EqualizerBinding;
import checks.NullChecks;
import audio.AudioEffects;

// From EqualizerFragment
public final class TrebleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final EqualizerBinding binding;
    /**
     * May be null, in which case the switch state is not saved but the band changes still run.
     */
    public final SharedPreferences prefs;
    public final Equalizer equalizer;
    /**
     * Level written to band 0 when the switch turns on; bands 1 and 2 are zeroed every time.
     */
    public final short bandLevel;
    public final EqualizerFragment owner;

    public TrebleSwitchListener(EqualizerBinding binding, SharedPreferences prefs, Equalizer equalizer,
                                short bandLevel, EqualizerFragment owner) {
        this.binding = binding;
        this.prefs = prefs;
        this.equalizer = equalizer;
        this.bandLevel = bandLevel;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final EqualizerBinding views = binding;
        SharedPreferences sharedPrefs = prefs;
        final Equalizer bandEqualizer = equalizer;
        final EqualizerFragment host = owner;
        NullChecks.requireParameter(views, "$this_run");
        NullChecks.requireParameter(bandEqualizer, "$this_run$1");
        NullChecks.requireParameter(host, "this$0");
        AudioEffects effects;
        Equalizer effectEqualizer;
        if (isChecked) {
            // The other two switches are unchecked before trebleSwitch is saved, so turning treble
            // on leaves the bass and eq switches off.
            views.bassSwitch.setChecked(false);
            views.eqSwitch.setChecked(false);
            if (sharedPrefs != null) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor updated = editor.putBoolean("trebleSwitch", true);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }
            bandEqualizer.setBandLevel((short) 0, this.bandLevel);
            bandEqualizer.setBandLevel((short) 1, (short) 0);
            bandEqualizer.setBandLevel((short) 2, (short) 0);
            // An unset AudioEffects holder throws here after bands 0 to 2 are already set; a
            // holder without an equalizer skips the t3 and t4 step.
            effects = host.equalizer;
            if (effects == null) {
                NullChecks.throwUninitialized("mEqualizer");
                throw null;
            }
            effectEqualizer = effects.equalizer;
            if (effectEqualizer != null) {
                SharedPreferences ownerPrefs = host.preferences;
                NullChecks.requireNotNull(ownerPrefs);
                // t3 and t4 default to 0 when unsaved, so bands 3 and 4 end at 0 in that case.
                effectEqualizer.setBandLevel((short) 3, (short) ownerPrefs.getInt("t3", 0));
            }

            effects = host.equalizer;
            if (effects == null) {
                NullChecks.throwUninitialized("mEqualizer");
                throw null;
            }
            effectEqualizer = effects.equalizer;
            if (effectEqualizer != null) {
                SharedPreferences ownerPrefs = host.preferences;
                NullChecks.requireNotNull(ownerPrefs);
                effectEqualizer.setBandLevel((short) 4, (short) ownerPrefs.getInt("t4", 0));
            }

        } else {
            if (sharedPrefs != null) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor updated = editor.putBoolean("trebleSwitch", false);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }
            // Turning off touches only the captured equalizer and leaves the bass and eq switches
            // as they are.
            bandEqualizer.setBandLevel((short) 0, (short) 0);
            bandEqualizer.setBandLevel((short) 1, (short) 0);
            bandEqualizer.setBandLevel((short) 2, (short) 0);
            bandEqualizer.setBandLevel((short) 3, (short) 0);
            bandEqualizer.setBandLevel((short) 4, (short) 0);
        }
    }
}
