package memorycache

import android.graphics.Bitmap

/** The key of a cached image. */
data class MemoryCacheKey(val key: String)

/** A cached image and its extras. */
class MemoryCacheValue(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>)

/** A memory cache of images. */
interface ImageMemoryCache {
    /**
     * Null when nothing is cached under key; keys compare by their string, as a data class does.
     */
    fun get(key: MemoryCacheKey): MemoryCacheValue?
    fun set(key: MemoryCacheKey, bitmap: Bitmap, extras: Map<String, Any>)
}
