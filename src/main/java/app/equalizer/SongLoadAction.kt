/*
 * Loads every MediaStore entry flagged as music into the view model, then refreshes labels and
 * hands the list to SongListUpdater. Rows are read through a cursor sorted by title key, each row
 * becomes a Music entry, and entries are appended to viewModel.songs itself. Any exception while
 * querying or reading is logged and leaves the list as it stands. Labels are updated under the
 * Unit lock before SongListUpdater is built on the view model's ioDispatcher.
 */
package app.equalizer

import android.app.Application
import android.os.Build
import android.provider.MediaStore
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R
import java.io.File
import kotlinx.coroutines.withContext

internal suspend fun songLoadAction(viewModel: LibraryViewModel) {
    val context = viewModel.getApplication<Application>()
    // null marks a failed load. Rows added before the failure stay, because each Music entry is
    // appended to the view model's existing list.
    val loaded = try {
        // get all songs on external storage
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.BUCKET_DISPLAY_NAME
            } else {
                MediaStore.Audio.AudioColumns.DATA
            }

        val projection =
            arrayOf(
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                collection,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                MediaStore.Audio.AudioColumns.SIZE,
            )

        // The filter keeps only rows with IS_MUSIC = 1. If the query returns null, the cursor
        // block is skipped and the list is returned unchanged.
        val cursor =
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Audio.Media.IS_MUSIC} = 1",
                null,
                MediaStore.Audio.Media.TITLE_KEY,
            )

        // use closes the cursor whether the loop finishes or throws.
        cursor?.use {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which
            // ends up in the catch below.
            val artistColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)
            val yearColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR)
            val trackColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TRACK)
            val titleColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE)
            val displayNameColumn =
                it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)
            val durationColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)
            val albumColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM)
            val albumIdColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID)
            val collectionColumn = it.getColumnIndexOrThrow(collection)
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID)
            val dateModifiedColumn =
                it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE)

            while (it.moveToNext()) { // add all audio details to list
                val id = it.getLong(idColumn)
                val artist = it.getString(artistColumn)
                val year = it.getInt(yearColumn)
                val trackNumber = it.getInt(trackColumn)
                val title = it.getString(titleColumn)
                val fileName = it.getString(displayNameColumn)
                val duration = it.getLong(durationColumn)
                val album = it.getString(albumColumn)
                val albumId = it.getLong(albumIdColumn)
                // For example, before Q, "/storage/emulated/0/Music/a.mp3" yields "Music", while
                // "/storage/emulated/0/a.mp3" has parent "0" and so gets the unknown label, as
                // does a path with no parent.
                val folderName =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.getString(collectionColumn)
                            ?: context.getString(R.string.label_unknown)
                    } else {
                        (File(it.getString(collectionColumn)).parentFile?.name
                            ?: context.getString(R.string.label_unknown)).let { name ->
                            if (name == "0")
                                context.getString(R.string.label_unknown)
                            else name
                        }
                    }
                val dateModified = it.getInt(dateModifiedColumn)

                viewModel.songs.add(
                    Music(
                        artist,
                        year,
                        trackNumber,
                        title,
                        fileName,
                        duration,
                        album,
                        albumId,
                        folderName,
                        id,
                        "0",
                        0,
                        dateModified,
                    ).apply { size = it.getLong(sizeColumn) }
                )
            }
        }
        // The try evaluates to the same list object that received the new entries.
        viewModel.songs
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // After a failure loaded is null, so viewModel.songs keeps its current list.
    loaded?.let { songs -> viewModel.songs = songs }
    // Shares the Unit-singleton lock with the foreground-error block in ReadyCallback.
    synchronized(Unit) {
        viewModel.updateLabels(context.resources)
    }
    // Read after the possible reassignment, so SongListUpdater receives whatever list the view
    // model now holds.
    val songs = viewModel.songs
    withContext(viewModel.ioDispatcher) { SongListUpdater(viewModel, songs) }
}
