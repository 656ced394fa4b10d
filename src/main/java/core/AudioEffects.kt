package core

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer

/** The player's audio effects under the name the equalizer screen holds them by; audio.AudioEffects has the members. */
class AudioEffects(equalizer: Equalizer?, bassBoost: BassBoost?, virtualizer: Virtualizer?) :
    audio.AudioEffects(equalizer, bassBoost, virtualizer)
