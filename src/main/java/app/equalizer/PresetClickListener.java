package app.equalizer;

import android.view.View;

import databinding.EqualizerBinding;

/**
 * Resets a group of sliders. Mode 0 sets frequency to 1000, gain to level and bandwidth to 0. Any
 * other mode sets both channel level sliders to level.
 */
public final class PresetClickListener implements View.OnClickListener {
    public final int mode;
    public final short level;
    public final EqualizerBinding binding;

    public PresetClickListener(EqualizerBinding equalizerBinding, short s, int i2) {
        this.mode = i2;
        this.binding = equalizerBinding;
        this.level = s;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.mode;
        short s = this.level;
        EqualizerBinding equalizerBinding = this.binding;
        switch (i2) {
            case 0:
                checks.NullChecks.requireParameter(equalizerBinding, "$this_run");
                equalizerBinding.frequencySlider.setValue(1000.0f);
                equalizerBinding.gainSlider.setValue((float) s);
                equalizerBinding.bandwidthSlider.setValue(0.0f);
                return;
            default:
                checks.NullChecks.requireParameter(equalizerBinding, "$this_run");
                float f = (float) s;
                equalizerBinding.leftLevelSlider.setValue(f);
                equalizerBinding.rightLevelSlider.setValue(f);
                return;
        }
    }
}
