/*
 * Describes one follow-up on an inspection: its ids, its date in raw and Str form, the follow-up
 * text, author, office and office location, a token, and Code and Message fields. The COLUMN
 * constants hold key strings that match the field names. The SerializedName annotation makes Gson
 * read and write LoginId under the key EmployeeVsUserId instead of its field name.
 */
package com.drataro.mis.rhd.model;

import com.google.gson.annotations.SerializedName;

public class InspectionFollowupModel {
    /**
     * There are constants for eight of the fields; FollowupDateStr, FollowupOfficeLocation, Code
     * and Message have none.
     */
    public static final String COLUMN_FOLLOW_UP_ID = "Id";
    public static final String COLUMN_INSPECTION_ID = "InspectionId";
    /**
     * This constant is LoginId, but Gson serialises the field as EmployeeVsUserId, so a key built
     * from this constant differs from the JSON key.
     */
    public static final String COLUMN_LOGIN_ID = "LoginId";
    public static final String COLUMN_FOLLOWUP_DATE = "FollowupDate";
    public static final String COLUMN_FOLLOW_UP = "Followup";
    public static final String COLUMN_FOLLOWUP_BY = "FollowupBy";
    public static final String COLUMN_FOLLOWUP_OFFICE = "FollowupOffice";
    public static final String COLUMN_TOKEN = "Token";

    private String Id;
    private String InspectionId;

    /**
     * Only this field has a JSON key that differs from its name; every other field uses its own
     * name as the key.
     */
    @SerializedName("EmployeeVsUserId")
    private String LoginId;
    private String FollowupDate;
    /**
     * The Str form is stored separately and is never derived from FollowupDate in this class.
     */
    private String FollowupDateStr;
    private String Followup;
    private String FollowupBy;
    private String FollowupOffice;
    private String FollowupOfficeLocation;
    /**
     * Stored like any other field, so it goes out whenever the object is serialised with a
     * non-null value.
     */
    private String Token;

    /**
     * Plain strings with no link to the other fields; setting them changes nothing else in the
     * object.
     */
    private String Code;
    private String Message;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInspectionId() {
        return InspectionId;
    }

    public void setInspectionId(String inspectionId) {
        InspectionId = inspectionId;
    }

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getFollowupDate() {
        return FollowupDate;
    }

    public void setFollowupDate(String followupDate) {
        FollowupDate = followupDate;
    }

    public String getFollowupDateStr() {
        return FollowupDateStr;
    }

    public void setFollowupDateStr(String followupDateStr) {
        FollowupDateStr = followupDateStr;
    }

    public String getFollowup() {
        return Followup;
    }

    public void setFollowup(String followup) {
        Followup = followup;
    }

    public String getFollowupBy() {
        return FollowupBy;
    }

    public void setFollowupBy(String followupBy) {
        FollowupBy = followupBy;
    }

    public String getFollowupOffice() {
        return FollowupOffice;
    }

    public void setFollowupOffice(String followupOffice) {
        FollowupOffice = followupOffice;
    }

    public String getFollowupOfficeLocation() {
        return FollowupOfficeLocation;
    }

    public void setFollowupOfficeLocation(String followupOfficeLocation) {
        FollowupOfficeLocation = followupOfficeLocation;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
