/*
 * Produces a LiveData of Resource values that reads local data first, lets shouldFetch decide from
 * it whether to call the network, and then reports loading, success or error while keeping local
 * data visible. All emissions go through the single MediatorLiveData result, whose sources are
 * added and removed as the flow moves on. The constructor starts this flow on the main thread, so
 * the subclass's loadFromDb and shouldFetch run before its own constructor body.
 */
package network.adapter

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.resources.AppExecutors
import com.ralvenex.unitecollaboratecommon.models.api.ApiEmptyResponse
import com.ralvenex.unitecollaboratecommon.models.api.ApiErrorResponse
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse
import com.ralvenex.unitecollaboratecommon.models.api.ApiSuccessResponse
import com.ralvenex.unitecollaboratecommon.models.resource.Resource

/**
 * A generic class that can provide a resource backed by both the database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result: MediatorLiveData<Resource<ResultType?>> = MediatorLiveData()

    init {
        result.value = Resource.loading(null)
        @Suppress("LeakingThis")
        val dbSource = loadFromDb()
        // The first database value only drives the fetch decision, and the source is removed at
        // once so later database changes do not run shouldFetch again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    setValue(Resource.success(newData))
                }
            }
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType?>) {
        val apiResponse = createCall()
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource) { newData ->
            setValue(Resource.loading(newData))
        }
        // When the response arrives both sources are dropped, so database changes during saving
        // cannot emit a stale loading state.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    // Saving runs on the disk executor, then a fresh loadFromDb is observed back
                    // on the main thread, because MediatorLiveData sources must be added there.
                    appExecutors.diskIO.execute {
                        saveCallResult(processResponse(response))
                        appExecutors.mainThread.execute {
                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            result.addSource(loadFromDb()) { newData ->
                                setValue(Resource.success(newData))
                            }
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    appExecutors.mainThread.execute {
                        // reload from disk whatever we had
                        result.addSource(loadFromDb()) { newData ->
                            setValue(Resource.success(newData))
                        }
                    }
                }
                is ApiErrorResponse -> {
                    // On error the old dbSource is attached again, so the error carries the cached
                    // data, such as the last stored list, alongside the message.
                    onFetchFailed()
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.error(response.errorMessage, newData))
                    }
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    protected abstract fun loadFromDb(): LiveData<ResultType?>

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType?>>

    protected open fun processResponse(response: ApiSuccessResponse<RequestType?>): RequestType? {
        return response.body
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType?)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @Suppress("UNCHECKED_CAST")
    fun getResult(): LiveData<Resource<ResultType>> {
        return result as LiveData<Resource<ResultType>>
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType?>) {
        // Equal values are skipped, so sources that are attached again and replay the same data do
        // not notify observers twice.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

}
