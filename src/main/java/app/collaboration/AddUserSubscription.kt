/*
 * Sends a request that subscribes a user to an entity as one persistent subscription of the given
 * kind, and reports progress through PagerCallbacks. addSubscription calls onStart, builds the
 * JSON body, enqueues the call and keeps it so cancel() can stop it. Success ends with release(),
 * an HTTP error with showPage(code) and a transport failure with showPage(0).
 */
package app.collaboration

import android.content.Context
import app.presentation.MessageFeedApi
import app.presentation.PagerCallbacks
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger

class AddUserSubscription(
    private val context: Context,
    val addSubscriptionForUserInterface: PagerCallbacks) {

    private val api: MessageFeedApi =
        ApiClientProvider.getSessionInstance(context).service
    private var call: Call<ResponseBody>? = null

    //JSON properties
    private val userIdKey = "userId"
    private val subscriptionsKey = "subscriptions"

    /**
     * Produces {"userId": id, "subscriptions": [{"Persistent": true, "EntityId": entityId, "Kind":
     * kind}]}, and the array always holds exactly one entry. For example, userId 7, entityId "a1"
     * and kind 2 give a single subscription for "a1" of kind 2.
     */
    private fun buildSubscriptionBody(userId: Int, entityId: String, kind: Int): JsonObject {
        val requestBody = JsonObject()

        requestBody.addProperty(userIdKey, userId)

        val subscriptions = JsonArray()

        val subscription = JsonObject()
        subscription.addProperty("Persistent", true)
        subscription.addProperty("EntityId", entityId)
        subscription.addProperty("Kind", kind)

        subscriptions.add(subscription)

        requestBody.add(subscriptionsKey, subscriptions)

        return requestBody
    }

    fun addSubscription(userId: Int, entityId: String, kind: Int) {
        addSubscriptionForUserInterface?.run {
            onStart()
        }
        // Each call replaces the stored call, so cancel() only stops the latest request.
        call = api.addSubscriptionForUser( buildSubscriptionBody(userId, entityId, kind))
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) : Unit {
                if (response.isSuccessful) {
                    Logger.instance.info("Add user to patient chat (AddSubscriptionForUser) request was successful")

                    // PagerCallbacks has no success hook; release() ends the request.
                    addSubscriptionForUserInterface?.run {
                        release()
                    }
                } else {
                    when {
                        // A cancelled call returns without any callback, so neither release() nor
                        // showPage() follows the earlier onStart().
                        call.isCanceled -> return
                        else -> {
                            Logger.instance.error("Add user to patient chat failed with response code: ${response.code()}")

                            addSubscriptionForUserInterface?.run {
                                showPage(response.code())
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable): Unit {
                when{
                    call.isCanceled -> return
                    else -> {
                        Logger.instance.error("Add user to patient chat failed with exception: ${t.message}")

                        addSubscriptionForUserInterface?.run {
                            // No HTTP response exists on this path, so showPage receives 0.
                            showPage(0)
                        }
                    }
                }
            }
        })
    }

    fun cancel() {
        call?.cancel()
    }
}
