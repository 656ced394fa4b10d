package executor

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** A task on the app's context; kind 1 writes the app's startup profile off the main thread. */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            // A new thread on each run; any kind but 1 does nothing.
            Thread { ProfileInstaller.writeProfile(context) }.start()
        }
    }
}
