/*
 * Declares Retrofit HTTP endpoints for the message feed, users, patients, locations, organizations
 * and assignments, on top of those inherited from CommonCollaborationApi. Every method but recall
 * returns a Call that the caller runs with execute or enqueue. There are two families:
 * Services.WebApi paths that carry ids in the path or query, and the FromAxess methods that POST
 * to one UpsRestApi endpoint, naming the real HTTP method in a fixed query and the target path in
 * apiUrl. All paths are relative, so they resolve against the base URL, which Retrofit requires to
 * end in a slash.
 */
package app.presentation;

import androidx.lifecycle.LiveData;

import com.ralvenex.collaboration.models.assignmentstaff.AssignmentByLocation;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.Subscribers;
import com.ralvenex.collaboration.models.assignmentstaff.userassignments.UserAssignmentsForActiveShift;
import com.ralvenex.collaboration.models.chat.FeedMessage;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.collaboration.models.chat.FeedUserProperties;
import com.ralvenex.collaboration.models.chat.PredefinedMessage;
import com.ralvenex.collaboration.models.locations.Locations;
import com.ralvenex.collaboration.models.organizations.Location;
import com.ralvenex.collaboration.models.organizations.OrganizationForLocation;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.AssignmentsArea;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Organizations;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid.AssignmentsById;
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse;
import com.ralvenex.unitecollaboratecommon.models.integration.IntegrationResponse;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationSearchResultMini;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Represents APIs that devote to work with the message feed.
 */
@SuppressWarnings("SpellCheckingInspection")
public interface MessageFeedApi extends CommonCollaborationApi {

    /**
     * Only this endpoint uses api/v1, while the other Services.WebApi endpoints use api/v2. The
     * int id is written into the path through its string form.
     */
    @GET("Services.WebApi/api/v1/AssignmentAreas/{id}")
    Call<AssignmentsArea> getAssignmentsArea(@Path("id") int assignmentId);

    @GET("Services.WebApi/api/v2/Locations/{id}")
    Call<Location> getLocationByLocationId(@Path("id") int locationId);

    @GET("Services.WebApi/api/v2/Organizations")
    Call<Organizations> getOrganizationsByLocations(@Query("criteria") String criteria);

    /**
     * The String id is URL-encoded before substitution, so a slash inside it becomes %2F instead
     * of adding a path segment.
     */
    @GET("Services.WebApi/api/v2/Patients/Information/{id}")
    Call<Patient> getPatient(@Path("id") String patientId);

    /**
     * All location ids travel in one query value, so the caller must join them into a single
     * string before calling, and Retrofit URL-encodes the result.
     */
    @GET("Services.WebApi/api/v2/Patients/Information")
    Call<List<Patient>> getPatientsForLocations(@Query("locationids") String locationIds);

    @GET("Services.WebApi/api/v2/Locations/{id}/assignments")
    Call<AssignmentByLocation> getLocationAssignments(@Path("id") String locationId);

    @GET("Services.WebApi/api/v2/Integrations")
    Call<IntegrationResponse> getIntegrations();

    @GET("Services.WebApi/api/v2/Organizations/{id}")
    Call<OrganizationForLocation> getOrganization(@Path("id") int id);

    @GET("Services.WebApi/api/v2/Locations")
    Call<Locations> getLocationsByOrganizationIds(@Query("criteria") String criteria);

    @GET("Services.WebApi/api/v2/Users/{id}/assignments")
    Call<List<AssignmentsById>> getAssignmentsById(@Path("id") int id);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Organizations> getOrganizationsByLocationsFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<List<Patient>> getPatientsForLocationsFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Patient> getPatientFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Location> getLocationByLocationIdFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Locations> getLocationsEndpointFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<OrganizationForLocation> getOrganizationFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<AssignmentsArea> getAssignmentsAreaFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<AssignmentByLocation> getLocationAssignmentsFromAxess(@Query("apiUrl") String apiUrl);

    /**
     * Unlike its siblings, this variant fixes apiUrl in the path to v2/Integrations, the same tail
     * that getIntegrations reaches directly, so it takes no arguments.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=GET&apiUrl=v2/Integrations")
    Call<IntegrationResponse> getIntegrationsFromAxess();

    /**
     * Here the fixed query is method=POST, and the RequestBody is forwarded unchanged, so the
     * caller sets its content type and bytes. apiUrl still selects the target path.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=POST")
    Call<Organizations> getOrganizationsByCriteriaFromAxess(@Query("apiUrl") String apiUrl, @Body RequestBody request);

    @POST("SystemManagerService.svc/UpsRestApi?method=POST")
    Call<List<Patient>> getPatientsByLocationIdsFromAxess(@Query("apiUrl") String apiUrl, @Body RequestBody criteriaRequest);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<List<AssignmentsById>> getAssignmentsByIdFromAxess(@Query("apiUrl") String apiUrl);

    /**
     * Uses the same UpsRestApi GET route as the FromAxess methods and differs only in that the
     * response is parsed as UserAssignmentsForActiveShift.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<UserAssignmentsForActiveShift> getAssignments(@Query("apiUrl") String apiUrl);

    @POST("ConversationManagerService.svc/GetPredefinedMessages")
    Call<List<PredefinedMessage>> getPredefinedMessages(@Body JsonArray request);

    @POST("UserManagerService.svc/StaffSearch")
    Call<StaffSearchResult> getStaffSearch(@Body JsonObject request);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<OrganizationSearchResultMini> getOrganizationsMini(@Query("apiUrl") String apiUrl);

    /**
     * The boxed Integer id is serialized by the configured converter as the whole request body. A
     * ResponseBody result skips conversion, so the caller reads the raw bytes and must close it.
     */
    @POST("MessageFeedService.svc/GetAttachment")
    Call<ResponseBody> getAttachment(@Body Integer attachmentId);

    @POST("MessageFeedService.svc/Subscribe")
    Call<ResponseBody> subscribeToEntityFeed(@Body JsonArray accamIds);

    /**
     * GetMessages2 and GetMessages3 both take a JsonObject request. The 3 variant is parsed as
     * FeedMessageEnriched and the 2 variant as FeedMessage, and the ByEntityIds pair below follows
     * the same split.
     */
    @POST("MessageFeedService.svc/GetMessages2")
    Call<List<FeedMessage>> getFeedMessages2(@Body JsonObject getFeedMessagesRequest);

    @POST("MessageFeedService.svc/GetMessages3")
    Call<List<FeedMessageEnriched>> getFeedMessages3(@Body JsonObject getFeedMessagesRequest);

    @POST("MessageFeedService.svc/GetMessagesByEntityIds2")
    Call<List<FeedMessage>> getFeedMessagesByEntityIds2(@Body JsonObject getFeedMessagesRequest);

    @POST("MessageFeedService.svc/GetMessagesByEntityIds3")
    Call<List<FeedMessageEnriched>> getFeedMessagesByEntityIds3(@Body JsonObject getFeedMessagesRequest);

    @POST("MessageFeedService.svc/GetMessageUserProperties")
    Call<List<FeedUserProperties>> getMessageReads(@Body long[] messageIds);

    @POST("MessageFeedService.svc/DeleteMessagesByEntityIds")
    Call<ResponseBody> clearFeed(@Body JsonArray entityIdList);

    @POST("MessageFeedService.svc/Send")
    Call<FeedMessage> sendFeedMessage(@Body JsonObject sendMessageRequest);

    @POST("MessageFeedService.svc/DeleteMessages")
    Call<ResponseBody> deleteMessage(@Body JsonArray entityIdList);

    /**
     * GetSubscribers returns a bare list of Integer, while GetSubscribers2 takes the same
     * JsonObject body type and parses the response into a Subscribers object.
     */
    @POST("MessageFeedService.svc/GetSubscribers")
    Call<List<Integer>> getSubscribers(@Body JsonObject accamIds);

    @POST("MessageFeedService.svc/GetSubscribers2")
    Call<Subscribers> getSubscribers2(@Body JsonObject accamIds);

    @POST("MessageFeedService.svc/AddSubscriptionForUser")
    Call<ResponseBody> addSubscriptionForUser(@Body JsonObject body);

    @POST("MessageFeedService.svc/NotifyUser")
    Call<ResponseBody> notifyUser(@Body JsonObject notifyUserRequest);

    @POST("MessageFeedService.svc/MessageRead")
    Call<ResponseBody> setMessageRead(@Body List<Integer> messageIdList);

    @POST("MessageFeedService.svc/GetSubscriptions")
    Call<List<Subscription>> getSubscriptions();

    /**
     * Returns LiveData instead of Call, so it only works if the Retrofit instance has a call
     * adapter that can produce LiveData of ApiResponse.
     */
    @POST("MessageFeedService.svc/RecallMessages")
    LiveData<ApiResponse<kotlin.Unit>> recall(@Body JsonArray messageIds);

    /**
     * GetUsers2 takes a JsonObject body and GetUsers takes a JsonArray, and both parse the
     * response into a list of User.
     */
    @POST("UserManagerService.svc/GetUsers2")
    Call<List<User>> getUsers2(@Body JsonObject getUsersRequest);

    @POST("UserManagerService.svc/GetUsers")
    Call<List<User>> getUsers(@Body JsonArray request);
}
