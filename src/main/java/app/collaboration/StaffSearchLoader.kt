/*
 * Looks up staff users by id and delivers them to an optional ListeningFragment.
 * searchStaffByUserIds enqueues a request with a StaffSearchCallback that holds the ids and this
 * loader. The callback either fills staffUsers and calls onUsersLoaded, or calls onError followed
 * by AppUtils.handleRequestError. Cancelled calls end without notifying anyone.
 */
package app.collaboration

import android.content.Context
import app.presentation.MessageFeedApi
import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult
import app.listeners.ListeningFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger

class StaffSearchLoader(
    val context: Context,
    val listener: ListeningFragment?) {

    private val api: MessageFeedApi =
        ApiClientProvider.getSessionInstance(context).service
    private var call: Call<StaffSearchResult>? = null

    /**
     * Shared with the callback: each successful response clears and refills it. The listener
     * receives this same list object, so a later search changes what an earlier listener was
     * given.
     */
    private val staffUsers: MutableList<User> = mutableListOf()

    fun cancel() {
        call?.cancel()
    }

    fun searchStaffByUserIds(userIds: List<Int>) : Unit {
        // The ids are wrapped into staff search criteria together with an empty organization set and 0. Each call
        // replaces the stored call that cancel() stops.
        call = api.getStaffSearch( AppUtils.buildStaffSearchRequest(userIds, emptySet(), 0))
        call?.enqueue(StaffSearchCallback(userIds, this))
    }

    /**
     * Nested rather than inner, so it reaches the loader's state only through owner.
     */
    private class StaffSearchCallback(
        private val userIds: List<Int>,
        private val owner: StaffSearchLoader) : Callback<StaffSearchResult> {
        override fun onResponse(call: Call<StaffSearchResult>, response: Response<StaffSearchResult>) : Unit {
            if (response.isSuccessful) {
                Logger.instance.info("staffSearchByUserIds request was successful. List of user ids requested: $userIds")
                // Cleared before parsing, so a null body or a null users list gives the listener
                // an empty list instead of the previous results.
                owner.staffUsers.clear()
                response.body()?.users?.let { users: List<UserFromStaffSearchResult> ->
                    for (userFromSearchResult in users) {

                        //convert User from staff search result to User
                        val user: User = userFromSearchResult.user.run {
                            User(this)
                        }

                        owner.staffUsers.add(user)
                    }
                }

                // If listener is null, the users are still stored but nobody is told.
                owner.listener?.onUsersLoaded(owner.staffUsers)
            } else {
                when {
                    call.isCanceled -> return
                    else -> {
                        Logger.instance.error("Staff search by user ids failed with response code: ${response.code()}")
                        owner.listener?.onError()

                        // The HTTP status is passed here, while onFailure passes 0 because no
                        // response exists there.
                        AppUtils.handleRequestError(owner.context, response.code())
                    }
                }
            }
        }

        override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) : Unit {
            when{
                call.isCanceled -> return
                else -> {
                    Logger.instance.error("Staff search by user ids failed with exception: ${t.message}")

                    owner.listener?.onError()

                    AppUtils.handleRequestError(owner.context, 0)
                }
            }
        }
    }
}
