package com.ralvenex.unitecollaboratecommon.models.users;

import android.content.Context;

import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/**
 * A staff user as GetUsers/GetUsers2 and StaffSearch return it. Availability codes: 0 online,
 * 1 busy, 3 do not disturb, 9 offline.
 */
public class User {
    @SerializedName("Id")
    private Integer id;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Title")
    private String title;
    @SerializedName("TitleAbbreviation")
    private String titleAbbreviation;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("MessagingCapability")
    private String messagingCapability;
    @SerializedName("AvailabilityInfo")
    private int availabilityInfo = 9;
    @SerializedName("AvailabilityDetails")
    private AvailabilityDetails availabilityDetails;
    @SerializedName("VoiceNumbers")
    private List<VoiceNumber> voiceNumbers;
    @SerializedName("Organisations")
    private List<Organisation> organisations;
    @SerializedName("AssignmentInformation")
    private AssignmentInformation assignmentInformation;
    /** Local state (muted in the patient's chat), not part of the JSON. */
    private transient boolean mutted;

    public User() {
    }

    /** Copies a staff-search user. */
    public User(User other) {
        id = other.id;
        firstName = other.firstName;
        lastName = other.lastName;
        title = other.title;
        titleAbbreviation = other.titleAbbreviation;
        imageUrl = other.imageUrl;
        messagingCapability = other.messagingCapability;
        availabilityInfo = other.availabilityInfo;
        availabilityDetails = other.availabilityDetails;
        voiceNumbers = other.voiceNumbers;
        organisations = other.organisations;
        assignmentInformation = other.assignmentInformation;
        mutted = other.mutted;
    }

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    /** "First Last", skipping a missing part. */
    public String getUserFullName() {
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    /** "First Last, MD" when a title abbreviation is set, else the full name. */
    public String getUserFullNameAndTitleAbbreviation() {
        if (titleAbbreviation == null || titleAbbreviation.isEmpty()) {
            return getUserFullName();
        }
        return getUserFullName() + ", " + titleAbbreviation;
    }

    public int getAvailabilityInfo() {
        return availabilityInfo;
    }

    public String getAvailabilityInfoAsString() {
        switch (availabilityInfo) {
            case 0:
                return "Online";
            case 1:
                return "Busy";
            case 3:
                return "DoNotDisturb";
            default:
                return "Offline";
        }
    }

    /** Never null: a user without details gets the defaults (nothing allowed, no delegate). */
    public AvailabilityDetails getAvailabilityDetails() {
        if (availabilityDetails == null) {
            availabilityDetails = new AvailabilityDetails();
        }
        return availabilityDetails;
    }

    public boolean hasImageUrl() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    /** Never null. */
    public List<VoiceNumber> getVoiceNumbers() {
        return voiceNumbers == null ? new ArrayList<>() : voiceNumbers;
    }

    /** False only while do-not-disturb forbids voice calls. */
    public boolean canBeCalled() {
        return availabilityInfo != 3 || Boolean.TRUE.equals(getAvailabilityDetails().getAllowVoiceCall());
    }

    /** A user whose messaging capability is "None" cannot be messaged. */
    public boolean isNoneUser() {
        return "None".equalsIgnoreCase(messagingCapability);
    }

    public boolean isMutted() {
        return mutted;
    }

    public void setMutted(boolean mutted) {
        this.mutted = mutted;
    }

    /** Type (or role) of the default voice number; null when none is marked default. */
    public String getDefaultVoiceNumberType() {
        VoiceNumber number = defaultVoiceNumber();
        return number == null ? null : number.getTypeOrRole();
    }

    /** As getDefaultVoiceNumberType(), with the known types localized. */
    public String getDefaultVoiceNumberType(Context context) {
        VoiceNumber number = defaultVoiceNumber();
        return number == null ? null : number.getTypeOrRole(context);
    }

    private VoiceNumber defaultVoiceNumber() {
        for (VoiceNumber number : getVoiceNumbers()) {
            if (number.isDefault()) {
                return number;
            }
        }
        return null;
    }

    public AssignmentInformation getAssignmentInformation() {
        return assignmentInformation;
    }

    /** Never null. */
    public List<Organisation> getOrganisations() {
        return organisations == null ? new ArrayList<>() : organisations;
    }

    public List<Integer> getOrganisationIds() {
        List<Integer> ids = new ArrayList<>();
        for (Organisation organisation : getOrganisations()) {
            ids.add(organisation.getId());
        }
        return ids;
    }

    /** The given organisations as Realm-storable staff-search organizations. */
    public RealmList<StaffSearchOrganization> getStaffSearchOrganizations(List<Organisation> organisations) {
        RealmList<StaffSearchOrganization> result = new RealmList<>();
        for (Organisation organisation : organisations) {
            result.add(new StaffSearchOrganization(organisation.getId(), organisation.getName()));
        }
        return result;
    }
}
