package gesture

import android.content.Context
import android.view.GestureDetector

/** A gesture detector for a listener. */
class GestureDetectorWrapper(context: Context, listener: GestureDetector.OnGestureListener) {
    /**
     * Must be built on a thread with a Looper, as GestureDetector makes its handler there.
     */
    @JvmField
    val detector = GestureDetector(context, listener)
}
