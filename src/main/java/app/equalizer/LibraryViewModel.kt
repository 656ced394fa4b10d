package app.equalizer

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ruralrobo.musicxbass.Music
import com.ruralrobo.musicxbass.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The device's songs, read from the MediaStore once the audio permission is granted, and their groups. */
class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var songs: MutableList<Music> = mutableListOf()

    /** Where the MediaStore is read, and where the loaded list is handed on. */
    @JvmField
    val loadDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The loaded songs, for the pages' observers (ReadyCallback modes 0 and 2). */
    @JvmField
    val loaded = MutableLiveData<List<Music>>()

    /**
     * This stays empty until updateLabels runs, so labels gives empty maps before then.
     */
    private var groups: Map<String, Map<String, List<Music>>> = emptyMap()
    private var loading: Job? = null

    /** The list that the songs page sorts. */
    val sortKey: List<Music>
        get() = songs

    /** Reads the songs, once. */
    fun load() {
        // The job is kept and never cleared, so later calls do nothing, even after loading has
        // ended. viewModelScope cancels the job when the view model is cleared.
        if (loading == null) loading = viewModelScope.launch { songLoadLauncher(this@LibraryViewModel) }
    }

    /**
     * Groups the songs by album ("0"), artist ("2") and, for "1", by folder: the loader reads no
     * genre but reads each song's folder for this page. Missing names get the unknown label.
     */
    fun updateLabels(resources: Resources) {
        // groupBy keeps keys in the order they first appear, which gives each page its loading
        // order.
        val unknown = resources.getString(R.string.label_unknown)
        groups = mapOf(
            "0" to songs.groupBy { it.album ?: unknown },
            "2" to songs.groupBy { it.artist ?: unknown },
            "1" to songs.groupBy { it.relativePath ?: unknown },
        )
    }

    /** The groups of a sort kind ("0" albums, "2" artists, "1" and the rest genres), in loading order. */
    fun labels(sortKind: String): Map<String, List<Music>> = groups[if (sortKind == "0" || sortKind == "2") sortKind else "1"].orEmpty()
}
