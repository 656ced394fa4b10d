package app.equalizer

import android.content.SharedPreferences
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import databinding.EqualizerBinding
import com.google.android.material.slider.Slider
import com.ruralrobo.musicxbass.MainActivity
import audio.AudioEffects

/**
 * The equalizer screen over the player's effects: the five bands, bass boost with two bass bands,
 * the treble shape, the 3D virtualizer, the main switch of every effect, and the presets' sliders.
 * The stored values come back when it opens; moving a slider stores and applies it.
 */
class EqualizerFragment : Fragment() {
    @JvmField
    var preferences: SharedPreferences? = null
    lateinit var equalizer: AudioEffects
    lateinit var mcInterface: MCInterface
    private var binding: EqualizerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EqualizerBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mcInterface = requireActivity() as MCInterface
        val player = (mcInterface as MainActivity).mMediaPlayerHolder
        equalizer = AudioEffects(player.equalizerEffect, player.bassBoostEffect, player.enhancerEffect)
        val prefs = MainActivity.appPreferences().preferences.also { preferences = it }
        val eq = player.equalizerEffect!!
        // bandLevelRange is in millibels, for example [-1500, 1500]. The sliders use the same
        // units, so stored values go to setBandLevel unchanged.
        val minLevel = eq.bandLevelRange[0]
        val min = minLevel.toFloat()
        val max = eq.bandLevelRange[1].toFloat()
        // The range first, then the stored value, then the listener, so that showing stores nothing.
        fun Slider.restore(key: String?, from: Float, to: Float, listener: Slider.OnChangeListener?) {
            valueFrom = from
            valueTo = to
            value = (if (key == null) 0f else prefs.getInt(key, 0).toFloat()).coerceIn(from, to)
            listener?.let(::addOnChangeListener)
        }
        binding!!.run {
            listOf(band0, band1, band2, band3, band4).forEachIndexed { band, slider ->
                slider.restore("eq$band", min, max, BandSliderListener(this@EqualizerFragment, eq, band))
            }
            // 0 to 1000 is the range that BassBoost.setStrength takes.
            bass.restore("bass", 0f, 1000f, BandSliderListener(this@EqualizerFragment, eq, 5))
            bassBand0.restore("b0", min, max, BandSliderListener(this@EqualizerFragment, eq, 6))
            bassBand1.restore("b1", min, max, BandSliderListener(this@EqualizerFragment, eq, 7))
            trebleBand3.restore("t3", min, max, TrebleSliderListener(this@EqualizerFragment, eq, minLevel, 1))
            trebleBand4.restore("t4", min, max, TrebleSliderListener(this@EqualizerFragment, eq, minLevel, 0))
            virtualizerSlider.restore("3d", 0f, 1000f, VirtualizerSliderListener(this@EqualizerFragment))
            frequencySlider.restore(null, 20f, 20000f, null)
            // The frequency has no key; it starts at 1000 Hz each time the screen opens.
            frequencySlider.value = 1000f
            gainSlider.restore(null, min, max, null)
            bandwidthSlider.restore(null, 0f, 1000f, null)
            leftLevelSlider.restore(null, min, max, null)
            rightLevelSlider.restore(null, min, max, null)

            mainSwitch.isChecked = prefs.getBoolean("mainSwitch", false)
            eqSwitch.isChecked = prefs.getBoolean("eqSwitch", true)
            bassSwitch.isChecked = prefs.getBoolean("bassSwitch", true)
            trebleSwitch.isChecked = prefs.getBoolean("trebleSwitch", false)
            // The switches are set before their listeners, so restoring them stores nothing and
            // applies no preset.
            mainSwitch.setOnCheckedChangeListener(ToggleListener(this@EqualizerFragment, 0))
            eqSwitch.setOnCheckedChangeListener { _, on ->
                switchPreset("eqSwitch", on, listOf(bassSwitch, trebleSwitch), eq) {
                    for (band in 0..4) eq.setBandLevel(band.toShort(), prefs.getInt("eq$band", 0).toShort())
                }
            }
            bassSwitch.setOnCheckedChangeListener { _, on ->
                switchPreset("bassSwitch", on, listOf(eqSwitch, trebleSwitch), eq) {
                    equalizer.bassBoost?.setStrength(prefs.getInt("bass", 0).toShort())
                    // The bass preset writes bands 0 and 1, the same bands that eq0 and eq1 set.
                    eq.setBandLevel(0, prefs.getInt("b0", 0).toShort())
                    eq.setBandLevel(1, prefs.getInt("b1", 0).toShort())
                }
                // switchPreset only flattens the bands, so turning bass off also zeroes the boost
                // strength here.
                if (!on) equalizer.bassBoost?.setStrength(0)
            }
            trebleSwitch.setOnCheckedChangeListener(TrebleSwitchListener(this, prefs, eq, minLevel, this@EqualizerFragment))

            resetTreble.setOnClickListener(ResetClickListener(this, this@EqualizerFragment, eq, 0))
            resetEq.setOnClickListener(ResetClickListener(this, this@EqualizerFragment, eq, 1))
            resetBass.setOnClickListener(ResetClickListener(this, this@EqualizerFragment, eq, 2))
            presetBand.setOnClickListener(PresetClickListener(this, 0, 0))
            presetLevels.setOnClickListener(PresetClickListener(this, 0, 1))
        }
    }

    /**
     * The eq and bass switches, in the treble switch's form: turning one on turns the other presets
     * off (their listeners flatten the bands), stores it and applies its shape over flat bands;
     * turning it off stores that and flattens the five bands.
     */
    private fun switchPreset(key: String, on: Boolean, others: List<CompoundButton>, eq: Equalizer, shape: () -> Unit) {
        // Unchecking the others runs their listeners, which store them as off and flatten the
        // bands, before this preset stores itself and applies its shape last.
        if (on) others.forEach { it.isChecked = false }
        preferences!!.edit().putBoolean(key, on).apply()
        // Flattening comes before the shape, so bands the shape does not set end at 0.
        for (band in 0..4) eq.setBandLevel(band.toShort(), 0)
        if (on) shape()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
