/*
 * Turns one socket notification, passed to WorkManager as a JSON "payload" string, into feed
 * events on EventBus, patient and location notifications, and feed or subscription refreshes.
 * startWork parses the payload and branches on its type. It hands this worker to loaders as
 * presenter and view, and they report back through setItems, applyDiff, mergeData, showEmpty and
 * removeItems. A shared pending counter tracks open asynchronous steps: each step increments it
 * before it starts and decrements it when it ends, and the future from startWork completes with
 * success once the count falls to zero. A missing or unparseable payload completes it with failure
 * instead. showMessageNotification builds the message notifications and may first resolve {id}
 * tags to user names through a staff search.
 */
package com.ralvenex.collaboration.workers

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.collaboration.ApiClientProvider
import app.collaboration.FeedMessagesApiCalls
import app.collaboration.FeedSubscriptionManager
import app.collaboration.StaffSearchLoader
import app.collaboration.UserFetcher
import app.feed.FeedUtils
import app.feed.RealmStorage
import app.presentation.DataPresenter
import app.presentation.ListUpdateView
import app.presentation.RecyclerPresenter
import com.ralvenex.collaboration.R
import com.ralvenex.collaboration.activities.PatientDetailActivity
import com.ralvenex.collaboration.models.chat.FeedMessage
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched
import com.ralvenex.collaboration.models.organizations.Location
import com.ralvenex.collaboration.models.organizations.OrganizationForLocation
import com.ralvenex.collaboration.models.patient.Patient
import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteidentityprovider.AuthConfigReader
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import app.events.EventBus
import app.events.FeedMessageEvent
import app.listeners.ListeningFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

/**
 * Implements the presenter and view interfaces so that it can be passed straight to the feed, user
 * and refresh loaders and receive their results.
 */
class PatientMessageListenableWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams), RecyclerPresenter, ListUpdateView,
    DataPresenter {

    /**
     * Completer of the future returned by startWork, stored so that later callbacks can complete
     * it. It stays null until startWork runs.
     */
    private var completer: CallbackToFutureAdapter.Completer<Result>? = null
    /**
     * Number of open steps; reaching zero or below in decrementPending finishes the work with
     * success.
     */
    private val pendingCount = AtomicInteger(0)
    /**
     * Set once the result has been delivered, so a second finish or a count that keeps falling
     * below zero never completes the future twice.
     */
    private val completed = AtomicBoolean(false)

    /**
     * The string returned from each branch is only the future's debug label; the worker's real
     * result is delivered through the completer.
     */
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        this.completer = completer
        // Resets the shared state so that each start begins with no open steps and no delivered
        // result.
        completed.set(false)
        pendingCount.set(0)

        Logger.log("PatientMessageListenableWorker startWork")
        // Holds one slot for startWork itself, so a callback that ends while dispatch is still
        // running cannot drop the count to zero early. The final decrement at the end of dispatch
        // releases it.
        incrementPending("startWork")

        val payload = inputData.getString("payload")
        // A missing or blank payload fails the work at once; the open startWork slot no longer
        // matters because the result is already set.
        if (payload.isNullOrBlank()) {
            finishWork(Result.failure())
            return@getFuture "PatientMessageListenableWorker"
        }

        // Payloads that are not a JSON object also fail the work without recording a start time.
        val dataJsonObj = try {
            JsonParser.parseString(payload).asJsonObject
        } catch (_: Throwable) {
            finishWork(Result.failure())
            return@getFuture "PatientMessageListenableWorker"
        }

        // Recorded for every parsed payload, including types that are ignored next.
        CommonSharedPreferencesManager.getInstance(applicationContext).workerLastStartTime = System.currentTimeMillis()

        // Handled socket types: 12 and 13 carry feed data, 17 is a shift update, 18 a subscriptions change
        val messageType = dataJsonObj.get("T").asInt
        if (messageType != 12 &&
            messageType != 13 &&
            messageType != 17 &&
            messageType != 18) {
            // Releases the startWork slot, 1 → 0, so an unhandled type ends the work as a success.
            decrementPending("startWork - ignored type")
            return@getFuture "PatientMessageListenableWorker"
        }

        Logger.log("PatientMessageListenableWorker received socket notification: $dataJsonObj")

        if (messageType == 12 ||
            messageType == 13) {
            val dataObj = dataJsonObj.get("D").asJsonObject
            if (dataObj.has("Id")) {
                // A missing Ids field is treated as an empty list.
                val ids = if (dataObj.has("Ids")) dataObj.get("Ids").asJsonArray else JsonArray()
                val msgId = dataObj.get("Id").asInt

                // An Id of 0 with no Ids is sent on as a FeedMessage whose id is 0 and does no
                // other work. The decrement then takes the count 1 → 0 and finishes the work.
                if (msgId == 0 && ids.size() == 0) {
                    val message = FeedMessage()
                    message.id = 0
                    EventBus.getInstance().post(message)
                    decrementPending("startWork - clear chat")
                    return@getFuture "PatientMessageListenableWorker"
                }

                // Sub types: 0 new message, 1 and 2 read/delete, 3 recalled
                val msgSubType = if (dataObj.has("ST")) dataObj.get("ST").asInt else 0

                when (msgSubType) {
                    0 -> {
                        // New message: its single id is fetched. Trace: count 1 → 2 here, then the
                        // closing decrement of startWork gives 1, and setItems or a failure
                        // callback handles the rest.
                        val messagesApiCall = FeedMessagesApiCalls(this, applicationContext)
                        incrementPending("FEED_NOTIFICATION_NEW_SUB_TYPE - getFeedMessages")
                        messagesApiCall.fetchMessages(arrayListOf(msgId), msgSubType)
                    }
                    1,
                    2 -> {
                        // Read and delete need no fetch: each id becomes a bare FeedMessage
                        // wrapped in FeedMessageEnriched, and one FeedMessageEvent carries them
                        // all with the sub type.
                        val ids2 = mutableListOf<FeedMessageEnriched>()
                        for (i in 0 until ids.size()) {
                            val id = ids[i].asInt
                            val message = FeedMessage()
                            message.id = id
                            ids2.add(FeedMessageEnriched(message.id, 0, message.entityId, -1, message, null))
                        }
                        EventBus.getInstance().post(FeedMessageEvent(ids2, msgSubType))
                        // Only sub type 2 also cancels the already shown notifications for these
                        // ids.
                        if (msgSubType == 2) {
                            AppUtils.cancelMessageNotifications(ids, applicationContext,
                                "com.ralvenex.collaboration.PATIENTS",
                                R.drawable.notification_small_icon,
                                applicationContext.getString(R.string.app_name), msgSubType)
                        }
                        // Returns before the closing decrement, so this decrement is the one that
                        // releases the startWork slot.
                        decrementPending("startWork - read/delete")
                        return@getFuture "PatientMessageListenableWorker"
                    }
                    3 -> {
                        // Recall: every id in Ids is fetched, not the single Id, so the later user
                        // lookup may match several messages per sender.
                        val messages = mutableListOf<Int>()
                        for (i in 0 until ids.size()) {
                            messages.add(ids[i].asInt)
                        }
                        val messagesApiCall = FeedMessagesApiCalls(this, applicationContext)
                        incrementPending("FEED_NOTIFICATION_RECALLED_SUB_TYPE - getFeedMessages")
                        messagesApiCall.fetchMessages(messages, msgSubType)
                    }
                }
            } else if (dataObj.has("GId")) {
                // Kind 1: the group id is a location id
                if (dataObj.get("K").asInt == 1) {
                    // The location must already be stored locally. If it is not, only a debug line
                    // is logged and no notification appears.
                    val groupLocationId = dataObj.get("GId").asInt
                    val location = RealmStorage.getLocationById(applicationContext, groupLocationId)
                    if (location != null) {
                        // Notifies with the stored full location name and the group id as location
                        // id. No patient or room value is passed here.
                        AppUtils.showNotification(applicationContext, false, applicationContext.getString(R.string.unite_collaborate),
                            applicationContext.getString(R.string.user_requested),
                            1,
                            "", PatientDetailActivity::class.java,
                            "com.ralvenex.collaboration.PATIENTS",
                            R.drawable.notification_small_icon, "",
                            RealmStorage.getLocationFullName(applicationContext, location.id.toInt()),
                            groupLocationId, "",
                            applicationContext.getString(R.string.app_name), -1, false, false, true, false, false, 0)
                        // Both the found and the not-found path release the startWork slot
                        // themselves and return before the closing decrement.
                        decrementPending("startWork - group location")
                        return@getFuture "PatientMessageListenableWorker"
                    } else {
                        Logger.debug(TAG, "Location not found, notify user notification is not shown")
                    }
                    decrementPending("startWork - group location null")
                    return@getFuture "PatientMessageListenableWorker"
                }

                // Any other kind is looked up as a patient by group id. That call's own callback
                // releases this slot.
                incrementPending("getPatient(groupId)")
                fetchPatientByGroupId(dataObj.get("GId").asString)
            }
        } else if (messageType == 17) {
            Logger.log("Received shift update notification")
            incrementPending("MESSAGE_TYPE_SOCKET_SHIFT_UPDATE -> Utils.getPatientsLocationsAndSubscribe")
            // The refresh is counted here, and mergeData releases the slot when its data arrives.
            // Trace: 1 → 2, closing decrement 1, mergeData 0.
            FeedUtils.refreshFeed(applicationContext, this, false, true)
        } else {
            Logger.log("Received subscriptions change notification")
            incrementPending("GetSubscriptionsAndSubscribe.getSubscriptionsAndSubscribe")
            // Starts a subscription fetch with empty maps and the final flag false. This call is
            // not counted as a pending step.
            FeedSubscriptionManager(
                applicationContext,
                ApiClientProvider.getSessionInstance(applicationContext).service
            ).fetchSubscriptionsAndSubscribe(HashMap<Int, List<Patient>>(), HashMap<Int, List<Patient>>(), HashSet<Int>(), false)
            // Released right away, so the count goes 2 → 1 → 0 with the closing decrement, and the
            // worker does not wait for the fetch to finish.
            decrementPending("GetSubscriptionsAndSubscribe.getSubscriptionsAndSubscribe")
        }

        // Releases the startWork slot. If no asynchronous step is still counted, as with an
        // unknown sub type or a payload lacking both Id and GId, the work succeeds here.
        decrementPending("startWork - scheduled async")
        "PatientMessageListenableWorker"
    }

    /**
     * Supplies the notification WorkManager shows if it runs this work in the foreground. It is
     * built on the service notification channel at low priority and does not depend on the
     * payload.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> = CallbackToFutureAdapter.getFuture { completer ->
        val notification = NotificationCompat.Builder(applicationContext, "service_notification_channel")
            .setSmallIcon(R.drawable.ic_launcher_foreground_common)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        completer.set(ForegroundInfo(222, notification))
        "PatientMessageListenableWorker"
    }

    /**
     * Receives the fetched feed messages and collects one owner id per entry: the message owner,
     * or the subscriber's user id when there is no message. Entries with neither are skipped.
     */
    override fun setItems(items: List<*>?) {
        // A null list is treated as empty.
        val messagesList = (items as List<FeedMessageEnriched>?).orEmpty().toMutableList()
        val userIds = mutableListOf<Int>()

        messagesList.forEach { enriched ->
            val msg = enriched.message
            val sub = enriched.subscriber
            val ownerId = when {
                msg != null -> msg.ownerId
                sub != null -> sub.userId
                else -> null
            }
            if (ownerId != null) {
                userIds.add(ownerId)
            }
        }

        // The user lookup is counted before the fetch slot is released, so the count cannot reach
        // zero between them. Example for a new message: 1 → 2 here, back to 1 below, and applyDiff
        // brings it to 0. With no owner ids, the decrement below may finish the work directly.
        if (userIds.isNotEmpty()) {
            incrementPending("GetUsersApiCall.getUsersByIds")
            UserFetcher(applicationContext, this, messagesList)
                .getUsersByIds(userIds, true)
        }
        // Releases the slot taken before the feed-message fetch.
        decrementPending("FeedMessagesApiCalls.getFeedMessages")
    }

    override fun showList() {
    }

    /**
     * An empty result releases the slot of the request that produced it.
     */
    override fun showEmpty() {
        decrementPending("requestFailure")
    }

    /**
     * A failed request releases its slot; the error codes are not used.
     */
    override fun removeItems(vararg errorCode: Int) {
        Logger.error("Retrieving the assignments in background failed")
        decrementPending("requestFailure")
    }

    override fun detach() {
    }

    /**
     * Pairs each loaded user with the fetched entries that mention them, sets the owner, raises
     * notifications for messages from other users, and fills in subscriber details.
     */
    override fun applyDiff(users: List<*>?, mapList: List<*>?) {
        val usersList = (users as List<User>?).orEmpty().toList()
        val messagesList = (mapList as List<FeedMessageEnriched>?).orEmpty().toMutableList()

        // Each user gets its own filtered pass, so one entry can be handled once per matching
        // user. An example is a subscriber whose user and affected user differ.
        usersList.forEach { user ->
            // Every message and subscriber of this user is handled, e.g. each of several
            // recalled messages from one sender.
            findEnrichedMessages(user.id.toInt(), messagesList).forEach { enriched ->
                val msg = enriched.message
                val sub = enriched.subscriber
                when {
                    msg != null -> {
                        msg.owner = user
                        val currentUserId = CommonSharedPreferencesManager.getInstance(applicationContext).userId
                        // Messages sent by the signed-in user produce no notification, but they
                        // still have their owner set and are posted below.
                        if (user.id == null || currentUserId != user.id!!.toInt()) {
                            // Kind 0: patient chat, kind 1: location chat
                            when (msg.kind) {
                                0 -> {
                                    // The patient lookup holds its own slot, and the callback
                                    // passed in releases it on every outcome of
                                    // processPatientMessage.
                                    incrementPending("getPatient(patient message)")
                                    processPatientMessage(msg.entityId, msg, user) {
                                        decrementPending("getPatient(patient message)")
                                    }
                                }
                                1 -> {
                                    // The entity id must parse as an int and the location must be
                                    // stored locally; otherwise only a warning is logged.
                                    val locationId = msg.entityId.toIntOrNull()
                                    if (locationId != null &&
                                        RealmStorage.isLocationInDb(applicationContext, locationId)) {
                                        val location = RealmStorage.getLocationFullName(
                                            applicationContext,
                                            locationId
                                        )
                                        // A recalled message shows the recall text instead of its
                                        // own body.
                                        var message: String? = if (msg.recalledTime > 0) {
                                            applicationContext.getString(R.string.message_recalled)
                                        } else {
                                            msg.text
                                        }
                                        // A message already read by the caller shows no
                                        // notification.
                                        if (!msg.isReadByCaller) {
                                            val widgetSubscription = RealmStorage.getWidgetSubscription(
                                                applicationContext,
                                                msg.entityId,
                                                msg.kind
                                            )
                                            // Without a widget subscription, or with a muted one,
                                            // nothing is shown.
                                            if (widgetSubscription != null && !widgetSubscription.isMuted) {
                                                showMessageNotification(
                                                    applicationContext,
                                                    "${user.firstName} ${user.lastName}",
                                                    message ?: "",
                                                    user.id.toInt(),
                                                    null,
                                                    location,
                                                    locationId,
                                                    null,
                                                    msg.thumbnailContentType,
                                                    msg.id,
                                                    msg.recalledTime > 0
                                                )
                                            }
                                        }
                                    } else {
                                        Logger.warn(TAG, "locationKind, location not in DB. This should not happen")
                                    }
                                }
                            }
                        }
                        // Only messages that are not recalled are posted to EventBus, whatever
                        // their sender or kind.
                        if (msg.recalledTime == 0L) {
                            EventBus.getInstance().post(msg)
                        }
                    }
                    sub != null -> {
                        // Two separate checks, because the same user can be both the affected user
                        // and the subscriber.
                        if (sub.affectedUserId == user.id?.toInt()) {
                            sub.affectedUser = user
                        }
                        if (sub.userId == user.id?.toInt()) {
                            sub.userDetails = user
                        }
                    }
                }
            }
        }

        // Releases the user-lookup slot opened in setItems after all users are processed. Patient
        // lookups started above still hold their own slots.
        decrementPending("GetUsersApiCall.getUsersByIds")
    }

    override fun mergeData(users: java.util.HashMap<*, *>?, locations: java.util.HashMap<*, *>?, pools: java.util.HashSet<*>?) {
        // The presenter hands over (location patients, assigned location patients, organization ids).
        val userMap = users as java.util.HashMap<Int, List<Patient>>?
        val locationMap = locations as java.util.HashMap<Int, List<Patient>>?
        val poolsSet = pools as java.util.HashSet<Int>?
        FeedSubscriptionManager(
            applicationContext,
            ApiClientProvider.getSessionInstance(applicationContext).service
        ).fetchSubscriptionsAndSubscribe(userMap, locationMap, poolsSet, true)
        // Releases the slot taken before the shift-update feed refresh. The subscription fetch
        // above runs with the final flag true and is not counted.
        decrementPending("Utils.getPatientsLocationsAndSubscribe")
    }

    /**
     * Looks up a patient by group id and, when the admitted location is stored locally, shows a
     * request notification naming the patient and location.
     */
    private fun fetchPatientByGroupId(groupId: String) {
        val call = getPatientCall(groupId)
        // When no call can be built, the slot is released at once so the work can still finish.
        if (call == null) {
            decrementPending("getPatient(groupId) - null call")
            return
        }
        call.enqueue(object : Callback<Patient> {
            override fun onResponse(call: Call<Patient>, response: Response<Patient>) {
                try {
                    // A non-200 code is logged. A 200 with an empty body or a location not in
                    // storage shows nothing.
                    if (response.code() == 200) {
                        response.body()?.let { patient ->
                            val locationId = patient.admittedLocationIdFromPatient
                            if (RealmStorage.isLocationInDb(applicationContext, locationId)) {
                                val locationName =
                                    RealmStorage.getLocationFullName(applicationContext, locationId)
                                AppUtils.showNotification(applicationContext, false, applicationContext.getString(R.string.unite_collaborate),
                                    applicationContext.getString(R.string.user_requested),
                                    1,
                                    "", PatientDetailActivity::class.java,
                                    "com.ralvenex.collaboration.PATIENTS",
                                    R.drawable.notification_small_icon, groupId,
                                    locationName, locationId,
                                    "${patient.firstName} ${patient.lastName}",
                                    applicationContext.getString(R.string.app_name), -1, false, false, true, false, false, 0)
                            }
                        }
                    } else {
                        Logger.error("Get patient failed with response code ${response.code()}")
                    }
                } catch (e: Throwable) {
                    Logger.error("Get patient(groupId) processing error: ${e.message}")
                }
                // Placed after the try/catch, so the slot is released even when handling the
                // response throws.
                decrementPending("getPatient(groupId)")
            }

            override fun onFailure(call: Call<Patient>, t: Throwable) {
                Logger.error("Get patient failed with exception ${t.message}")
                decrementPending("getPatient onFailure")
            }
        })
    }

    /**
     * Resolves a patient-chat message to its patient and admitted location, then applies the mute
     * rules before notifying. The onFinished callback must run exactly once on each path, because
     * it releases a pending slot.
     */
    private fun processPatientMessage(
        patientId: String,
        message: FeedMessage,
        user: User,
        onFinished: () -> Unit
    ) {
        val call = getPatientCall(patientId)
        if (call == null) {
            onFinished()
            return
        }
        call.enqueue(object : Callback<Patient> {
            override fun onResponse(call: Call<Patient>, response: Response<Patient>) {
                if (response.code() == 200) {
                    // The return inside let leaves onResponse itself. That skips the onFinished
                    // call at the end, because fetchLocationThenNotify now owns it.
                    response.body()?.let { patient ->
                        val locationId = patient.admittedLocationIdFromPatient
                        if (!RealmStorage.isLocationInDb(applicationContext, locationId)) {
                            fetchLocationThenNotify(patient, locationId, user, message, patientId, onFinished)
                            return
                        } else {
                            Log.d(TAG, "patientKInd, location in DB")
                            val location = RealmStorage.getLocationFullName(
                                applicationContext,
                                patient.admittedLocationIdFromPatient
                            )
                            val msgText = if (message.recalledTime > 0) {
                                applicationContext.getString(R.string.message_recalled)
                            } else {
                                message.text
                            }
                            val patientLocationObject = RealmStorage.getPatientLocationByPatientId(
                                applicationContext,
                                patientId
                            )
                            // Mute rule: a stored patient-location record decides by its own flag.
                            // Without one, a widget subscription for the patient must exist and be
                            // unmuted, so no record and no subscription means no notification.
                            if (patientLocationObject == null) {
                                val widgetSubscription = RealmStorage.getWidgetSubscription(
                                    applicationContext,
                                    patientId,
                                    message.kind
                                )
                                if (widgetSubscription != null && !widgetSubscription.isMuted) {
                                    showMessageNotification(
                                        applicationContext,
                                        "${user.firstName} ${user.lastName}",
                                        msgText,
                                        user.id.toInt(), patientId, location, locationId,
                                        "${patient.firstName} ${patient.lastName}",
                                        message.thumbnailContentType,
                                        message.id,
                                        message.recalledTime > 0
                                    )
                                } else {
                                    Logger.log("Patient chat is muted so no notification will be shown.")
                                }
                            } else if (!patientLocationObject.isMuted) {
                                showMessageNotification(
                                    applicationContext,
                                    "${user.firstName} ${user.lastName}",
                                    msgText,
                                    user.id.toInt(), patientId, location, locationId,
                                    "${patient.firstName} ${patient.lastName}",
                                    message.thumbnailContentType,
                                    message.id,
                                    message.recalledTime > 0
                                )
                            } else {
                                Logger.log("Patient chat is muted so no notification will be shown.")
                            }
                        }
                    }
                } else {
                    Logger.error("Get patient failed with response code ${response.code()}")
                }
                // Runs on every 200 or non-200 path except the hand-off above.
                onFinished()
            }

            override fun onFailure(call: Call<Patient>, t: Throwable) {
                Logger.error("Get patient failed with exception ${t.message}")
                onFinished()
            }
        })
    }

    /**
     * Used when the patient's location is not stored locally. It fetches the location, then its
     * organization, and builds "organization, parent location, location" as the place text before
     * applying the same mute rules as processPatientMessage.
     */
    fun fetchLocationThenNotify(
        patient: Patient,
        locationId: Int,
        user: User,
        message: FeedMessage,
        patientId: String,
        onFinished: () -> Unit
    ) {
        val locationCall = getLocationCall(locationId)
        locationCall.enqueue(object : Callback<Location> {
            override fun onResponse(call: Call<Location>, response: Response<Location>) {
                // Each early exit calls onFinished so the caller's pending slot is released.
                if (response.code() != 200) {
                    Logger.error("Get location failed with response code ${response.code()}")
                    onFinished()
                    return
                }

                val location = response.body()
                // A null body or a location without a current organization gives no call, and so
                // no notification.
                val organizationCall = location?.currentOrganization?.let { organizationId ->
                    getOrganizationCall(organizationId.toInt())
                }

                if (organizationCall == null) {
                    onFinished()
                    return
                }

                organizationCall.enqueue(object : Callback<OrganizationForLocation> {
                    override fun onResponse(call: Call<OrganizationForLocation>, response: Response<OrganizationForLocation>) {
                        try {
                            if (response.code() == 200) {
                                val organizationName = response.body()?.name
                                // The parent name is looked up among the organization's locations
                                // by the location's parent id.
                                val parentLocationName = response.body()?.locations
                                    ?.firstOrNull { it.id == location?.parentId }
                                    ?.name
                                // joinToString writes a null part as the text null. Example:
                                // organization "North", parent not found, location "Ward 3" gives
                                // "North, null, Ward 3".
                                val locationString = listOf(organizationName, parentLocationName, location?.name).joinToString(", ")
                                val msgText = if (message.recalledTime > 0) {
                                    applicationContext.getString(R.string.message_recalled)
                                } else {
                                    message.text
                                }

                                val patientLocationObject = RealmStorage.getPatientLocationByPatientId(
                                    applicationContext,
                                    patientId
                                )
                                if (patientLocationObject == null) {
                                    val widgetSubscription = RealmStorage.getWidgetSubscription(
                                        applicationContext,
                                        patientId,
                                        message.kind
                                    )
                                    if (widgetSubscription != null && !widgetSubscription.isMuted) {
                                        showMessageNotification(
                                            applicationContext,
                                            "${user.firstName} ${user.lastName}",
                                            msgText,
                                            user.id.toInt(), patientId, locationString, locationId,
                                            "${patient.firstName} ${patient.lastName}",
                                            message.thumbnailContentType,
                                            message.id,
                                            message.recalledTime > 0
                                        )
                                    }
                                } else if (!patientLocationObject.isMuted) {
                                    showMessageNotification(
                                        applicationContext,
                                        "${user.firstName} ${user.lastName}",
                                        msgText,
                                        user.id.toInt(), patientId, locationString, locationId,
                                        "${patient.firstName} ${patient.lastName}",
                                        message.thumbnailContentType,
                                        message.id,
                                        message.recalledTime > 0
                                    )
                                }
                            } else {
                                Logger.error("Get organization failed with response code ${response.code()}")
                            }
                        } catch (e: Throwable) {
                            Logger.error("Get organization processing error: ${e.message}")
                        }
                        // Runs after the try/catch, so onFinished also runs when building the
                        // notification throws.
                        onFinished()
                    }

                    override fun onFailure(call: Call<OrganizationForLocation>, t: Throwable) {
                        Logger.error("Get organization failed with exception ${t.message}")
                        onFinished()
                    }
                })
            }

            override fun onFailure(call: Call<Location>, t: Throwable) {
                Logger.error("Get location failed with exception ${t.message}")
                onFinished()
            }
        })
    }

    /**
     * Servers whose stored API version is 5 or higher are asked on the session client through a
     * versioned path. For example, location 42 becomes "v2/Locations/42". Older servers use the
     * default client's typed endpoint.
     */
    private fun getLocationCall(locationId: Int): Call<Location> {
        return if (CommonSharedPreferencesManager.getInstance(applicationContext).axessServerApiVersion >= 5) {
            ApiClientProvider.getSessionInstance(applicationContext).service.getLocationByLocationIdFromAxess("v2/Locations/$locationId")
        } else {
            ApiClientProvider.getDefaultInstance(applicationContext).service.getLocationByLocationId(locationId)
        }
    }

    /**
     * Uses the same version split as the location call, with the organization id in the v2 path.
     */
    private fun getOrganizationCall(organizationId: Int): Call<OrganizationForLocation>? {
        return if (CommonSharedPreferencesManager.getInstance(applicationContext).axessServerApiVersion >= 5) {
            ApiClientProvider.getSessionInstance(applicationContext).service.getOrganizationFromAxess("v2/Organizations/$organizationId")
        } else {
            ApiClientProvider.getDefaultInstance(applicationContext).service.getOrganization(organizationId)
        }
    }

    /**
     * Uses the same version split as the location call. The patient id goes into the path
     * unchanged.
     */
    private fun getPatientCall(patientId: String): Call<Patient>? {
        return if (CommonSharedPreferencesManager.getInstance(applicationContext).axessServerApiVersion >= 5) {
            ApiClientProvider.getSessionInstance(applicationContext).service.getPatientFromAxess("v2/Patients/Information/$patientId")
        } else {
            ApiClientProvider.getDefaultInstance(applicationContext).service.getPatient(patientId)
        }
    }

    /**
     * An entry matches when its message is owned by the user, or when its subscriber's user or
     * affected user is that user.
     */
    private fun findEnrichedMessages(userId: Int, messages: List<FeedMessageEnriched>): List<FeedMessageEnriched> {
        return messages.filter { enriched ->
            val msg = enriched.message
            val sub = enriched.subscriber
            (msg != null && msg.ownerId == userId) ||
                (sub != null && (sub.userId == userId || sub.affectedUserId == userId))
        }
    }

    /**
     * Only counts; nothing here starts or finishes work.
     */
    private fun incrementPending(reason: String) {
        val count = pendingCount.incrementAndGet()
        Logger.log("PatientMessageListenableWorker pending++ ($reason) => $count")
    }

    private fun decrementPending(reason: String) {
        val count = pendingCount.decrementAndGet()
        Logger.log("PatientMessageListenableWorker pending-- ($reason) => $count")
        // Uses <= rather than ==, so an extra decrement past zero still tries to finish.
        // finishWork ignores every call after the first.
        if (count <= 0) {
            finishWork(Result.success())
        }
    }

    /**
     * compareAndSet makes the first caller win. A failure set from startWork cannot later be
     * replaced by a success, and the reverse also holds.
     */
    private fun finishWork(result: Result) {
        if (completed.compareAndSet(false, true)) {
            completer?.set(result)
        }
    }

    /**
     * Chooses between no notification, a generic "you were tagged" notification, a notification
     * with the raw body, and one whose {id} tags are first replaced by user names.
     */
    private fun showMessageNotification(
        context: Context,
        userName: String,
        messageBody: String?,
        userId: Int,
        room: String?,
        location: String?,
        locationId: Int,
        patientName: String?,
        thumbnailContentType: String?,
        messageId: Int,
        isRecalled: Boolean
    ) {
        // Chats count as optional when the auth config disallows them. If the config cannot be
        // read, they are treated as allowed.
        val isChatOptional: Boolean = try {
            !AuthConfigReader.readConfig(context).allowChats
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // With chats disabled only recall notifications are shown
        val taggedMessageBody = when {
            // With chats optional, only recalls get past this check. A returning branch leaves the
            // whole method, so no value is assigned in that case.
            isChatOptional && !isRecalled -> return
            // When the signed-in user is tagged, the generic tagged text replaces the body and no
            // name lookup is made.
            containsCurrentUserTag(messageBody) -> {
                AppUtils.showNotification(context, true, userName,
                    context.getString(R.string.user_tagged_notification_body),
                    userId, thumbnailContentType, PatientDetailActivity::class.java,
                    "com.ralvenex.collaboration.PATIENTS",
                    R.drawable.notification_small_icon, room,
                    location, locationId, patientName,
                    context.getString(R.string.app_name), messageId, isRecalled, false, false, true, false, 0)
                return
            }
            else -> messageBody
        }

        // Every {digits} tag in the body is collected, with duplicates kept. With no tags the body
        // is shown as is.
        val groupIds = parseGroupIds(taggedMessageBody)
        if (groupIds.isEmpty()) {
            AppUtils.showNotification(context, true, userName, taggedMessageBody ?: "", userId, thumbnailContentType,
                PatientDetailActivity::class.java,
                "com.ralvenex.collaboration.PATIENTS", R.drawable.notification_small_icon,
                room, location, locationId, patientName,
                context.getString(R.string.app_name), messageId, isRecalled, false, false, false, false, 0)
            return
        }

        // Resolve the tagged user ids to names before showing the notification
        StaffSearchLoader(
            applicationContext,
            UsersCallback(taggedMessageBody, context, userName, userId, room, location,
                patientName, locationId, thumbnailContentType, messageId, isRecalled)
        ).searchStaffByUserIds(groupIds)
    }

    /**
     * Carries every notification field across the asynchronous staff search. As an inner class it
     * can reach replaceUserTags.
     */
    private inner class UsersCallback(
        private val messageBody: String?,
        private val context: Context,
        private val userName: String,
        private val userId: Int,
        private val room: String?,
        private val location: String?,
        private val patientName: String?,
        private val locationId: Int,
        private val thumbnailContentType: String?,
        private val messageId: Int,
        private val isRecalled: Boolean
    ) : ListeningFragment {
        override fun onUsersLoaded(users: List<User>) {
            val usersToProcess = users.toList()
            // Tags are replaced only when there is a body and at least one user came back. Tags of
            // users not returned keep their braces.
            val newMessageBody = if (!messageBody.isNullOrEmpty() && usersToProcess.isNotEmpty()) {
                replaceUserTags(messageBody, usersToProcess)
            } else {
                messageBody ?: ""
            }
            AppUtils.showNotification(context, true, userName, newMessageBody, userId, thumbnailContentType,
                PatientDetailActivity::class.java,
                "com.ralvenex.collaboration.PATIENTS", R.drawable.notification_small_icon,
                room, location, locationId, patientName,
                context.getString(R.string.app_name), messageId, isRecalled, false, false, false, false, 0)
        }

        /**
         * On a failed search the notification still appears, with the raw body and its {id} tags
         * unchanged.
         */
        override fun onError() {
            AppUtils.showNotification(context, true, userName, messageBody ?: "", userId, thumbnailContentType,
                PatientDetailActivity::class.java,
                "com.ralvenex.collaboration.PATIENTS", R.drawable.notification_small_icon,
                room, location, locationId, patientName,
                context.getString(R.string.app_name), messageId, isRecalled, false, false, false, false, 0)
        }
    }

    /**
     * Returns on the first tag equal to the signed-in user's id. For "{5} and {9}" with user 9,
     * the first match fails and the second returns true.
     */
    private fun containsCurrentUserTag(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        val pattern = Pattern.compile("\\{\\d+\\}")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val userId = CommonSharedPreferencesManager.getInstance(applicationContext).userId
            // Start + 1 and end - 1 strip the braces. For "{17}" at index 3, that reads indexes
            // 4..5, which is "17". A number too large for an id gives null and matches no user.
            val startIndex = matcher.start() + 1
            val endIndex = matcher.end() - 1
            val tagId = text.subSequence(startIndex, endIndex).toString().toIntOrNull()
            if (userId == tagId) {
                return true
            }
        }
        return false
    }

    private fun replaceUserTags(messageBody: String, users: List<User>): String {
        var result = messageBody
        users.forEach { user ->
            val tag = "{${user.id}}"
            val mention = "@${user.userFullName}"
            result = result.replace(tag, mention, ignoreCase = false)
        }
        return result
    }

    /**
     * Returns the numeric tags in their order of appearance. "{3} and {12}" gives [3, 12], and a
     * tag too large for an Int, such as "{99999999999}", is dropped.
     */
    private fun parseGroupIds(text: String?): MutableList<Int> {
        val groupIds = mutableListOf<Int>()
        if (text.isNullOrEmpty()) return groupIds
        val pattern = Pattern.compile("\\{\\d+\\}")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val startIndex = matcher.start() + 1
            val endIndex = matcher.end() - 1
            text.subSequence(startIndex, endIndex).toString().toIntOrNull()?.let { groupIds.add(it) }
        }
        return groupIds
    }

    companion object {
        /**
         * Tag for debug logs, and it matches the class name.
         */
        private const val TAG = "PatientMessageListenableWorker"
    }
}
