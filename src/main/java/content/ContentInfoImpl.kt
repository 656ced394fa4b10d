package content

import android.content.ClipData
import android.view.ContentInfo

/** A view of content that is pasted or dropped. */
interface ContentInfoImpl {
    /**
     * The platform's ContentInfo, which exists from API 31 on.
     */
    fun getWrapped(): ContentInfo
    fun getClip(): ClipData
    fun getSource(): Int
    fun getFlags(): Int
}
