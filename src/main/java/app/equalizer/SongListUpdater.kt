package app.equalizer

import com.ruralrobo.musicxbass.Music

/** Hands the loaded songs on to the pages' observers (ReadyCallback modes 0 and 2). */
@Suppress("FunctionName")
internal fun SongListUpdater(viewModel: LibraryViewModel, songs: List<Music>) = viewModel.loaded.postValue(songs)
