package p0

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ralvenex.collaboration.repository.MuteSettingsRepository
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings
import javax.inject.Inject

/**
 * The notification settings screen's view model: saves user settings on the server.
 */
class SettingsViewModel @Inject constructor(private val repository: MuteSettingsRepository) : ViewModel() {

    /** Emits one result: success, or the repository's failure. */
    fun updateSettings(settings: UserSettings): LiveData<Result<Unit>> =
        repository.saveMuteSetting(settings).map { result -> result.map { } }
}
