/*
 * Static helpers that read and write the app's Realm database: user organizations, widget
 * subscriptions, patient location objects, locations, organizations, features and application
 * parameters. Most methods open their own instance through getRealm, run their queries, put their
 * writes in a single transaction and close the instance before returning. Reads return detached
 * copies made with copyFromRealm, so callers can still use them after the instance is closed.
 * Patient rows are split by the isMyPatientObject and isAllPatientObject flags. The app-wide mute
 * setting from shared preferences can override the muted flag written for patients and for
 * subscriptions of kind 0 and 1.
 */
package app.feed;

import android.content.Context;

import logging.Logger;
import app.resources2.DatabaseRealmConfig;

import com.ralvenex.collaboration.models.applications.ApplicationParameter;
import com.ralvenex.collaboration.models.applications.Feature;
import com.ralvenex.collaboration.models.chat.PredefinedMessage;
import com.ralvenex.collaboration.models.locations.Location;
import com.ralvenex.collaboration.models.organizations.Locations;
import com.ralvenex.collaboration.models.patient.PatientLocationObject;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Organization;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Site;
import com.ralvenex.collaboration.models.user.UserOrganizationsAndAssignments;
import com.ralvenex.collaboration.widget.WidgetSubscriptionModel;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class RealmStorage {
  private static final String TAG = "d";

  public static void saveUserOrganizations(
      Context context, User user) {
    // One record holds the user's id, name, staff-search organizations and assignments;
    // findUserOrganizationsAndAssignments reads it back by the same id.
    UserOrganizationsAndAssignments userOrganizationsAndAssignments =
        new UserOrganizationsAndAssignments(
            user.getId(),
            user.getUserFullName(),
            user.getStaffSearchOrganizations(user.getOrganisations()),
            user.getAssignmentInformation());
    Realm realmInstance = getRealm(context);
    realmInstance.beginTransaction();
    // insertOrUpdate replaces a stored row that has the same primary key instead of adding a
    // second one.
    realmInstance.insertOrUpdate(userOrganizationsAndAssignments);
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  public static void saveWidgetSubscriptions(
      List<WidgetSubscriptionModel> widgetSubscriptionModels, Context context) {
    Realm realmInstance = getRealm(context);
    realmInstance.beginTransaction();
    // The whole list is written in one transaction, so a list of N models costs one commit rather
    // than N.
    realmInstance.insertOrUpdate(widgetSubscriptionModels);
    realmInstance.commitTransaction();
    realmInstance.close();
    Logger.log("saveWidgetSubscriptionsInDb - Save widget subscriptions in db.");
  }

  public static PatientLocationObject unMuteEntity(Context context, String entityId) {
    Realm realmInstance = getRealm(context);
    // Only my-patients objects are matched, through the nested patient id, and findFirst takes the
    // first match if there are several.
    PatientLocationObject patientLocationObject =
        (PatientLocationObject)
            realmInstance
                .where(PatientLocationObject.class)
                .equalTo("isMyPatientObject", true)
                .equalTo("mPatient.mPatientId", entityId)
                .findFirst();
    if (patientLocationObject != null) {
      realmInstance.beginTransaction();
      patientLocationObject.setMuted(false);
      realmInstance.insertOrUpdate(patientLocationObject);
      Logger.log("unMuteEntityIdInDb for entity id : " + entityId);
      realmInstance.commitTransaction();
      // The detached copy has to be made before close runs below, because a managed object cannot
      // be read once its instance is closed; when no match is found, null is returned and nothing
      // is written.
      patientLocationObject = realmInstance.copyFromRealm(patientLocationObject);
    }
    realmInstance.close();
    return patientLocationObject;
  }

  public static void updatePatientMutedStatus(
      Context context, String entityId, int entityType, boolean isUserMuted) {
    Realm realmInstance = getRealm(context);
    PatientLocationObject patientLocationObject = null;
    // entityType 0 matches by patient id and 1 by location id; with any other type the object
    // stays null and nothing is written.
    if (entityType == 0) {
      patientLocationObject =
          (PatientLocationObject)
              realmInstance
                  .where(PatientLocationObject.class)
                  .equalTo("isMyPatientObject", true)
                  .equalTo("mPatient.mPatientId", entityId)
                  .findFirst();
    } else if (entityType == 1) {
      // For type 1, entityId must be numeric text, or Integer.valueOf throws
      // NumberFormatException.
      patientLocationObject =
          (PatientLocationObject)
              realmInstance
                  .where(PatientLocationObject.class)
                  .equalTo("isMyPatientObject", true)
                  .equalTo("mLocationId", Integer.valueOf(entityId))
                  .findFirst();
    }

    // A write happens only when the stored flag differs from the requested one, so a repeated call
    // with the same status opens no transaction.
    if (patientLocationObject != null && patientLocationObject.isMuted() != isUserMuted) {
      Logger.log(
          "updatePatientLocationMutedStatus in the database for entity "
              + entityId
              + " with mute status "
              + isUserMuted);
      realmInstance.beginTransaction();
      patientLocationObject.setMuted(isUserMuted);
      realmInstance.copyToRealmOrUpdate(patientLocationObject);
      realmInstance.commitTransaction();
    }
    realmInstance.close();
  }

  public static void updateMutedStatuses(
      Context context, Set<PatientLocationObject> assignedPatientLocations) {
    Realm realmInstance = getRealm(context);
    RealmResults<PatientLocationObject> patientLocationObjects =
        realmInstance
            .where(PatientLocationObject.class)
            .equalTo("isMyPatientObject", true)
            .findAll();
    // The transaction is opened before the loop because setMuted on managed results is only
    // allowed inside a write transaction.
    realmInstance.beginTransaction();
    // For each assigned object with a patient, the stored my-patients object with the same patient
    // id, compared case-insensitively, takes its muted flag. Stored objects with no counterpart in
    // the set keep their flag.
    for (PatientLocationObject assignedPatientLocation : assignedPatientLocations) {
      if (assignedPatientLocation.getPatient() != null) {
        for (PatientLocationObject patientLocationObject : patientLocationObjects) {
          if (patientLocationObject.getPatient() != null
              && assignedPatientLocation
                  .getPatient()
                  .getPatientId()
                  .equalsIgnoreCase(patientLocationObject.getPatient().getPatientId())) {
            patientLocationObject.setMuted(assignedPatientLocation.isMuted());
            // Only the first stored match for each assigned patient is updated.
            break;
          }
        }
      }
    }
    realmInstance.copyToRealmOrUpdate(patientLocationObjects);
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  /**
   * Returns true only when the stored organizations are exactly the given ids and every location
   * listed by each of them is stored. Stored organizations missing from the list are deleted
   * together with their locations, and the call then returns false. Example: given [1, 2] with
   * organizations 1, 2 and 3 stored, organization 3 and its locations are deleted and false is
   * returned; a second call then reaches the size and location checks. A null array returns false
   * without opening an instance.
   */
  public static boolean areOrganizationsInDb(
      Context context, Integer[] userOrganizationFromResponse) {
    if (userOrganizationFromResponse == null) {
      return false;
    }
    Realm realmInstance = getRealm(context);
    RealmResults<Organization> organizationsInDb =
        realmInstance
            .where(Organization.class)
            .in("id", userOrganizationFromResponse)
            .findAll();
    RealmResults<Organization> organizationsRemovedFromUserInDb =
        realmInstance
            .where(Organization.class)
            .not()
            .in("id", userOrganizationFromResponse)
            .findAll();

    // Any stored organization outside the given ids counts as removed from the user.
    if (!organizationsRemovedFromUserInDb.isEmpty()) {
      Logger.log(
          "checkIfOrganizationsAndLocationsAreInDb: Organization was removed from organizations list"
              + " on user");
      List<Integer> removedOrganizationByUserIdList = new ArrayList<>();
      for (Organization organizationRemovedFromUser : organizationsRemovedFromUserInDb) {
        if (organizationRemovedFromUser != null && organizationRemovedFromUser.getId() != null) {
          removedOrganizationByUserIdList.add(organizationRemovedFromUser.getId());
        }
      }
      // Remove all locations related to organizationRemovedFromUser
      RealmResults<Location> removedLocationByUserOrganizationResult =
          realmInstance
              .where(Location.class)
              .in("currentOrganization", removedOrganizationByUserIdList.toArray(new Integer[0]))
              .findAll();

      // The organizations and their locations are deleted in one transaction, so either both
      // deletions are committed or neither is.
      realmInstance.beginTransaction();
      organizationsRemovedFromUserInDb.deleteAllFromRealm();
      removedLocationByUserOrganizationResult.deleteAllFromRealm();
      realmInstance.commitTransaction();
      realmInstance.close();
      return false;
    } else {
      Logger.log(
          "checkIfOrganizationsAndLocationsAreInDb: checking if organizations differ in sizes."
              + " Organizations in DB size: "
              + organizationsInDb.size()
              + " Organizations in vector length: "
              + userOrganizationFromResponse.length);
      // At this point every stored organization is in the array, so a different count means some
      // id is not stored or the array has duplicates. Example: [1, 2, 2] against stored 1 and 2
      // gives 2 != 3, so false.
      if (organizationsInDb.size() != userOrganizationFromResponse.length) {
        realmInstance.close();
        return false;
      }
      for (Organization organization : organizationsInDb) {
        Integer[] locationsIdFromOrganization = organization.extractLocationsIds();
        RealmResults<Location> locationsInDb =
            realmInstance
                .where(Location.class)
                .in("id", locationsIdFromOrganization)
                .findAll();
        Logger.log(
            "Organization ID: "
                + organization.getId()
                + " checking if locations differ in sizes. locations in DB size: "
                + locationsInDb.size()
                + " locations in vector length: "
                + locationsIdFromOrganization.length);
        // The same count rule applies to each organization's locations: one missing or duplicated
        // id makes the call return false.
        if (locationsIdFromOrganization.length != locationsInDb.size()) {
          realmInstance.close();
          return false;
        }
      }
    }
    realmInstance.close();
    return true;
  }

  public static void clearPatientData(Context context, boolean shouldDeleteAllPatients) {
    Realm realmInstance = getRealm(context);
    RealmResults<PatientLocationObject> patientLocationObjectsToDelete;
    // True deletes the all-patients objects and false deletes the my-patients objects; either way
    // every widget subscription is deleted as well.
    if (shouldDeleteAllPatients) {
      // All-patients objects instead of my-patients objects
      patientLocationObjectsToDelete =
          realmInstance
              .where(PatientLocationObject.class)
              .equalTo("isAllPatientObject", true)
              .findAll();
    } else {
      patientLocationObjectsToDelete =
          realmInstance
              .where(PatientLocationObject.class)
              .equalTo("isMyPatientObject", true)
              .findAll();
    }

    RealmResults<WidgetSubscriptionModel> widgetSubscriptionModelsToDelete =
        realmInstance.where(WidgetSubscriptionModel.class).findAll();

    realmInstance.beginTransaction();
    patientLocationObjectsToDelete.deleteAllFromRealm();
    widgetSubscriptionModelsToDelete.deleteAllFromRealm();
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  public static void clearAllData(Context context, boolean isLoggedOut) {
    Realm realmInstance = getRealm(context);
    RealmResults<PredefinedMessage> predefinedMessagesToDelete =
        realmInstance.where(PredefinedMessage.class).findAll();
    RealmResults<Organization> organizationsToDelete =
        realmInstance.where(Organization.class).findAll();
    RealmResults<Site> sitesToDelete = realmInstance.where(Site.class).findAll();
    RealmResults<Location> locationsToDelete = realmInstance.where(Location.class).findAll();
    RealmResults<Feature> featuresToDelete = realmInstance.where(Feature.class).findAll();
    RealmResults<ApplicationParameter> applicationParametersToDelete =
        realmInstance.where(ApplicationParameter.class).findAll();
    RealmResults<PatientLocationObject> patientLocationObjectsToDelete =
        realmInstance.where(PatientLocationObject.class).findAll();
    RealmResults<WidgetSubscriptionModel> widgetSubscriptionModelsToDelete =
        realmInstance.where(WidgetSubscriptionModel.class).findAll();
    RealmResults<UserOrganizationsAndAssignments> userOrganizationsAndAssignmentsToDelete =
        realmInstance.where(UserOrganizationsAndAssignments.class).findAll();
    RealmResults<Locations> locationsListsToDelete =
        realmInstance.where(Locations.class).findAll();

    // All ten model types are emptied in one transaction.
    realmInstance.beginTransaction();
    predefinedMessagesToDelete.deleteAllFromRealm();
    organizationsToDelete.deleteAllFromRealm();
    sitesToDelete.deleteAllFromRealm();
    locationsToDelete.deleteAllFromRealm();
    featuresToDelete.deleteAllFromRealm();
    applicationParametersToDelete.deleteAllFromRealm();
    patientLocationObjectsToDelete.deleteAllFromRealm();
    widgetSubscriptionModelsToDelete.deleteAllFromRealm();
    userOrganizationsAndAssignmentsToDelete.deleteAllFromRealm();
    locationsListsToDelete.deleteAllFromRealm();
    realmInstance.commitTransaction();
    realmInstance.close();
    // On logout the database file itself is removed, so the next getRealm call builds a new
    // default configuration.
    if (isLoggedOut) {
      RealmConfiguration config = Realm.getDefaultConfiguration();
      if (config != null) {
        // Realm.deleteRealm fails while an instance of the configuration is still open. The cached
        // instance for this thread stays open until every getDefaultInstance on it has been
        // closed, so this loop closes the references this thread still holds.
        while (!realmInstance.isClosed()) {
          realmInstance.close();
        }
        // When deletion fails, only a log line is written, and the configuration and the stored
        // key are kept.
        boolean isDeleted = Realm.deleteRealm(config);
        if (isDeleted) {
          Logger.d(TAG, "Realm successfully deleted");
          Realm.removeDefaultConfiguration();
          // The configuration is removed first so that getRealm, seeing no default, calls
          // initRealm again.
          CommonSharedPreferencesManager.getInstance(context).clearRealmKey();
        } else {
          Logger.d(TAG, "Failed to delete realm");
        }
      }
    }
  }

  public static void clearPatientsOrWidgets(boolean fromPatientFeed, Context context) {
    Realm realmInstance = getRealm(context);
    // True deletes the my-patients objects and false deletes every widget subscription; each
    // branch opens the transaction that the shared commit below closes.
    if (fromPatientFeed) {
      RealmResults<PatientLocationObject> assignedAndUnassignedPatientObjectsToDelete =
          realmInstance
              .where(PatientLocationObject.class)
              .equalTo("isMyPatientObject", true)
              .findAll();

      realmInstance.beginTransaction();

      assignedAndUnassignedPatientObjectsToDelete.deleteAllFromRealm();
    } else {
      RealmResults<WidgetSubscriptionModel> widgetSubscriptionModelsToDelete =
          realmInstance.where(WidgetSubscriptionModel.class).findAll();
      realmInstance.beginTransaction();
      widgetSubscriptionModelsToDelete.deleteAllFromRealm();
    }
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  public static void deleteMyPatients(Context context) {
    Realm realmInstance = getRealm(context);
    // Every my-patients object is deleted; all-patients objects are kept.
    RealmResults<PatientLocationObject> assignedAndUnassignedPatientObjectsToDelete =
        realmInstance
            .where(PatientLocationObject.class)
            .equalTo("isMyPatientObject", true)
            .findAll();

    realmInstance.beginTransaction();
    assignedAndUnassignedPatientObjectsToDelete.deleteAllFromRealm();
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  public static void deleteLocationsByOrganization(List<Integer> organizations, Context context) {
    Realm mRealm = getRealm(context);
    // The list is turned into an array because Realm's in() takes an array of values.
    Integer[] organizationsIdArray = new Integer[organizations.size()];
    organizations.toArray(organizationsIdArray);
    RealmResults<Location> locationsRealmResults =
        mRealm
            .where(Location.class)
            .in("currentOrganization", organizationsIdArray)
            .findAll();

    mRealm.beginTransaction();
    locationsRealmResults.deleteAllFromRealm();
    mRealm.commitTransaction();
    mRealm.close();
  }

  public static void deleteSubscription(Subscription subscription, Context context) {
    Realm realmInstance = getRealm(context);
    // Every subscription for the entity id is deleted, whatever its kind.
    RealmResults<WidgetSubscriptionModel> widgetSubscriptionModelsToDelete =
        realmInstance
            .where(WidgetSubscriptionModel.class)
            .equalTo("entityId", subscription.getEntityId())
            .findAll();
    realmInstance.beginTransaction();
    widgetSubscriptionModelsToDelete.deleteAllFromRealm();
    realmInstance.commitTransaction();
    realmInstance.close();
  }

  public static UserOrganizationsAndAssignments findUserOrganizationsAndAssignments(
      Context context, int userId) {
    Realm realmInstance = getRealm(context);
    UserOrganizationsAndAssignments sourceUserOrganizationsAndAssignments =
        realmInstance
            .where(UserOrganizationsAndAssignments.class)
            .equalTo("id", userId)
            .findFirst();
    // A detached copy, or null when no record has this user id.
    UserOrganizationsAndAssignments userOrganizationsAndAssignments =
        sourceUserOrganizationsAndAssignments != null
            ? realmInstance.copyFromRealm(sourceUserOrganizationsAndAssignments)
            : null;
    realmInstance.close();
    return userOrganizationsAndAssignments;
  }

  public static List<OrganizationMini> getOrganizationMinis(Context context) {
    Realm realmInstance = getRealm(context);
    RealmResults<OrganizationMini> realmResults =
        realmInstance.where(OrganizationMini.class).findAll();
    // The copy is a plain list that callers can keep after close.
    List<OrganizationMini> result = realmInstance.copyFromRealm(realmResults);
    realmInstance.close();
    return result;
  }

  /**
   * Returns widget subscriptions of kind 0 or 1
   *
   * @param context current context
   * @return widget model subscriptions
   */
  public static List<WidgetSubscriptionModel> getMainSubscriptions(Context context) {
    Realm realmInstance = getRealm(context);
    RealmResults<WidgetSubscriptionModel> realmResults =
        realmInstance
            .where(WidgetSubscriptionModel.class)
            .equalTo("kind", 0)
            .or()
            .equalTo("kind", 1)
            .findAll();
    List<WidgetSubscriptionModel> result = realmInstance.copyFromRealm(realmResults);
    realmInstance.close();
    return result;
  }

  /** Detached copies of all stored widget subscriptions. */
  public static List<WidgetSubscriptionModel> getWidgetSubscriptions(Context context) {
    Realm realmInstance = getRealm(context);
    // The query and the copy run in one expression, so the live results never outlive the
    // instance.
    List<WidgetSubscriptionModel> result =
        realmInstance.copyFromRealm(realmInstance.where(WidgetSubscriptionModel.class).findAll());
    realmInstance.close();
    return result;
  }

  /**
   * Returns all patient location objects
   *
   * @param context current context
   * @return all patient location objects
   */
  public static List<PatientLocationObject> getAllPatientLocations(Context context) {
    Realm realmInstance = getRealm(context);
    RealmResults<PatientLocationObject> realmResults =
        realmInstance.where(PatientLocationObject.class).findAll();
    // Both my-patients and all-patients objects are included.
    List<PatientLocationObject> result = realmInstance.copyFromRealm(realmResults);
    realmInstance.close();
    return result;
  }

  public static Location getLocationById(Context context, int locationId) {
    Realm realm = getRealm(context);
    Location locationSource =
        realm.where(Location.class).equalTo("id", locationId).findFirst();
    // A detached copy, or null when the id is not stored; saveLocations calls this once for each
    // child location.
    Location location = locationSource != null ? realm.copyFromRealm(locationSource) : null;
    realm.close();
    return location;
  }

  public static String getLocationFullName(Context context, int locationId) {
    Realm realm = getRealm(context);
    Location location =
        realm.where(Location.class).equalTo("id", locationId).findFirst();
    // The parent is looked up in the Location table by the location's parentId.
    Location site =
        location != null
            ? realm.where(Location.class).equalTo("id", location.getParentId()).findFirst()
            : null;
    Organization organization =
        location != null
            ? realm.where(Organization.class)
                .equalTo("id", location.getCurrentOrganization())
                .findFirst()
            : null;
    // Parts join as "location, parent, organization", and a missing part leaves out its text and
    // separator. Example: "Ward A", parent "North", organization "Main" gives "Ward A, North,
    // Main". When no location matches, the parent and organization are not looked up either, and
    // the result is the empty string.
    String patientFullLocation =
        (location != null ? location.getName() + ", " : "")
            + (site != null ? site.getName() + ", " : "")
            + (organization != null ? organization.getName() : "");
    realm.close();
    return patientFullLocation;
  }

  /**
   * Same lookup and formatting as getLocationFullName, but it uses the caller's instance and
   * leaves it open; the caller owns closing it.
   */
  public static String getLocationFullNameFromRealm(Realm realm, int locationId) {
    Location location =
        realm.where(Location.class).equalTo("id", locationId).findFirst();
    Location site =
        location != null
            ? realm.where(Location.class).equalTo("id", location.getParentId()).findFirst()
            : null;
    Organization organization =
        location != null
            ? realm.where(Organization.class)
                .equalTo("id", location.getCurrentOrganization())
                .findFirst()
            : null;
    String patientFullLocation =
        (location != null ? location.getName() + ", " : "")
            + (site != null ? site.getName() + ", " : "")
            + (organization != null ? organization.getName() : "");
    return patientFullLocation;
  }

  public static List<PatientLocationObject> getMyPatientLocations(Context context) {
    Realm realm = getRealm(context);
    RealmResults<PatientLocationObject> sourcePatients =
        realm.where(PatientLocationObject.class)
            .equalTo("isMyPatientObject", true)
            .findAll();
    List<PatientLocationObject> myPatientsLocations = realm.copyFromRealm(sourcePatients);
    realm.close();
    return myPatientsLocations;
  }

  public static int getOrganizationIdForLocation(Context context, int locationId) {
    Realm realm = getRealm(context);
    Location location =
        realm.where(Location.class).equalTo("id", locationId).findFirst();
    Organization organization =
        location != null
            ? realm.where(Organization.class)
                .equalTo("id", location.getCurrentOrganization())
                .findFirst()
            : null;
    // 0 is returned when either the location or its organization is not stored.
    int orgId = organization != null ? organization.getId() : 0;
    realm.close();
    return orgId;
  }

  /**
   * Returns a copy of the my-patients location object in database that matches the patient id
   *
   * @param context current context
   * @param patientId relevant patient id
   * @return a copy of in db object
   */
  public static PatientLocationObject getPatientLocationByPatientId(
      Context context, String patientId) {
    Realm realm = getRealm(context);
    try {
      PatientLocationObject source =
          realm.where(PatientLocationObject.class)
              .equalTo("isMyPatientObject", true)
              .equalTo("mPatient.mPatientId", patientId)
              .findFirst();
      // The copy is made inside try, so finally closes the instance only after the object has been
      // read, and it also closes the instance if the query throws.
      return source != null ? realm.copyFromRealm(source) : null;
    } finally {
      realm.close();
    }
  }

  /** @return {@link Realm} instance */
  public static Realm getRealm(Context context) {
    // Create the default realm configuration if it does not exist yet
    if (Realm.getDefaultConfiguration() == null) {
      AppUtils.initRealm(
          context, "patient_app.realm", Defaults.SCHEMA_VERSION.intValue(), new DatabaseRealmConfig());
    }
    return Realm.getDefaultInstance();
  }

  public static WidgetSubscriptionModel getWidgetSubscription(
      Context context, String entityId, int kind) {
    Realm realm = getRealm(context);
    try {
      WidgetSubscriptionModel source =
          realm.where(WidgetSubscriptionModel.class)
              .equalTo("entityId", entityId)
              .equalTo("kind", kind)
              .findFirst();
      // Matches on both entity id and kind, so one entity can have a separate subscription of each
      // kind.
      return source != null ? realm.copyFromRealm(source) : null;
    } finally {
      realm.close();
    }
  }

  public static boolean isLocationInDb(Context context, int locationId) {
    Realm realm = getRealm(context);
    Location defaultLocation =
        realm.where(Location.class).equalTo("id", locationId).findFirst();
    realm.close();
    // Only the reference is tested after close, so the closed object is never read.
    return defaultLocation != null;
  }

  public static void saveAllSubscriptions(List<Subscription> subscriptions, Context context) {
    Realm realm = getRealm(context);
    List<WidgetSubscriptionModel> widgetSubscriptionModels = new ArrayList<>();
    boolean isAppMuted =
        CommonSharedPreferencesManager.getInstance(context).getMuteStatus();
    for (Subscription subscription : subscriptions) {
      boolean isEntityMuted = subscription.getMuted();
      boolean isChatKind = CommonSharedPreferencesManager.getInstance(context).isMuteNewChats();
      // When the app is muted, subscriptions of kind 0 and 1 take the mute-new-chats preference
      // instead of their own flag; other kinds keep the server value. Example: app muted,
      // mute-new-chats false, kind 1 sent with muted true: stored muted is false.
      if (isAppMuted && (subscription.getKind() == 1 || subscription.getKind() == 0)) {
        isEntityMuted = isChatKind;
      }

      WidgetSubscriptionModel widgetSubscriptionModel =
          new WidgetSubscriptionModel(
              subscription.getEntityId(),
              subscription.getKind(),
              subscription.getPersistent(),
              isEntityMuted);
      widgetSubscriptionModels.add(widgetSubscriptionModel);
      Logger.log(
          "saveAllSubscriptions - Save subscription in db: "
              + widgetSubscriptionModel.toStringForLogging());
    }
    // Models are built outside the transaction, and all of them are written in one commit.
    realm.beginTransaction();
    realm.insertOrUpdate(widgetSubscriptionModels);
    realm.commitTransaction();
    realm.close();
  }

  @SuppressWarnings("unchecked")
  public static void saveFeaturesAndParameters(
      Context context,
      ArrayList<FeatureModel> allFeatures,
      ArrayList<ApplicationParameters> applicationParametersArrayList) {
    Realm realm = getRealm(context);
    // Features and parameters each get their own transaction, so saved features stay committed
    // even if the parameter write fails; a null or empty list is skipped.
    if (allFeatures != null && !allFeatures.isEmpty()) {
      // Save/update features
      realm.beginTransaction();
      for (FeatureModel featureModel : allFeatures) {
        Feature feature =
            new Feature(
                featureModel.getmFeaturePrimaryKey(),
                featureModel.getmId(),
                featureModel.getmReceiver(),
                featureModel.ismLicensed());
        realm.insertOrUpdate(feature);
      }
      realm.commitTransaction();
    }

    if (applicationParametersArrayList != null && !applicationParametersArrayList.isEmpty()) {
      // Save/update applicationParameters
      realm.beginTransaction();
      for (ApplicationParameters applicationParameters : applicationParametersArrayList) {
        ApplicationParameter applicationParameter =
            new ApplicationParameter(
                applicationParameters.getKey(), applicationParameters.getValue());
        realm.insertOrUpdate(applicationParameter);
      }
      realm.commitTransaction();
    }
    realm.close();
  }

  public static void saveLocations(
      com.ralvenex.collaboration.models.locations.Locations treeLocations,
      Context context,
      boolean shouldResolveParentLocation,
      Set<Integer> importantLocationsIdsInDb) {

    List<Location> treeLocationsRealmList = treeLocations.getLocations();

    // When resolving, each top-level location's children are replaced in place on the caller's
    // objects. A child already stored is swapped for its stored copy, a child that is not stored
    // is kept only if its id is in importantLocationsIdsInDb, and the rest are dropped. Example:
    // children 5 (stored), 6 (not stored, in set) and 7 (neither) become [stored 5, 6]. The set
    // must be non-null when resolving.
    if (shouldResolveParentLocation && !treeLocationsRealmList.isEmpty()) {
      Location existingLocationInDb;
      int i = 0;
      while (i < treeLocationsRealmList.size()) {
        Location treeLocation = treeLocationsRealmList.get(i);
        RealmList<Location> childLocations = new RealmList<>();
        for (Location childLocation : treeLocation.getLocations()) {
          // Each child lookup opens and closes its own instance, and all of them finish before the
          // write instance below is opened.
          existingLocationInDb = getLocationById(context, childLocation.getId());
          if (existingLocationInDb != null || importantLocationsIdsInDb.contains(childLocation.getId())) {
            if (existingLocationInDb != null) {
              childLocations.add(existingLocationInDb);
            } else {
              childLocations.add(childLocation);
            }
          }
        }
        treeLocationsRealmList.get(i).setLocations(childLocations);
        i++;
      }
    }

    Realm realm = getRealm(context);
    realm.beginTransaction();
    // copyToRealmOrUpdate writes the whole tree, nested child lists included.
    realm.copyToRealmOrUpdate(treeLocationsRealmList);
    realm.commitTransaction();
    realm.close();
  }

  public static void saveAssignedPatients(
      Context context, HashMap patientsMap) {

    boolean muteStatus =
        CommonSharedPreferencesManager.getInstance(context).getMuteStatus();
    // The set is built from the raw map, and every object in it is marked assigned and subscribed.
    Set<PatientLocationObject> assignedPatientLocations =
        FeedUtils.buildPatientLocationSet(context, patientsMap, true);
    for (PatientLocationObject assignedPatientLocation : assignedPatientLocations) {
      assignedPatientLocation.setAssigned(true);
      assignedPatientLocation.setIsSubscribed(true);
      // When the app is muted, each patient's muted flag is set from the mute-new-chats
      // preference, replacing the value built from the map.
      if (muteStatus) {
        assignedPatientLocation.setMuted(
            CommonSharedPreferencesManager.getInstance(context).isMuteNewChats());
      }
    }
    savePatientLocations(assignedPatientLocations, context);
  }

  public static void savePatientLocations(
      Set<PatientLocationObject> patientLocationObjects, Context context) {
    Realm realm = getRealm(context);
    realm.beginTransaction();
    // The whole set is written in one transaction.
    realm.insertOrUpdate(patientLocationObjects);
    realm.commitTransaction();
    realm.close();
  }

  public static void saveSubscription(Subscription subscription, Context context) {
    Realm realm = getRealm(context);
    realm.beginTransaction();
    // The subscription's own muted flag is stored as it is; unlike saveAllSubscriptions, the
    // app-wide mute setting is not applied here.
    WidgetSubscriptionModel widgetSubscriptionModel =
        new WidgetSubscriptionModel(
            subscription.getEntityId(),
            subscription.getKind(),
            subscription.getPersistent(),
            subscription.getMuted());
    realm.insertOrUpdate(widgetSubscriptionModel);
    Logger.log(
        "saveSubscriptionInDb - Save subscription in db: "
            + widgetSubscriptionModel.toStringForLogging());
    realm.commitTransaction();
    realm.close();
  }
}
