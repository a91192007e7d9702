/*
 * Carries one precaution as a type code and free text read by Gson, and turns a known type code
 * into a localized label from Android string resources.
 */
package com.ralvenex.collaboration.models.patient;

import android.content.Context;

import app.resources2.StringIds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Precaution implements Serializable {

    @SerializedName("Text")
    private String mText;

    @SerializedName("Type")
    private String mType;

    /**
     * Reads the type from the argument, not from this object, so callers pass the precaution to
     * label. Codes match exactly and case-sensitively: "FallRisk" gives the fall_risk string,
     * while "fallrisk" or any unlisted code gives an empty string, and a null type throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public String getStringLabel(Context context, Precaution precaution) {
        switch (precaution.getType()) {
            case "Allergy": {
                return context.getString(StringIds.allergy);
            }
            case "Diet": {
                return context.getString(StringIds.diet);
            }
            case "FallRisk": {
                return context.getString(StringIds.fall_risk);
            }
            case "Touch": {
                return context.getString(StringIds.touch);
            }
            case "Wander": {
                return context.getString(StringIds.wander);
            }
            case "Isolation": {
                return context.getString(StringIds.isolation);
            }
            case "IO": {
                return context.getString(StringIds.io);
            }
            case "IV": {
                return context.getString(StringIds.iv);
            }
            case "NINP": {
                return context.getString(StringIds.ninp);
            }
            case "NPO": {
                return context.getString(StringIds.npo);
            }
            default: {
                return "";
            }
        }
    }

    public String getText() {
        return mText;
    }

    public String getType() {
        return mType;
    }
}
