package com.ruralrobo.musicxbass

/** One audio file of the device's library, as the MediaStore describes it. */
data class Music(
    @JvmField val artist: String?,
    @JvmField val year: Int,
    @JvmField val track: Int,
    @JvmField val title: String?,
    @JvmField val displayName: String?,
    @JvmField val duration: Long,
    @JvmField val album: String?,
    @JvmField val albumId: Long?,
    @JvmField val relativePath: String?,
    @JvmField val id: Long?,
    @JvmField val launchedBy: String,
    @JvmField val startFrom: Int,
    @JvmField val dateAdded: Int,
) {
    /** The file's size in bytes, as the loader reads it (not part of equality). */
    @JvmField
    var size: Long = 0
}
