/*
 * Looks up every control of fragment_equalizer once, at inflation, and keeps them in public final
 * fields, so the screen reads them without calling findViewById again. inflate does not attach the
 * layout, so the caller must add root to its parent. Each field holds whatever findViewById
 * returns for its id, and an id absent from the layout leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.ruralrobo.musicxbass.R;

/** The views of the equalizer screen (fragment_equalizer): its switches, sliders and buttons. */
public final class EqualizerBinding {
    public final View root;
    /**
     * Four switches: main_switch, plus one each for the eq, bass and treble groups.
     */
    public final MaterialSwitch mainSwitch;
    public final MaterialSwitch eqSwitch;
    public final MaterialSwitch bassSwitch;
    public final MaterialSwitch trebleSwitch;
    /**
     * band0 to band4 map one-to-one onto the ids band0 to band4.
     */
    public final Slider band0;
    public final Slider band1;
    public final Slider band2;
    public final Slider band3;
    public final Slider band4;
    /**
     * The bass group: the bass slider plus sliders for bands 0 and 1 (ids bass_band0 and
     * bass_band1).
     */
    public final Slider bass;
    public final Slider bassBand0;
    public final Slider bassBand1;
    /**
     * The treble group covers bands 3 and 4 (ids treble_band3 and treble_band4).
     */
    public final Slider trebleBand3;
    public final Slider trebleBand4;
    /**
     * Single sliders, each looked up by its own id: virtualizer, frequency, gain, bandwidth,
     * left_level and right_level.
     */
    public final Slider virtualizerSlider;
    public final Slider frequencySlider;
    public final Slider gainSlider;
    public final Slider bandwidthSlider;
    public final Slider leftLevelSlider;
    public final Slider rightLevelSlider;
    /**
     * Reset buttons for the eq, bass and treble groups, and two preset buttons (preset_band and
     * preset_levels).
     */
    public final Button resetEq;
    public final Button resetBass;
    public final Button resetTreble;
    public final Button presetBand;
    public final Button presetLevels;

    /**
     * The constructor is private, so every instance comes from inflate and refers to a freshly
     * inflated layout.
     */
    private EqualizerBinding(View root) {
        this.root = root;
        mainSwitch = root.findViewById(R.id.main_switch);
        eqSwitch = root.findViewById(R.id.eq_switch);
        bassSwitch = root.findViewById(R.id.bass_switch);
        trebleSwitch = root.findViewById(R.id.treble_switch);
        band0 = root.findViewById(R.id.band0);
        band1 = root.findViewById(R.id.band1);
        band2 = root.findViewById(R.id.band2);
        band3 = root.findViewById(R.id.band3);
        band4 = root.findViewById(R.id.band4);
        bass = root.findViewById(R.id.bass);
        bassBand0 = root.findViewById(R.id.bass_band0);
        bassBand1 = root.findViewById(R.id.bass_band1);
        trebleBand3 = root.findViewById(R.id.treble_band3);
        trebleBand4 = root.findViewById(R.id.treble_band4);
        virtualizerSlider = root.findViewById(R.id.virtualizer);
        frequencySlider = root.findViewById(R.id.frequency);
        gainSlider = root.findViewById(R.id.gain);
        bandwidthSlider = root.findViewById(R.id.bandwidth);
        leftLevelSlider = root.findViewById(R.id.left_level);
        rightLevelSlider = root.findViewById(R.id.right_level);
        resetEq = root.findViewById(R.id.reset_eq);
        resetBass = root.findViewById(R.id.reset_bass);
        resetTreble = root.findViewById(R.id.reset_treble);
        presetBand = root.findViewById(R.id.preset_band);
        presetLevels = root.findViewById(R.id.preset_levels);
    }

    public static EqualizerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters, and the layout's
        // own root is returned unattached.
        return new EqualizerBinding(inflater.inflate(R.layout.fragment_equalizer, parent, false));
    }
}
