package app.equalizer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ruralrobo.musicxbass.Music

/** MainActivity's state: the last played song as saved, read by [ViewModelJob] once the player is bound. */
class MainViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData<Music?>()

    /**
     * viewModelScope is cancelled when the view model is cleared.
     */
    @JvmField
    val scope = viewModelScope
}
