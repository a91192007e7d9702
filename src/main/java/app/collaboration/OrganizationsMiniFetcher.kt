/*
 * Loads the full list of compact organization records in one request, stores them in the default
 * Realm and hands them to an OrganizationListener. fetch() signals onRequestStarted, builds a
 * criteria JSON object that goes into the request path, and enqueues the call. On success the
 * results are appended to the organizations list and written to Realm. The listener receives the
 * list even if the write throws. HTTP errors and transport failures both end in onRequestFailed
 * plus AppUtils.handleRequestError with code 0, and cancelled calls end silently.
 */
package app.collaboration

import android.content.Context
import app.presentation.MessageFeedApi
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationSearchResultMini
import com.google.gson.JsonObject
import io.realm.Realm
import app.organizations.OrganizationListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger

class OrganizationsMiniFetcher(
    val context: Context,
    val getOrganizationsMiniInterface: OrganizationListener) {

    private val api: MessageFeedApi =
        ApiClientProvider.getSessionInstance(context).service
    private var call: Call<OrganizationSearchResultMini>? = null

    //JSON properties
    private val includeExtendedStructureKey = "IncludeExtendedStructure"
    private val filtersKey = "Filters"
    private val idsKey = "Ids"
    private val indexKey = "Index"
    private val batchCountKey = "BatchCount"

    private val batchSize: Int = 1000

    /**
     * Results accumulate here across fetch() calls, since nothing in this class clears the list.
     * The same list object is passed to both Realm and the listener.
     */
    private val organizations: MutableList<OrganizationMini> = mutableListOf()

    /**
     * Produces {"IncludeExtendedStructure": true, "Index": 0, "BatchCount": Int.MAX_VALUE}, which
     * asks for one batch from the start that is large enough to cover every record, so fetch()
     * never requests further pages.
     */
    private fun buildRequestCriteria() : JsonObject {
        val requestBody = JsonObject()

        requestBody.addProperty(includeExtendedStructureKey, true)

        requestBody.addProperty(indexKey, 0)
        requestBody.addProperty(batchCountKey, Int.MAX_VALUE)

        return requestBody
    }

    private fun handleError(errorMessage: String){
        Logger.instance.error(errorMessage)

        getOrganizationsMiniInterface?.run {
            onRequestFailed()
        }

        AppUtils.handleRequestError(context, 0)
    }

    /**
     * Upserts by primary key through copyToRealmOrUpdate inside one transaction. If anything
     * throws before commit, finally finds the transaction still open and cancels it before closing
     * the instance, and the exception still reaches the caller. An empty list commits an empty
     * transaction.
     */
    private fun saveToRealm(organizationListIn: List<OrganizationMini>) {

        val realm = Realm.getDefaultInstance()

        try {
            realm.beginTransaction()

            if (!organizationListIn.isEmpty())
                realm.copyToRealmOrUpdate(organizationListIn)

            realm.commitTransaction()
        } finally {
            if (realm.isInTransaction)
                realm.cancelTransaction()
            realm.close()
        }
    }

    fun fetch() {
        getOrganizationsMiniInterface?.run {
            onRequestStarted()
        }
        // The JsonObject's string form is interpolated directly into the path passed to the API.
        val queryString = "v2/Organizations/Mini?criteria=${buildRequestCriteria()}"
        call = api.getOrganizationsMini(queryString)
        call?.enqueue(object : Callback<OrganizationSearchResultMini> {
            override fun onResponse(
                call: Call<OrganizationSearchResultMini>,
                response: Response<OrganizationSearchResultMini>) : Unit {
                if (response.isSuccessful) {
                    Logger.instance.info("Get all organizations mine (v2/Organizations/Mini) request was successful.")
                    //add the list from the response body to the organizations list
                    response.body()?.result?.let { result: List<OrganizationMini> ->
                        organizations.addAll(result)
                    }

                    try {
                        saveToRealm(organizations)
                    } catch (e:Exception) {
                        e.printStackTrace()
                        Logger.instance.warn("Exception in saving organizations mini to db: ${e.message}")
                    } finally {
                        getOrganizationsMiniInterface.onOrganizationsLoaded(organizations)
                    }
                } else {
                    when {
                        call.isCanceled -> return
                        else -> handleError("Get organizations mini failed with response code: ${response.code()}")
                    }
                }
            }

            override fun onFailure(call: Call<OrganizationSearchResultMini>, t: Throwable): Unit {
                when{
                    call.isCanceled -> return
                    else -> {
                        Logger.instance.error("Get organizations mini failed with exception: ${t.message}")
                        getOrganizationsMiniInterface.onRequestFailed()

                        AppUtils.handleRequestError(context, 0)
                    }
                }
            }
        })
    }
}
