/*
 * Click handler that sets the equalizer sliders in the binding to a preset level. Mode 0 sets the
 * frequency, gain and bandwidth sliders. Any other mode sets the left and right level sliders to
 * the same level.
 */
package app.equalizer;

import android.view.View;

import databinding.EqualizerBinding;

public final class PresetClickListener implements View.OnClickListener {
    public final int mode;
    public final short level;
    public final EqualizerBinding binding;

    public PresetClickListener(EqualizerBinding binding, short level, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.level = level;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        short level = this.level;
        EqualizerBinding binding = this.binding;
        switch (mode) {
            case 0:
                checks.NullChecks.requireParameter(binding, "$this_run");
                // Frequency goes to 1000 and bandwidth to 0, while gain takes level. For example,
                // a level of -300 leaves the gain slider at -300.0.
                binding.frequencySlider.setValue(1000.0f);
                binding.gainSlider.setValue((float) level);
                binding.bandwidthSlider.setValue(0.0f);
                return;
            default:
                checks.NullChecks.requireParameter(binding, "$this_run");
                float value = (float) level;
                binding.leftLevelSlider.setValue(value);
                binding.rightLevelSlider.setValue(value);
                return;
        }
    }
}
