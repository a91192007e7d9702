/*
 * Keeps the last fetched subscription list in memory and exposes loading as a LiveData of
 * Resource, built from an anonymous NetworkBoundResource whose getResult() is returned.
 * saveCallResult writes the shared subscriptions field, and loadFromDb reads it and then empties
 * it. createCall runs the network request on the IO dispatcher and turns every outcome into an
 * ApiResponse.
 */
package com.ralvenex.unitecollaboratecommon.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.resources.AppExecutors
import com.ralvenex.unitecollaboratecommon.models.api.ApiErrorResponse
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse
import com.ralvenex.unitecollaboratecommon.models.resource.Resource
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi
import com.ralvenex.unitecollaboratecommon.utils.EmptyLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import network.adapter.NetworkBoundResource
import java.io.IOException

class CommonSubscriptionRepository(
    private val appExecutors: AppExecutors,
    val apiService: CommonCollaborationApi
) {
    /**
     * Written by saveCallResult and reset to empty by loadFromDb. A null network result is stored
     * as an empty list.
     */
    var subscriptions: List<Subscription> = emptyList()


    fun loadSubscriptions(): LiveData<Resource<List<Subscription>>> {
        return object : NetworkBoundResource<List<Subscription>, List<Subscription>>(appExecutors) {

            override fun saveCallResult(item: List<Subscription>?) {
                subscriptions = item ?: emptyList()
            }

            override fun shouldFetch(data: List<Subscription>?): Boolean {
                // Fetches on every load, whatever the cached data holds.
                return true
            }

            // Hands out the cached list once, then clears the cache
            override fun loadFromDb(): LiveData<List<Subscription>?> {
                return if (subscriptions.isEmpty())
                    // Emits a single null when nothing is cached.
                    EmptyLiveData.create()
                else
                    MutableLiveData<List<Subscription>?>().apply {
                        // The list is captured before the field is cleared, so the posted value is
                        // still the full list.
                        val list: List<Subscription>? = subscriptions
                        postValue(list)
                        subscriptions = emptyList()
                    }
            }

            /**
             * Needed for the two casts to ApiResponse of a nullable list, at the emit calls.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createCall() = liveData<ApiResponse<List<Subscription>?>>(Dispatchers.IO) {
                try {
                    val response = try {
                        // An IOException from the call becomes an error response carrying its
                        // message, or its toString when the message is null.
                        ApiResponse.create(apiService.getSubscriptions())
                    } catch (e: IOException) {
                        ApiErrorResponse<List<Subscription>>(e.message ?: e.toString())
                    }

                    emit(response as ApiResponse<List<Subscription>?>)

                } catch (e: Exception) {
                    // Cancellation is rethrown so the liveData coroutine can stop. Any other
                    // exception is logged and emitted as an error response.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    emit(ApiErrorResponse<List<Subscription>>(e.message ?: e.toString()) as ApiResponse<List<Subscription>?>)
                }
            }
        }.getResult()
    }
}
