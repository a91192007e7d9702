/*
 * Turns Retrofit service methods declared to return LiveData<ApiResponse<T>> into a LiveData that
 * sends its request lazily. get() accepts only that return shape, unwraps T and hands it to
 * ResultCallAdapter, so Retrofit converts response bodies to T. adapt() wraps each Call in a fresh
 * LiveData, which enqueues the Call the first time it becomes active and posts one ApiResponse
 * built from the response or the failure.
 */
package network.adapter

import androidx.lifecycle.LiveData
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets Retrofit methods return LiveData<ApiResponse<T>>. The call is sent when the LiveData first
 * gets an active observer, and its outcome is posted once.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null declines the type so Retrofit asks its other factories; for example
     * LiveData<ApiResponse<List<String>>> unwraps first to ApiResponse<List<String>> and then to
     * List<String>.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(observableType) == ApiResponse::class.java && observableType is ParameterizedType) {
            "LiveData must hold ApiResponse<T>"
        }
        return ResultCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }

    private class ResultCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // onActive runs whenever observers go from none to some; the flag keeps a later
                // activation from enqueuing the same Call a second time.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        // HTTP error statuses arrive here too; onFailure gets only transport or
                        // conversion failures.
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(ApiResponse.create(response))
                        }

                        override fun onFailure(call: Call<R>, t: Throwable) {
                            postValue(ApiResponse.create(t))
                        }
                    })
                }
            }
        }
    }
}
