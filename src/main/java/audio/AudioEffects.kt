package audio

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer

/** The player's audio effects that the equalizer screen drives; null where the player has none. */
class AudioEffects(
    @JvmField val equalizer: Equalizer?,
    @JvmField val bassBoost: BassBoost?,
    @JvmField val virtualizer: Virtualizer?,
)
