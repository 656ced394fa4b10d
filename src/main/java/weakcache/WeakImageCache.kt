/*
 * Maps memory-cache keys to bitmaps held by weak references, with their extras and size; set is
 * synchronized on the cache and replaces any earlier entry of the same key.
 */
package weakcache

import android.graphics.Bitmap
import memorycache.MemoryCacheKey
import java.lang.ref.WeakReference

/** Images held weakly, so the collector may take them. */
class WeakImageCache {
    private class Entry(val bitmap: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)

    private val entries = HashMap<MemoryCacheKey, Entry>()

    @Synchronized
    fun set(key: MemoryCacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        entries[key] = Entry(WeakReference(bitmap), extras, size)
    }
}
