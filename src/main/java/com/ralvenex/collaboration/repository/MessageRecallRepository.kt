/*
 * Recalls a chat message with a network-only NetworkBoundResource. shouldFetch always returns
 * true, loadFromDb gives empty data and saveCallResult does nothing. The returned LiveData
 * therefore only reports the recall call's loading, success or error state.
 */
package com.ralvenex.collaboration.repository

import androidx.lifecycle.LiveData
import com.ralvenex.collaboration.models.chat.FeedMessage
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse
import com.ralvenex.unitecollaboratecommon.models.resource.Resource
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi
import com.ralvenex.unitecollaboratecommon.utils.EmptyLiveData
import com.ralvenex.unitecollaboratecommon.utils.toRequestParameter
import app.resources.AppExecutors
import app.presentation.MessageFeedApi as CollaborationApi
import network.adapter.NetworkBoundResource

class MessageRecallRepository(
    private val appExecutors: AppExecutors,
    val apiService: CommonCollaborationApi
) {
    fun recallMessage(message: FeedMessage): LiveData<Resource<Unit>> {
        return object : NetworkBoundResource<Unit, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
            }

            override fun shouldFetch(data: Unit?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Unit?> {
                return EmptyLiveData.create()
            }

            /**
             * Casts the injected API to the MessageFeedApi alias and fails with ClassCastException
             * if it is not one; the single id is wrapped in a list.
             */
            override fun createCall(): LiveData<ApiResponse<Unit?>> =
                (apiService as CollaborationApi).recall(listOf(message.id).toRequestParameter())

        }.getResult()
    }

}
