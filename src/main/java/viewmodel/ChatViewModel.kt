package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ralvenex.collaboration.models.chat.FeedMessage
import com.ralvenex.collaboration.repository.MessageRecallRepository
import com.ralvenex.unitecollaboratecommon.models.resource.Resource

/**
 * The chat screen's view model: recalls messages through the repository.
 */
class ChatViewModel(private val repository: MessageRecallRepository) : ViewModel() {

    /** The state goes from LOADING to SUCCESS or ERROR. */
    fun recallMessage(message: FeedMessage): LiveData<Resource<Unit>> =
        repository.recallMessage(message)
}
