/*
 * Describes one assignment area as read by Gson from JSON keys such as "MaxEscalationLevels" and
 * "Organization", with a nested Organization and plain getters and setters for each field. Nothing
 * here validates or converts values: timestamps and integration ids stay strings, and every field
 * is a boxed type, so any key missing from the JSON leaves its field null.
 */
package com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea;

import com.google.gson.annotations.SerializedName;

public class AssignmentsArea {

    /**
     * Boxed, so absent JSON leaves null; assigning getMaxEscalationLevels() to an int then throws
     * NullPointerException.
     */
    @SerializedName("MaxEscalationLevels")
    private Integer maxEscalationLevels;

    @SerializedName("UsesFunctionalDeviceAddresses")
    private Boolean usesFunctionalDeviceAddresses;

    /**
     * Gson builds this as an unmanaged Organization instance; being a RealmObject subclass does
     * not by itself store it in Realm.
     */
    @SerializedName("Organization")
    private Organization organization;

    /**
     * Kept as the single raw string from JSON; this class does no splitting into separate ids.
     */
    @SerializedName("UnavailableIntegrationIds")
    private String unavailableIntegrationIds;

    @SerializedName("WorkShiftStrategy")
    private String workShiftStrategy;

    @SerializedName("UsesAutomaticShiftStart")
    private Boolean usesAutomaticShiftStart;

    /**
     * Its accessors are named getReadOnly and setReadOnly, without the "is", and they pass the
     * Boolean object, so null means the key was absent rather than false.
     */
    @SerializedName("IsReadOnly")
    private Boolean isReadOnly;

    @SerializedName("IsCatchNetChanged")
    private Boolean isCatchNetChanged;

    @SerializedName("Description")
    private String description;

    /**
     * Stored as received; this class does not parse it into a date or compare timestamps.
     */
    @SerializedName("Timestamp")
    private String timestamp;

    @SerializedName("Name")
    private String name;

    @SerializedName("Id")
    private Integer id;

    public Boolean getCatchNetChanged() {
        return isCatchNetChanged;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMaxEscalationLevels() {
        return maxEscalationLevels;
    }

    public String getName() {
        return name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Boolean getReadOnly() {
        return isReadOnly;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUnavailableIntegrationIds() {
        return unavailableIntegrationIds;
    }

    public Boolean getUsesAutomaticShiftStart() {
        return usesAutomaticShiftStart;
    }

    public Boolean getUsesFunctionalDeviceAddresses() {
        return usesFunctionalDeviceAddresses;
    }

    public String getWorkShiftStrategy() {
        return workShiftStrategy;
    }

    public void setCatchNetChanged(Boolean catchNetChanged) {
        isCatchNetChanged = catchNetChanged;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxEscalationLevels(Integer maxEscalationLevels) {
        this.maxEscalationLevels = maxEscalationLevels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setReadOnly(Boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnavailableIntegrationIds(String unavailableIntegrationIds) {
        this.unavailableIntegrationIds = unavailableIntegrationIds;
    }

    public void setUsesAutomaticShiftStart(Boolean usesAutomaticShiftStart) {
        this.usesAutomaticShiftStart = usesAutomaticShiftStart;
    }

    public void setUsesFunctionalDeviceAddresses(Boolean usesFunctionalDeviceAddresses) {
        this.usesFunctionalDeviceAddresses = usesFunctionalDeviceAddresses;
    }

    public void setWorkShiftStrategy(String workShiftStrategy) {
        this.workShiftStrategy = workShiftStrategy;
    }
}
