/*
 * Gson-mapped phone number with its type, an optional unit role name, a role assignment, a
 * no-cache flag and a default marker. Display text prefers the role name: getTypeOrRole, its
 * Context overload and toString each use unitRoleName when it is non-null and non-empty, and fall
 * back to type otherwise. setDefault and setUnitRoleName are the only mutators, so a role name set
 * after parsing changes all three outputs.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

import app.resources.StringResources;

import android.content.Context;

import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.google.gson.annotations.SerializedName;

public class VoiceNumber {
    @SerializedName("NoCache")
    private Boolean noCache;
    @SerializedName("Number")
    private String number;
    @SerializedName("RoleInformation")
    private Assignment roleInformation;
    /**
     * This is a primitive, so it is false when the JSON has no IsDefault key, whereas the boxed
     * noCache stays null.
     */
    @SerializedName("IsDefault")
    private boolean isDefault;
    @SerializedName("Type")
    private String type;
    @SerializedName("UnitRoleName")
    private String unitRoleName;

    public VoiceNumber() {
    }

    public VoiceNumber(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public Boolean getNoCache() {
        return noCache;
    }

    public String getNumber() {
        return number;
    }

    public Assignment getRoleInformation() {
        return roleInformation;
    }

    public String getType() {
        return type;
    }

    public String getTypeOrRole() {
        if (unitRoleName != null && !unitRoleName.isEmpty()) {
            return unitRoleName;
        } else {
            return type;
        }
    }

    public String getUnitRoleName() {
        return unitRoleName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setUnitRoleName(String unitRoleName) {
        this.unitRoleName = unitRoleName;
    }

    @Override
    public String toString() {
        // Example: role "Ward" with number "100" gives "Ward: 100"; a null or empty role with type
        // "Internal" gives "Internal: 100".
        if (unitRoleName != null && !unitRoleName.isEmpty()) {
            return unitRoleName + ": " + number;
        } else {
            return type + ": " + number;
        }
    }

    /**
     * Without a role name, the exact values Internal, Cellular and External become localized
     * strings, and any other type, such as "Pager", is returned unchanged. In that case type must
     * be non-null, because equals is called on it.
     */
    public String getTypeOrRole(Context context) {
        if (unitRoleName != null && !unitRoleName.isEmpty()) {
            return unitRoleName;
        } else if (type.equals("Internal")) {
            return context.getString(StringResources.internal);

        } else if (type.equals("Cellular")) {
            return context.getString(StringResources.cellular);

        } else if (type.equals("External")) {
            return context.getString(StringResources.external);
        } else {
            return type;
        }
    }

    public VoiceNumber(Boolean noCache, String number, String type, String unitRoleName, boolean isDefault, Assignment roleInformation) {
        this.noCache = noCache;
        this.number = number;
        this.type = type;
        this.unitRoleName = unitRoleName;
        this.isDefault = isDefault;
        this.roleInformation = roleInformation;
    }
}
