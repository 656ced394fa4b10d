package player

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.playback.notify.NotificationHolder

/**
 * Takes a loaded artwork on behalf of [target]. Kind 2: the playback notification's holder sets it
 * as the large icon, then [callback] runs.
 */
class ArtworkCallback(
    private val target: Any,
    val kind: Int,
    private val callback: (() -> Unit)?,
) : (Bitmap?) -> Unit {
    /**
     * A null art clears the large icon; kind is not checked, so target must be a
     * NotificationHolder.
     */
    override fun invoke(art: Bitmap?) {
        ((target as NotificationHolder).state as NotificationCompat.Builder).setLargeIcon(art)
        callback?.invoke()
    }
}
