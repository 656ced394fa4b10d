/*
 * Slider listener that saves the virtualizer strength under "3d" and applies it to the fragment's
 * Virtualizer on every change, whether made by the user or by code.
 */
package app.equalizer;

import android.content.SharedPreferences;
import android.media.audiofx.Virtualizer;

import com.google.android.material.slider.Slider;

import audio.AudioEffects;

public final class VirtualizerSliderListener implements Slider.OnChangeListener {
    public final EqualizerFragment fragment;

    public VirtualizerSliderListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        EqualizerFragment fragment = this.fragment;
        checks.NullChecks.requireParameter(fragment, "this$0");
        SharedPreferences prefs = fragment.preferences;
        checks.NullChecks.requireNotNull(prefs);
        // The value is truncated to an int before it is saved, so 612.9 becomes 612.
        prefs.edit().putInt("3d", (int) value).apply();
        AudioEffects audioEffects = fragment.equalizer;
        if (audioEffects == null) {
            // A null AudioEffects ends in an exception after the value has already been saved.
            checks.NullChecks.throwUninitialized("mEqualizer");
            throw null;
        }
        Virtualizer virtualizer = audioEffects.virtualizer;
        // A null virtualizer skips only the apply step, since the preference is already saved.
        if (virtualizer != null) {
            virtualizer.setStrength((short) ((int) value));
        }
    }
}
