package bitmaps

import android.graphics.Bitmap

/** Bitmap sizes in memory. */
object BitmapSizes {
    /**
     * These are the bytes reserved for the pixels. They can exceed the byte count when the bitmap
     * was reused for a smaller image.
     */
    @JvmStatic
    fun allocationByteCount(bitmap: Bitmap) = bitmap.allocationByteCount
}
