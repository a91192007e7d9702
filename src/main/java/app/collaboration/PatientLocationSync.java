/*
 * Builds the current user's patient and location data through a chain of asynchronous Retrofit
 * calls, storing what it receives in Realm. load starts the chain: newer servers give the user's
 * organizations and assigned locations through a staff search, while older ones give assignments
 * by id, whose areas are each resolved to an organization. From the collected access organizations
 * it loads locations (some by id with their bed parents, the rest by organization in pages), then
 * organization records, then optionally patients per location. The fields gather state across
 * these callbacks and are never cleared. At the end the presenter gets the merged maps and
 * finishLoading either saves assigned patients or starts the subscription sync.
 */
package app.collaboration;

import android.content.Context;
import android.text.TextUtils;

import com.ralvenex.collaboration.models.locations.Location;
import com.ralvenex.collaboration.models.locations.Locations;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.AssignmentsArea;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Organizations;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid.AssignmentsById;
import com.ralvenex.collaboration.models.user.UserOrganizationsAndAssignments;
import com.ralvenex.unitecollaboratecommon.models.users.Organisation;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.uniteidentityprovider.AuthConfigReader;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignedOrganization;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import app.presentation.DataPresenter;
import app.presentation.ListUpdateView;
import app.presentation.LocationsLoadedCallback;

import app.listeners.ListeningFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import app.feed.FeedUtils;
import app.feed.RealmStorage;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger;

public class PatientLocationSync {
    /**
     * Every organization id met during the sync, from resolved areas, configured access
     * organizations and assigned organizations; handed to the presenter together with the patient
     * maps.
     */
    private final HashSet<Integer> organizationIds= new HashSet<>();
    /**
     * Assigned location ids whose organization lies outside the access organizations; filled only
     * when assigned units are ignored, and loaded by id before the organization-wide location
     * fetch.
     */
    private final Set<Integer> locationIdsOutsideAccess= new HashSet<>();
    /**
     * Organizations of role type 0 assignments that are outside the access set; appended after the
     * access ids in the organization id array, then added to accessOrganizationIds so their
     * organization records are fetched as well.
     */
    private final List<Integer> organizationIdsOutsideAccess = new ArrayList<>();
    private final Context context;
    /**
     * Created on the first call of loadUserOrganizations and kept, so a later call skips the user
     * lookup and goes straight to the location step.
     */
    private UserFetcher userOrganizationsLoader;
    // Organization ids keyed by assignment area; a null value is not yet retrieved
    private HashMap<Integer, Integer> areaOrganizationIds = new HashMap<>();
    /**
     * Organizations whose locations are requested, and the Ids filter of the organization fetch;
     * filled from the user record, configured access organizations, assigned organizations and
     * resolved areas.
     */
    private final Set<Integer> accessOrganizationIds = new HashSet<>();
    /**
     * A key is put with a null value as soon as a location is known to be assigned, so assigned
     * locations without patients still reach the presenter; the lists are built in
     * requestPatientsByLocations.
     */
    private final HashMap<Integer, List<Patient>> assignedLocationPatients; // assigned locations and their patients
    private final Set<Integer> assignedLocationIds; // assigned location ids
    /**
     * Every cached location of the requested organizations, keyed by location id, with a null
     * value until a patient list is built for it.
     */
    private final HashMap<Integer, List<Patient>> locationPatients;
    private final DataPresenter listener;
    /**
     * When false, no patients are requested and the presenter gets the location maps with null
     * values only.
     */
    private final boolean fetchPatientsRemotely;
    /**
     * Chooses how reportError passes a failure to the presenter.
     */
    private final boolean useErrorListener;
    /**
     * Together with the claim collaboration license, makes finishLoading hand over to the
     * subscription sync instead of saving assigned patients.
     */
    private final boolean startupSync;

    /**
     * startupSync must be non-null: it is unboxed into the primitive field, and null would throw a
     * NullPointerException here.
     */
    public PatientLocationSync(
            Context context,
            DataPresenter listener,
            boolean fetchPatientsRemotely,
            boolean useErrorListener,
            Boolean startupSync) {
        this.context = context;
        this.assignedLocationIds = new HashSet<>();
        this.assignedLocationPatients = new HashMap<>();
        this.locationPatients = new HashMap<>();
        this.listener = listener;
        this.fetchPatientsRemotely = fetchPatientsRemotely;
        this.useErrorListener = useErrorListener;
        this.startupSync = startupSync;
    }

    /**
     * Compares two assignment records as unordered data: both null counts as equal, only one null
     * as different. Assigned organization ids are compared as sets with null ids dropped, so order
     * and duplicates do not matter; assignments are compared as sets of text signatures. Used
     * through userAssignmentsUnchanged when load is told of a shift change.
     */
    public static boolean assignmentInformationEquals(AssignmentInformation info1, AssignmentInformation info2) {
        if (info1 == null && info2 == null) {
            return true;
        }
        if (info1 == null || info2 == null) {
            return false;
        }

        Set<Integer> orgIds1 = info1.getAssignedOrganizations() == null ? Collections.emptySet() :
                info1.getAssignedOrganizations().stream()
                        .map(AssignedOrganization::getId)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
        Set<Integer> orgIds2 = info2.getAssignedOrganizations() == null ? Collections.emptySet() :
                info2.getAssignedOrganizations().stream()
                        .map(AssignedOrganization::getId)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
        if (!orgIds1.equals(orgIds2)) {
            return false;
        }

        // Each assignment is compared as "roleId-organizationId-[sorted location ids]"
        Set<String> assignmentSignatures1 = info1.getAssignments() == null ? Collections.emptySet() :
                info1.getAssignments().stream()
                        .map(a -> {
                            // A missing organization becomes the text null inside the signature
                            // instead of excluding the assignment.
                            Integer orgId = a.getStaffSearchOrganization() != null ? a.getStaffSearchOrganization().getId() : null;
                            List<Integer> locations = a.getStaffSearchAssignmentLocationIds() != null
                                    ? new ArrayList<>(a.getStaffSearchAssignmentLocationIds())
                                    : Collections.emptyList();
                            // The list is copied before sorting so the model's own list keeps its
                            // order; sorting makes location order irrelevant, so role 3,
                            // organization 12 with locations [9, 4] or [4, 9] both give 3-12-[4,
                            // 9].
                            Collections.sort(locations);
                            return a.getAssignmentRoleId() + "-" + orgId + "-" + locations.toString();
                        })
                        .collect(Collectors.toSet());


        // Same signature rule for the second record; duplicate assignments collapse into one set
        // element.
        Set<String> assignmentSignatures2 = info2.getAssignments() == null ? Collections.emptySet() :
                info2.getAssignments().stream()
                        .map(a -> {
                            Integer orgId = a.getStaffSearchOrganization() != null ? a.getStaffSearchOrganization().getId() : null;
                            List<Integer> locations = a.getStaffSearchAssignmentLocationIds() != null
                                    ? new ArrayList<>(a.getStaffSearchAssignmentLocationIds())
                                    : Collections.emptyList();
                            Collections.sort(locations);
                            return a.getAssignmentRoleId() + "-" + orgId + "-" + locations.toString();
                        })
                        .collect(Collectors.toSet());


        return assignmentSignatures1.equals(assignmentSignatures2);
    }


    /**
     * Compares stored staff-search organizations with the user's organisations as id sets, so
     * order and duplicates are ignored; null ids are dropped on the staff side only, and two null
     * lists count as equal.
     */
    private boolean staffOrganisationsEqual(List<StaffSearchOrganization> staffOrgs, List<Organisation> orgs) {
        if (staffOrgs == null && orgs == null) {
            return true;
        }
        if (staffOrgs == null || orgs == null) {
            return false;
        }
        Set<Integer> staffOrgIds = staffOrgs.stream()
                .map(StaffSearchOrganization::getId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        return staffOrgIds.equals(
                orgs.stream()
                        .map(Organisation::getId)
                        .collect(Collectors.toSet())
        );
    }
    /**
     * True when the Realm copy of the user's organizations and assignments matches the freshly
     * loaded user on both counts; a missing side on only one end counts as a change.
     */
    private boolean userAssignmentsUnchanged(User user, UserOrganizationsAndAssignments realmData) {
        if (user == null && realmData == null) {
            return true;
        }
        if (user == null || realmData == null) {
            return false;
        }
        boolean organisationsEqual = staffOrganisationsEqual(
                realmData.getOrganisations(),
                user.getOrganisations()
        );
        boolean assignmentsEqual = assignmentInformationEquals(
                realmData.getAssignmentInformation(),
                user.getAssignmentInformation()
        );
        return organisationsEqual && assignmentsEqual;
    }


    /**
     * Servers reporting API version 5 or later are reached through the session client with a
     * relative path; older servers use the default client's typed endpoint.
     */
    private Call<AssignmentsArea> createAssignmentsAreaCall(int id){
        if(CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=5){
            return ApiClientProvider.getSessionInstance(context).getService().getAssignmentsAreaFromAxess("v1/AssignmentAreas/"+id);
        }
        return ApiClientProvider.getDefaultInstance(context).getService().getAssignmentsArea(id);

    }

    /**
     * Resolves one assignment area to its organization. One of these runs per area at the same
     * time, and each response updates the shared maps and then checks whether any area is still
     * unresolved.
     */
    private void requestAssignmentsArea(int assignmentAreaId) {
        Call<AssignmentsArea> call = createAssignmentsAreaCall(assignmentAreaId);

        call.enqueue(new Callback<AssignmentsArea>() {
            @Override
            public void onResponse(Call<AssignmentsArea> call, Response<AssignmentsArea> response) {
                if (response.code() == 200) {
                    Logger.info("getAssignmentsAreaApiRequest request was successful.");
                    AssignmentsArea assignmentsArea = response.body();
                    if(assignmentsArea != null) {
                    if(assignmentsArea.getOrganization() != null) {
                        // The organization record is written to Realm in its own transaction
                        // before its id is recorded in the maps.
                        Realm realm = RealmStorage.getRealm(context);
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(assignmentsArea.getOrganization());
                        realm.commitTransaction();
                        // The key here is the area id from the response body, while the removal
                        // below uses the requested id.
                        areaOrganizationIds.put(assignmentsArea.getId(), assignmentsArea.getOrganization().getId());
                        organizationIds.add(assignmentsArea.getOrganization().getId());
                        realm.close();
                    }else{
                        // An area without an organization is dropped so it no longer counts as
                        // pending; otherwise collectAccessOrganizations would keep returning false
                        // and the sync would not move on.
                        areaOrganizationIds.remove(assignmentAreaId);
                    }
                    }

                    Logger.info("Organizations retrieved for the assignment areas: " + areaOrganizationIds);
                    boolean hasAllOrganizations;
                    // A response that leaves no null value behind moves the sync on; while any
                    // area is still pending, this response stops here and the remaining ones
                    // decide.
                    hasAllOrganizations = collectAccessOrganizations();

                    if (hasAllOrganizations) {
                        loadUserOrganizations();
                    }
                } else if (!call.isCanceled()) {
                    Logger.warning("Get assignments area failed with response code " + response.code());
                    reportError(response.code());
                }
            }

            @Override
            public void onFailure(Call<AssignmentsArea> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warning("Get assignments area failed with exception " + t.getMessage());
                    // A transport failure has no HTTP status, so code 0 is reported.
                    reportError(0);
                }
            }
        });
    }

    /**
     * The user id comes from the stored preferences; version 5 or later uses the v2 users path
     * through the session client.
     */
    private Call<List<AssignmentsById>> createAssignmentsByIdCall(){
        if(CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=5){
            return ApiClientProvider.getSessionInstance(context).getService().getAssignmentsByIdFromAxess("v2/Users/"+CommonSharedPreferencesManager.getInstance(context).getUserId()+"/assignments");
        }
        return ApiClientProvider.getDefaultInstance(context).getService().getAssignmentsById(CommonSharedPreferencesManager.getInstance(context).getUserId());

    }

    /**
     * Start of the older-server path. Each assignment's location becomes an assigned location with
     * a null patient list, and each assignment area is put into areaOrganizationIds with a null
     * organization to mark it pending.
     */
    private void requestAssignmentsById() {
        Call<List<AssignmentsById>> call = createAssignmentsByIdCall();

        call.enqueue(new Callback<List<AssignmentsById>>() {
            @Override
            public void onResponse(Call<List<AssignmentsById>> call, Response<List<AssignmentsById>> response) {
                if (response.code() == 200) {
                    Logger.info("getAssignmentsByUserIdRequest request was successful.");
                    List<AssignmentsById> assignmentsByIdList = response.body();

                    if (assignmentsByIdList != null && assignmentsByIdList.size() > 0) {
                        for(AssignmentsById assignmentsById: assignmentsByIdList) {
                            for (com.ralvenex.collaboration.models.patient.allpatients.assignmentsbyid.Assignment assignment : assignmentsById.getAssignments()) {
                                assignedLocationIds.add(assignment.getLocationId());
                                assignedLocationPatients.put(assignment.getLocationId(), null);
                            }

                            // Duplicate area ids collapse into one map entry, so each area is
                            // requested once.
                            areaOrganizationIds.put(assignmentsById.getAssignmentAreaId(), null);
                        }
                        Logger.info("Getting organizations for the assignment areas: " + areaOrganizationIds);
                        // Requests one organization per area key gathered above; the sync
                        // continues from those responses.
                        requestOrganizationsForAreas();
                    } else {
                        // With no assignments there is no area to resolve, so the sync goes
                        // straight to the user's organizations.
                        loadUserOrganizations();
                    }
                } else if (!call.isCanceled()) {
                    Logger.warning("Get assignments by id failed with response code " + response.code());
                    reportError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<AssignmentsById>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warning("Get assignments by id failed with exception " + t.getMessage());
                    reportError(0);
                }
            }
        });
    }

    /**
     * The criteria is JSON text; version 5 or later sends it as a query parameter of the v2
     * locations path.
     */
    private Call<Locations> createLocationsCall(String criteria){
        if(CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=5){
            return ApiClientProvider.getSessionInstance(context).getService().getLocationsEndpointFromAxess("v2/Locations?criteria="+criteria);
        }

        return ApiClientProvider.getDefaultInstance(context).getService().getLocationsByOrganizationIds(criteria);

    }

    // Loads the given locations and, recursively, the parent locations of any beds among them
    private void requestLocationsByIds(Set<Integer> locationIds, LocationsLoadedCallback  callBack) {
        // Builds criteria such as {"Filters":[{"Ids":[101,102]}],"Index":0,"BatchCount":100}; only
        // this first page of up to 100 locations is requested.
        JsonObject gsonBuilder = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject ids = new JsonObject();
        JsonArray filterArrIds = new JsonArray();
        for (Integer locationId : locationIds) {
            filterArrIds.add(locationId);
        }
        ids.add("Ids", filterArrIds);
        filters.add(ids);
        gsonBuilder.add("Filters", filters);
        gsonBuilder.addProperty("Index", 0);
        gsonBuilder.addProperty("BatchCount", 100);

        String criteria = gsonBuilder.toString();
        Call<Locations> call = createLocationsCall(criteria);
        call.enqueue(new Callback<Locations>() {
            @Override
            public void onResponse(Call<Locations> call, Response<Locations> response) {
                Set<Integer> parentLocationsIds = new HashSet<>();

                if (response.code() == 200) {
                    Logger.info( "getLocationsByLocationIds request was successful.");
                    Locations apiKindBased = response.body();
                    if (apiKindBased != null) {
                        // The true flag and the requested ids are passed to saveLocations along
                        // with the response.
                        RealmStorage.saveLocations(apiKindBased, context, true, locationIds);
                        for (Location location : apiKindBased.getLocations()) {
                            // Beds pull in their parents: if 101 is a bed under 50 and 102 is a
                            // room, the next round requests only {50}, and the callback fires once
                            // a round finds no bed.
                            if (location.getKind().equals("Bed")) {
                                parentLocationsIds.add(location.getParentId());
                            }
                        }
                    }
                } else if (!call.isCanceled()) {
                    Logger.warning("Get locations by locationIds failed with response code " + response.code());
                }
                    // Errors here do not stop the sync: a failed status leaves no parents and does
                    // not call reportError, so the callback still runs and the organization-wide
                    // fetch goes ahead.
                    if (!parentLocationsIds.isEmpty()) {
                        requestLocationsByIds(parentLocationsIds, callBack);
                    } else {
                        callBack.onLocationsLoaded();
                    }
            }

            @Override
            public void onFailure(Call<Locations> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warning("Get locations by locationIds failed with exception " + t.getMessage());
                }
                // A transport failure also ends this branch through the callback rather than
                // through reportError.
                callBack.onLocationsLoaded();
            }
        });
    }


    /**
     * Fetches locations of the access organizations page by page, then moves to the organization
     * fetch or the patient step. filterArr holds the access ids, organizationIdsArr those ids plus
     * any outside-access organizations, and offset is the start of the page.
     */
    private void requestLocationsByOrganizations(JsonArray filterArr, Integer [] organizationIdsArr, int offset) {
            // An empty filter means there were no access organizations whose locations could be
            // paged.
            if (filterArr.isEmpty()) {
                // Outside-access organizations can still be in accessOrganizationIds, so their
                // records are fetched before the sync finishes.
                if(!accessOrganizationIds.isEmpty()){
                    requestOrganizationsByIds(0, organizationIdsArr);
                    return;
                }
                // With nothing to fetch, the cached locations are registered and the presenter
                // gets the maps without any patient request.
                cacheLocationsAndGetIds(organizationIdsArr);
                if (listener != null) {
                    listener.mergeData(locationPatients, assignedLocationPatients, organizationIds);
                }
                finishLoading();
                return;
            }

            // The network is skipped when AppUtils reports the cache as current and RealmStorage
            // reports these organizations as stored.
            boolean locationOutOfSync = AppUtils.isLocationCacheExpired(context);
            Logger.info( "Location cache is older than 24 hours = " + locationOutOfSync);
            if (!locationOutOfSync && RealmStorage.areOrganizationsInDb(context, organizationIdsArr)) {
                Logger.info("Locations and organizations are already in DB");
                requestPatientsOrFinish(organizationIdsArr);
                return;
            }

            Logger.info("Locations and organizations are not in DB or older than 24 hours. Continue retrieving from server");
            // Criteria looks like
            // {"Filters":[{"OrganizationIds":[3,7]}],"Index":0,"BatchCount":200}, with Index moved
            // forward on each page.
            JsonObject gsonBuilder = new JsonObject();
            JsonArray filters = new JsonArray();
            JsonObject ids = new JsonObject();

            ids.add("OrganizationIds", filterArr);
            filters.add(ids);
            gsonBuilder.add("Filters", filters);
            gsonBuilder.addProperty("Index", offset);
            gsonBuilder.addProperty("BatchCount", 200);

            String criteria = gsonBuilder.toString();
            Call<Locations> call = createLocationsCall(criteria);
            call.enqueue(new Callback<Locations>() {
                @Override
                public void onResponse(Call<Locations> call, Response<Locations> response) {
                    if (response.code() == 200) {
                        Locations organizationBased = response.body();
                        if (organizationBased != null) {
                            Logger.info("getLocationsByOrganizationsApiCall request was successful.");
                            // Saved with the false flag and an empty id set, unlike the by-id
                            // path.
                            RealmStorage.saveLocations(organizationBased, context, false, new HashSet<>());
                            // Paging follows the response's own index and batch count: index 0,
                            // batch 200 and total 450 ask for 200, then 400, and stop because 600
                            // is not below 450. Each later page passes the cache check above again
                            // before its request.
                            if ((organizationBased.getIndex() + organizationBased.getBatchCount()) < organizationBased.getTotalCount()) {
                                // Fetch the next page of locations
                                requestLocationsByOrganizations(filterArr, organizationIdsArr, (organizationBased.getIndex() + organizationBased.getBatchCount()));
                            } else {
                                // All pages of locations received
                                if(!accessOrganizationIds.isEmpty()) {
                                    // Organization records are fetched next, and that step writes
                                    // the cache timestamp when it completes.
                                    requestOrganizationsByIds(0, organizationIdsArr);
                                }else {
                                    // The timestamp is written only after the last page, so an
                                    // interrupted fetch leaves the previous timestamp in place.
                                    CommonSharedPreferencesManager.getInstance(context).setLocationsCacheTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                                    requestPatientsOrFinish(organizationIdsArr);
                                }
                            }
                        }
                    } else if (!call.isCanceled()) {
                        Logger.warning("Get locations by organizations failed with response code " + response.code());
                        reportError(response.code());
                    }
                }

                @Override
                public void onFailure(Call<Locations> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Logger.warning("Get locations by organizations failed with exception " + t.getMessage());
                        reportError(0);
                    }
                }
            });

    }

    /**
     * Entry to the location step. It first folds resolved area organizations into
     * accessOrganizationIds and does nothing while any area is unresolved.
     */
    private void requestLocationsForOrganizations(Set<Integer> accessOrganizationIds){
        boolean hasAllOrganizations = collectAccessOrganizations();
        // filterArr is built after collectAccessOrganizations, so it includes the folded area
        // organizations when the argument is this.accessOrganizationIds, as it is in every call in
        // this class.
        JsonArray filterArr = new JsonArray();
        Integer [] organizationIdsArr;
        for (Integer accessOrgId : accessOrganizationIds) {
            filterArr.add(accessOrgId);
        }

        if (hasAllOrganizations) {
            // The array lists access ids first, then outside-access ids: access {3, 7} and outside
            // [9] give [3, 7, 9], while the location filter stays [3, 7].
            organizationIdsArr = new Integer[filterArr.size() + organizationIdsOutsideAccess.size()];
            for (int i = 0; i < filterArr.size(); i++) {
                organizationIdsArr[i] = filterArr.get(i).getAsInt();
            }
            if (!organizationIdsOutsideAccess.isEmpty()) {
                for (int i = 0; i < organizationIdsOutsideAccess.size(); i++) {
                    organizationIdsArr[filterArr.size() + i] = organizationIdsOutsideAccess.get(i);
                }
                // Adding the outside organizations after filterArr is built keeps them out of the
                // location filter but includes them in the later organization fetch.
                this.accessOrganizationIds.addAll(organizationIdsOutsideAccess);
            }
            Logger.info("All organizations for which we need to retrieve locations: " + filterArr + " organizationIdsOutsideAccessOrganizations = " + organizationIdsOutsideAccess);
            Logger.info("LocationIdsOutsideAccessOrganizations: " + locationIdsOutsideAccess );
            // Locations of outside-access assignments are loaded by id first, and the
            // organization-wide fetch starts only from that chain's callback.
            if (!locationIdsOutsideAccess.isEmpty()) {
                requestLocationsByIds(locationIdsOutsideAccess, new LocationsLoadedCallback() {
                    @Override
                    public void onLocationsLoaded() {
                        requestLocationsByOrganizations(filterArr, organizationIdsArr, 0);
                    }
                });
            } else {
                requestLocationsByOrganizations(filterArr, organizationIdsArr, 0);
            }
        }
    }

    // Registers the cached locations of the organizations and returns their ids comma-separated
    private String cacheLocationsAndGetIds(Integer [] organizationIdsArr) {
        String locationIds = "";
        ArrayList<Integer> ids = new ArrayList<>();
        Realm realm = RealmStorage.getRealm(context);

        // The in query matches locations whose currentOrganization is one of the array's ids.
        RealmResults<Location> realmResults = realm.where(Location.class).in("currentOrganization", organizationIdsArr).findAll();
        for (Location location : realmResults) {
            ids.add(location.getId());
            // Each found location gets a null entry so it reaches the presenter even when no
            // patient is at it.
            locationPatients.put(location.getId(),null);
        }
        // Ids 4, 9 and 12 give "4,9,12"; the trailing comma is trimmed only when something was
        // appended, so no location gives an empty string.
        for (Integer id : ids) {
            locationIds = locationIds.concat(id + ",");
        }
        if (!TextUtils.isEmpty(locationIds)) {
            locationIds = locationIds.substring(0, locationIds.length() - 1);
        }
        realm.close();
        return locationIds;
    }

    /**
     * Sends one request per area key at once; the responses are counted back through
     * collectAccessOrganizations rather than chained.
     */
    private void requestOrganizationsForAreas(){
        for(Map.Entry<Integer, Integer>entry: areaOrganizationIds.entrySet()){
            requestAssignmentsArea(entry.getKey());
        }
    }
    private Call<Organizations> createOrganizationsCall(String criteria){

        // Sites at 6.12 or later with the patient service at 4.19 or later get the criteria as a
        // text/plain POST body to the search endpoint; otherwise it goes in the query string (API
        // version 5 or later) or to the default client.
        if (AppUtils.isVersionAtLeast("6.12",
                CommonSharedPreferencesManager.getInstance(context).getAxessSiteVersion()) &&
                AppUtils.isVersionAtLeast("4.19",
                        CommonSharedPreferencesManager.getInstance(context).getAxessUnitePsVersion())) {
            return ApiClientProvider.getSessionInstance(context).getService().
                    getOrganizationsByCriteriaFromAxess("v2/Organizations/Search",
                            RequestBody.create(criteria,
                                    MediaType.get("text/plain"))
                    );
        }
        if(CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=5){
            return ApiClientProvider.getSessionInstance(context).getService().getOrganizationsByLocationsFromAxess("v2/Organizations?criteria="+criteria);
        }
        return ApiClientProvider.getDefaultInstance(context).getService().getOrganizationsByLocations(criteria);

    }

    /**
     * Pages through organization records for accessOrganizationIds; organizationIdsArr is not used
     * in the request and is only passed on to the patient step.
     */
    private void requestOrganizationsByIds(int page_index, Integer[] organizationIdsArr) {
        JsonObject gsonBuilder = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject ids = new JsonObject();
        JsonArray filterArr = new JsonArray();
        // The filter comes from accessOrganizationIds, which by this step also holds any
        // outside-access organizations.
        for(Integer accessOrgId : accessOrganizationIds){
            filterArr.add(accessOrgId);
        }
        ids.add("Ids", filterArr);
        filters.add(ids);
        gsonBuilder.add("Filters", filters);
        gsonBuilder.addProperty("Index", page_index);
        gsonBuilder.addProperty("BatchCount", 200);

        String criteria = gsonBuilder.toString();
        Call<Organizations> call = createOrganizationsCall(criteria);
        call.enqueue(new Callback<Organizations>() {
            @Override
            public void onResponse(Call<Organizations> call, Response<Organizations> response) {
                if (response.code() == 200) {
                    Logger.info("getOrganizationsByOrganizationIds request was successful.");
                    Organizations organizations = response.body();
                    if(organizations != null) {
                        Realm realm = RealmStorage.getRealm(context);
                        realm.beginTransaction();
                        // Each page's organizations are written in one Realm transaction.
                        realm.copyToRealmOrUpdate(organizations.getOrganizations());
                        realm.commitTransaction();
                        // Paging follows the same index plus batch count rule as the locations
                        // fetch.
                        if ((organizations.getIndex() + organizations.getBatchCount()) < organizations.getTotalCount()) {
                            // Sync remaining organizations
                            requestOrganizationsByIds(organizations.getIndex() + organizations.getBatchCount(), organizationIdsArr);
                        } else {
                            // Sync is done
                            CommonSharedPreferencesManager.getInstance(context).setLocationsCacheTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));

                            requestPatientsOrFinish(organizationIdsArr);
                    }
                        realm.close();
                    }
                } else if (!call.isCanceled()) {
                    Logger.warning("Get organizations by locations failed with response code " + response.code());
                    reportError(response.code());
                }
            }

            @Override
            public void onFailure(Call<Organizations> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warning("Get organizations by locations failed with exception " + t.getMessage());
                    reportError(0);
                }
            }
        });
    }
    /**
     * Ends the organization step: location ids of the organizations are read from Realm, then
     * patients are requested for them, or, with no ids or with remote fetching off, the presenter
     * gets the maps with null patient lists and loading finishes.
     */
    private void requestPatientsOrFinish(Integer[] organizationIdsArr){
        if (fetchPatientsRemotely) {
    String locationIds = cacheLocationsAndGetIds( organizationIdsArr);
    if(!TextUtils.isEmpty(locationIds)){

        requestPatientsByLocations(locationIds);
    }else {
        if (listener != null) {
            listener.mergeData(locationPatients, assignedLocationPatients, organizationIds);
        }
        finishLoading();
    }
    }else{
    // Still needed when patients are not fetched, because it fills locationPatients with every
    // cached location.
    cacheLocationsAndGetIds( organizationIdsArr);
            if (listener != null) {
            listener.mergeData(locationPatients, assignedLocationPatients, organizationIds);
        }
            finishLoading();

    }


}
    /**
     * Groups the returned patients by admitted location into locationPatients and, for assigned
     * locations, also into assignedLocationPatients, then hands both to the presenter and
     * finishes.
     */
    private void requestPatientsByLocations(String locationIds) {
        Call<List<Patient>> call = createPatientsByLocationsCall(locationIds);
        call.enqueue(new Callback<List<Patient>>() {
            @Override
            public void onResponse(Call<List<Patient>> call, Response<List<Patient>> response) {
                List<Patient> patientList;
                if (response.code() == 200) {
                    patientList = response.body();

                    if (patientList != null) {
                        Logger.info("getPatientsByLocations request was successful. List of patients has size: " + patientList.size());
                        Realm realm = RealmStorage.getRealm(context);
                        // The Realm instance is closed in finally even if the lookup or grouping
                        // throws.
                        try {
                            for (Patient patient : patientList) {
                                // The stored location's full name is attached so the patient
                                // carries its location details.
                                String location = RealmStorage.getLocationFullNameFromRealm(realm, patient.getAdmittedLocationIdFromPatient());
                                patient.setLocation(location);
                                List<Patient> patients;
                                // Each add copies the current list into a new one and puts that
                                // back, so the map's previous list object is replaced rather than
                                // modified: two patients at location 5 give [a], then a new [a,
                                // b].
                                if (locationPatients.get(patient.getAdmittedLocationIdFromPatient()) != null) {
                                    patients = new ArrayList<>(Objects.requireNonNull(locationPatients.get(patient.getAdmittedLocationIdFromPatient())));
                                } else {
                                    patients = new ArrayList<>();
                                }

                                patients.add(patient);
                                // A patient at a location not listed by cacheLocationsAndGetIds
                                // still gets its own key.
                                locationPatients.put(patient.getAdmittedLocationIdFromPatient(), patients);

                                // Assigned patients map
                                if (assignedLocationIds.contains(patient.getAdmittedLocationIdFromPatient())) {
                                    // Only locations marked as assigned get a second copy of the
                                    // patient in the assigned map.
                                    List<Patient> assignedPatients;
                                    if (assignedLocationPatients.get(patient.getAdmittedLocationIdFromPatient()) != null) {
                                        assignedPatients = new ArrayList<>(Objects.requireNonNull(assignedLocationPatients.get(patient.getAdmittedLocationIdFromPatient())));
                                    } else {
                                        assignedPatients = new ArrayList<>();
                                    }
                                    assignedPatients.add(patient);
                                    assignedLocationPatients.put(patient.getAdmittedLocationIdFromPatient(), assignedPatients);
                                }
                            }
                        } finally {
                            realm.close();
                        }
                        if (listener != null) {
                            listener.mergeData(locationPatients, assignedLocationPatients, organizationIds);
                        }
                        finishLoading();
                    } else {
                        // A 200 with no body still ends the sync normally, with the maps as they
                        // stand.
                        if (listener != null) {
                            Logger.info("getPatientsByLocations - requestDone - getSubscriptions");
                            listener.mergeData(locationPatients, assignedLocationPatients, organizationIds);
                        }
                        finishLoading();
                    }
                } else if (!call.isCanceled()) {
                    Logger.warning("Get patients by locations failed with response code " + response.code());
                    reportError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Patient>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warning("Get patients by locations failed with exception " + t.getMessage());
                    reportError(0);
                }
            }
        });
    }

    private Call<List<Patient>> createPatientsByLocationsCall(String locationIds){
        if (AppUtils.isVersionAtLeast("6.12",
                CommonSharedPreferencesManager.getInstance(context).getAxessSiteVersion()) &&
                AppUtils.isVersionAtLeast("4.19",
                        CommonSharedPreferencesManager.getInstance(context).getAxessUnitePsVersion())) {
            // On newer sites the comma-separated ids are split into a JSON array of strings, so
            // "12,15" is sent as ["12","15"].
            String [] locationIdsArray = locationIds.split(",");
            JsonArray locationIdsJsonArr = new JsonArray();
            for(String id : locationIdsArray){
                locationIdsJsonArr.add(id);
            }

            return ApiClientProvider.getSessionInstance(context).getService().
                    getPatientsByLocationIdsFromAxess("v2/Patients/InformationByLocationIds",
                            RequestBody.create(locationIdsJsonArr.toString(), MediaType.get("text/plain")));
        }
        if(CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=5){
            return ApiClientProvider.getSessionInstance(context).getService().getPatientsForLocationsFromAxess("v2/Patients/Information?locationids="+locationIds);
        }
        return ApiClientProvider.getDefaultInstance(context).getService().getPatientsForLocations(locationIds);
    }
    /**
     * Hands the collected patient maps and the area organization map to the subscription manager.
     */
    private void runPostSync(){
        FeedSubscriptionManager subscriptionSync = new FeedSubscriptionManager(context, ApiClientProvider.getSessionInstance(context).getService());
        subscriptionSync.fetchSubscriptions(locationPatients, assignedLocationPatients, areaOrganizationIds);
    }

    /**
     * With the claim collaboration license and a startup sync, the subscription sync takes over;
     * otherwise the assigned patients are stored here.
     */
    private void finishLoading() {
        if (CommonSharedPreferencesManager.getInstance(context).isClaimCollaborationLicensed() && startupSync){
            runPostSync();
        } else{
        // Stored assigned patients are deleted before the new set is saved, and the map passes
        // through FeedUtils.filterMissingLocations first.
        RealmStorage.deleteMyPatients(context);
        FeedUtils.filterMissingLocations(assignedLocationPatients, context, true);
        RealmStorage.saveAssignedPatients(context, assignedLocationPatients);
        FeedUtils.sendWidgetUpdate(context);
        }

    }

    /**
     * In BYOD mode the current user's organisations join the access set before the location step;
     * the user lookup runs only the first time, and later calls go on with the access set as it
     * stands.
     */
    private void loadUserOrganizations() {
        if (CommonSharedPreferencesManager.getInstance(context).isByodEnabled()) {
            if (userOrganizationsLoader == null) {
                userOrganizationsLoader = new UserFetcher(context, new ListUpdateView() {
                    @Override
                    public void applyDiff(List responseOwners, List ignored) {
                        // An empty user list does not move the sync on from here.
                        if (!responseOwners.isEmpty()) {
                            Logger.info( "getUserInOrderToGetAffiliatedOrganizations request was successful.");

                            // Each returned user's organisation ids join the access set.
                            for (User user : (List<User>) responseOwners) {
                                accessOrganizationIds.addAll(user.getOrganisationIds());
                            }
                            requestLocationsForOrganizations(accessOrganizationIds);
                        }
                    }

                    @Override
                    public void showEmpty() {
                        requestLocationsForOrganizations(accessOrganizationIds);
                    }

                    @Override
                    public void showList() {

                    }
                });
                List<Integer> userList = new ArrayList<>(Collections.singletonList(CommonSharedPreferencesManager.getInstance(context).getUserId()));
                userOrganizationsLoader.getUsersByIds(userList, true);
            } else {
                requestLocationsForOrganizations(accessOrganizationIds);
            }

        }else{
            requestLocationsForOrganizations(accessOrganizationIds);
        }
    }

    /**
     * Code 0 is passed for transport failures. Without the error listener the presenter only
     * clears its items and AppUtils handles the error; with it, the presenter gets the code
     * itself.
     */
    private void reportError(int code) {
        if (!this.useErrorListener) {
            if (listener != null) {
                listener.removeItems();
            }
            AppUtils.handleRequestError(context, code);
        } else {
            if (listener != null) {
                listener.removeItems(code);
            }
        }
    }
    // Adds the known area organizations to the access organizations; false while any is still missing
    private boolean collectAccessOrganizations() {
        // Example: {5:12, 6:null} adds 12 and returns false; once area 6 resolves or is removed
        // the result is true. An empty map returns true.
        boolean hasAllOrganizations = true;

        for (Map.Entry<Integer, Integer> entry: areaOrganizationIds.entrySet()){
            if (entry.getValue() == null){
                hasAllOrganizations = false;
            } else if (!accessOrganizationIds.contains(entry.getValue())){
                accessOrganizationIds.add(entry.getValue());
            }
        }
        return hasAllOrganizations;
    }
/**
 * Starts a sync. shift_changed makes the staff-search path compare the user's new assignments with
 * the stored copy and stop early when nothing changed.
 */
public void load(boolean shift_changed){
    if(listener != null){
        listener.showList();
    }
  // Servers at API version 10 or later read organizations and assignments from a staff search of
  // the current user; older ones go through assignments by id and area lookups.
  if( CommonSharedPreferencesManager.getInstance(context).getAxessServerApiVersion()>=10){
      new StaffSearchLoader(context, new ListeningFragment() {
          @Override
          public void onUsersLoaded(List<User> responseOwners) {
              Logger.info("getUserAssignments using StaffSearch for my user request was successful.");
              for (User user : responseOwners) {
                // On a shift change an unchanged user ends the whole callback: the presenter's
                // items are removed, and no later user or request is handled.
                if(shift_changed) {
                  UserOrganizationsAndAssignments realmUserData = RealmStorage.findUserOrganizationsAndAssignments(context, user.getId() );
                  if (userAssignmentsUnchanged(user, realmUserData)){
                      Logger.info( "Shift change did not affect this user no need to update");
                      if(listener != null){
                          listener.removeItems();
                      }
                      return;
                  }else{
                      Logger.info( "Shift change affected this user. Need to update");
                  }
                }

                // The fresh data is saved before use, so the next shift change compares against
                // it.
                RealmStorage.saveUserOrganizations(context, user);
                boolean shouldUseAccessOrganizations = AppUtils.useAccessOrganizations(context);
                Logger.info("Use access organizations = "+shouldUseAccessOrganizations);
                // In BYOD mode without access organizations, the user's own organisations become
                // the access set.
                if (CommonSharedPreferencesManager.getInstance(context).isByodEnabled() && !shouldUseAccessOrganizations) {
                    accessOrganizationIds.addAll(user.getOrganisationIds());
                }
                if(shouldUseAccessOrganizations){
                    List<Integer> accessOrgIds = AuthConfigReader.getAccessOrganizationIds(context);
                    for(Integer organisationId :accessOrgIds){
                        Logger.info("Access organization id = "+organisationId);
                        accessOrganizationIds.add(organisationId);
                        // The key is the next sequence number, not an area id: with an empty map,
                        // access ids 4 and 8 go under 0 and 1, and a first assigned organization
                        // under 2.
                        areaOrganizationIds.put(areaOrganizationIds.size(),organisationId);
                        organizationIds.add(organisationId);}
                }
                boolean shouldIgnoreAssignedUnits = CommonSharedPreferencesManager.getInstance(context).getIgnoreAssignedUnits();

                Logger.info( "shouldIgnoreAssignedUnits = " + shouldIgnoreAssignedUnits);
                if (user.getAssignmentInformation() != null) {

                    AssignmentInformation assignmentInformation = user.getAssignmentInformation();
                    List<AssignedOrganization> assignedOrganizations = assignmentInformation.getAssignedOrganizations();
                    // Unless assigned units are ignored, assigned organizations join the access
                    // set; either way their ids go to organizationIds.
                    if(!shouldIgnoreAssignedUnits){
                        for (AssignedOrganization assignedOrganization : assignedOrganizations) {
                            accessOrganizationIds.add(assignedOrganization.getId());
                            areaOrganizationIds.put(areaOrganizationIds.size(),assignedOrganization.getId());
                            organizationIds.add(assignedOrganization.getId());
                        }
                    }else {
                        for(AssignedOrganization assignedOrganization : assignedOrganizations){
                            organizationIds.add(assignedOrganization.getId());
                        }
                    }
                    List<Assignment> assignments = assignmentInformation.getAssignments();
                    for (Assignment assignment : assignments) {
                            // Only assignments with role type 0 add assigned locations.
                            if (assignment.getRoleType() == 0) {
                                boolean isOutsideOfAccess = false;

                                // When assigned units are ignored, an assignment whose
                                // organization is not yet in the access set, as built so far in
                                // this callback, is marked outside access, and so are its
                                // locations, which are then loaded by id.
                                if(shouldIgnoreAssignedUnits){
                                    isOutsideOfAccess = !accessOrganizationIds.contains(assignment.getStaffSearchOrganization().getId());
                                    if(isOutsideOfAccess){
                                        organizationIdsOutsideAccess.add(assignment.getStaffSearchOrganization().getId());
                                    }
                                }
                                if (assignment.getStaffSearchAssignmentLocationIds() != null) {
                                    for (Integer locationId : assignment.getStaffSearchAssignmentLocationIds()) {
                                        assignedLocationIds.add(locationId);
                                        assignedLocationPatients.put(locationId, null);
                                        if (isOutsideOfAccess) locationIdsOutsideAccess.add(locationId);
                                    }
                                }
                            }
                        }
                    }
                // Cached locations of outside-access organizations are deleted before the new
                // fetch.
                if(!organizationIdsOutsideAccess.isEmpty()){
                    RealmStorage.deleteLocationsByOrganization( organizationIdsOutsideAccess, context);
                }
                // Runs for every user in the response, inside the loop.
                requestLocationsForOrganizations(accessOrganizationIds);
                 }

          }

          @Override
          public void onError() {
              // Failure is logged. The loader has already shown the error, so the presenter is
              // only told that loading ended.
              Logger.warning("Staff search by id user id in patients api calls failed.");
              if (listener != null) {
                  listener.removeItems();
              }
          }
      }).searchStaffByUserIds(new ArrayList<>(Collections.singletonList(CommonSharedPreferencesManager.getInstance(context).getUserId())));
  }else {
      // Older servers start from the user's assignments by id.
      requestAssignmentsById();
  }

}}
