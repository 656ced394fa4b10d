/*
 * Resets one group of equalizer sliders to zero and, if that group's switch preference is on,
 * clears all five bands of the captured equalizer. Mode 0 handles treble sliders 3 and 4 under
 * trebleSwitch, mode 1 handles the five band sliders under eqSwitch, and any other mode handles
 * the three bass sliders under bassSwitch plus the bass boost strength. The sliders are reset
 * first in each branch, and the audio changes follow.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.view.View;

import databinding.EqualizerBinding;
import checks.NullChecks;
import audio.AudioEffects;

public final class ResetClickListener implements View.OnClickListener {
    /**
     * Chooses the slider group; every value other than 0 and 1 acts as the bass reset.
     */
    public final int mode;
    public final EqualizerBinding binding;
    public final EqualizerFragment owner;
    public final Equalizer equalizer;

    public ResetClickListener(EqualizerBinding binding, EqualizerFragment owner, Equalizer equalizer, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.owner = owner;
        this.equalizer = equalizer;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final EqualizerBinding views = binding;
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                // All three captured references must be non-null, or the click throws before any
                // slider moves.
                NullChecks.requireParameter(views, "$this_run");
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run$1");
                // Only the sliders move in this mode; the saved t3 and t4 values are not rewritten
                // here.
                views.trebleBand3.setValue(0.0f);
                views.trebleBand4.setValue(0.0f);
                SharedPreferences preferences = host.preferences;
                NullChecks.requireNotNull(preferences);
                // Unlike the other two switches, trebleSwitch counts as off when missing, so with
                // no stored value only the sliders are reset.
                if (preferences.getBoolean("trebleSwitch", false)) {
                    // Every band is cleared, not just 3 and 4, so levels set through the other
                    // groups are lost too.
                    bandEqualizer.setBandLevel((short) 0, (short) 0);
                    bandEqualizer.setBandLevel((short) 1, (short) 0);
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                }
                return;
            }
            case 1: {
                final EqualizerBinding views = binding;
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(views, "$this_run");
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run$1");
                views.band0.setValue(0.0f);
                views.band1.setValue(0.0f);
                views.band2.setValue(0.0f);
                views.band3.setValue(0.0f);
                views.band4.setValue(0.0f);
                SharedPreferences preferences = host.preferences;
                NullChecks.requireNotNull(preferences);
                // A missing eqSwitch counts as on, so the bands are cleared unless the switch has
                // been stored as off.
                if (preferences.getBoolean("eqSwitch", true)) {
                    bandEqualizer.setBandLevel((short) 0, (short) 0);
                    bandEqualizer.setBandLevel((short) 1, (short) 0);
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                }
                return;
            }

            default: {
                final EqualizerBinding views = binding;
                final EqualizerFragment host = owner;
                final Equalizer bandEqualizer = equalizer;
                NullChecks.requireParameter(views, "$this_run");
                NullChecks.requireParameter(host, "this$0");
                NullChecks.requireParameter(bandEqualizer, "$this_run$1");
                views.bass.setValue(0.0f);
                views.bassBand1.setValue(0.0f);
                views.bassBand0.setValue(0.0f);
                // An unset AudioEffects holder throws here, after the sliders have already been
                // zeroed.
                AudioEffects effects = host.equalizer;
                if (effects == null) {
                    NullChecks.throwUninitialized("mEqualizer");
                    throw null;
                }
                BassBoost bassBoost = effects.bassBoost;
                if (bassBoost != null) {
                    // The bass boost is zeroed whether or not bassSwitch is on, while the band
                    // reset below depends on it.
                    bassBoost.setStrength((short) 0);
                }
                SharedPreferences preferences = host.preferences;
                NullChecks.requireNotNull(preferences);
                if (preferences.getBoolean("bassSwitch", true)) {
                    bandEqualizer.setBandLevel((short) 0, (short) 0);
                    bandEqualizer.setBandLevel((short) 1, (short) 0);
                    bandEqualizer.setBandLevel((short) 2, (short) 0);
                    bandEqualizer.setBandLevel((short) 3, (short) 0);
                    bandEqualizer.setBandLevel((short) 4, (short) 0);
                }
                return;
            }

        }
    }
}
