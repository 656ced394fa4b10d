// SCAFFOLD (issue 4 replaces it with ServiceCompat.startForeground): MainService mode 1's call.
package helpers

import android.app.Notification
import android.app.Service

object ForegroundHelper {
    @JvmStatic
    fun startForeground(service: Service, notification: Notification) = service.startForeground(101, notification)
}
