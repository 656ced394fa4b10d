package inputmethod

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content that a keyboard commits, from API 25. */
class InputContentApi25(uri: Uri, description: ClipDescription, link: Uri?) {
    /**
     * InputContentInfo exists only from API 25, so build this only there.
     */
    @JvmField
    val info = InputContentInfo(uri, description, link)
}
