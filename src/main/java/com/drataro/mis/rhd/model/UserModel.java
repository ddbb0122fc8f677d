/*
 * Holds one signed-in user's login, employee, office, division, location and reporting-boss
 * details, a validity flag with code and message, a token, permitted scopes and offices, and media
 * capture limits, with no logic beyond getters and setters. The text of each COLUMN_ constant is
 * spelled exactly like the field it names, so anything that matches keys by field name and code
 * that reads these constants see the same keys. Every value is a String except the two lists, so
 * numeric limits and the validity flag must be parsed by whoever reads them.
 */
package com.drataro.mis.rhd.model;

import java.util.List;

public class UserModel {


    /**
     * Key constants cover every scalar field except ATTACH_MAX_SIZE_LIMIT; the two permitted lists
     * have no key constant either.
     */
    public static final String COLUMN_LOGIN_ID = "LoginId";
    public static final String COLUMN_PASSWORD = "Password";
    public static final String COLUMN_USER_ID = "UserId";
    public static final String COLUMN_EMP_ID = "EmpID";
    public static final String COLUMN_OFFICE_ID = "OfficeId";
    public static final String COLUMN_EMP_NAME = "EmpName";
    public static final String COLUMN_EMP_DESIGNATION = "EmpDesignation";
    public static final String COLUMN_EMP_MOBILE = "EmpMobile";
    public static final String COLUMN_EMP_EMAIL = "EmpEmail";
    public static final String COLUMN_DIVISION_ID = "DivisionId";
    public static final String COLUMN_DIVISION_NAME = "DivisionName";
    public static final String COLUMN_LOCATION_ID = "LocationId";
    public static final String COLUMN_LOCATION_NAME = "LocationName";
    /**
     * The boss id key keeps the User prefix, while the boss name and designation keys below drop
     * it and match their fields, not their constant names.
     */
    public static final String COLUMN_USER_REPORTING_BOSS_ID = "UserReportingBossId";
    public static final String COLUMN_USER_REPORTING_BOSS_NAME = "ReportingBossName";
    public static final String COLUMN_USER_REPORTING_BOSS_DESIGNATION = "ReportingBossDesignation";
    public static final String COLUMN_IS_VALID = "IsValid";
    public static final String COLUMN_CODE = "Code";
    public static final String COLUMN_MESSAGE = "Message";
    public static final String COLUMN_TOKEN = "Token";
    /**
     * These media limit keys are upper case with underscores, unlike the other keys, and match
     * their upper-case fields character for character.
     */
    public static final String COLUMN_MAX_CAPTURE_IMAGE = "MAX_CAPTURE_IMAGE";
    public static final String COLUMN_MAX_CAPTURE_VIDEO = "MAX_CAPTURE_VIDEO";
    public static final String COLUMN_VIDEO_MAX_DURATION = "VIDEO_MAX_DURATION";
    public static final String COLUMN_VIDEO_QUALITY_RESOLUTION = "VIDEO_QUALITY_RESOLUTION";
    public static final String COLUMN_VIDEO_MAX_SIZE_LIMIT = "VIDEO_MAX_SIZE_LIMIT";
    public static final String COLUMN_PICTURE_MAX_SIZE_LIMIT = "PICTURE_MAX_SIZE_LIMIT";

    /**
     * Fields start with a capital letter so that each name equals its key constant's text;
     * renaming one to usual Java case breaks that match.
     */
    private String LoginId;
    private String Password;
    private String UserId;
    private String EmpID;
    private String OfficeId;
    private String EmpName;
    private String EmpDesignation;
    private String EmpMobile;
    private String EmpEmail;
    private String DivisionId;
    private String DivisionName;
    private String LocationId;
    private String LocationName;
    private String UserReportingBossId;
    private String ReportingBossName;
    private String ReportingBossDesignation;
    /**
     * IsValid is text, not a boolean, so a check must compare strings; this class fixes no set of
     * allowed values.
     */
    private String IsValid;
    private String Code;
    private String Message;
    private String Token;
    /**
     * Both lists are kept by reference: the setters store the caller's list and the getters return
     * that same object, so a change made through either side shows in the other; both are null
     * until set.
     */
    private List<PermittedScopeModel> PermittedScope;
    private List<PermittedOfficeModel> PermittedOffices;
    /**
     * Media limits stay unparsed strings; this class fixes no units or ranges for them.
     */
    private String MAX_CAPTURE_IMAGE;
    private String MAX_CAPTURE_VIDEO;
    private String VIDEO_MAX_DURATION;
    private String VIDEO_QUALITY_RESOLUTION;
    private String VIDEO_MAX_SIZE_LIMIT;
    private String PICTURE_MAX_SIZE_LIMIT;
    /**
     * ATTACH_MAX_SIZE_LIMIT has a getter and setter but no COLUMN_ key constant.
     */
    private String ATTACH_MAX_SIZE_LIMIT;


    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public UserModel() {
    }


    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        this.LoginId = loginId;
    }

    // Password
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    // Employee ID
    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        this.EmpID = empID;
    }

    // Office ID
    public String getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(String officeId) {
        this.OfficeId = officeId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }

    public String getEmpDesignation() {
        return EmpDesignation;
    }

    public void setEmpDesignation(String EmpDesignation) {
        this.EmpDesignation = EmpDesignation;
    }

    public String getEmpMobile() {
        return EmpMobile;
    }

    public void setEmpMobile(String EmpMobile) {
        this.EmpMobile = EmpMobile;
    }

    public String getEmpEmail() {
        return EmpEmail;
    }

    public void setEmpEmail(String EmpEmail) {
        this.EmpEmail = EmpEmail;
    }

    public String getDivisionId() {
        return DivisionId;
    }

    /**
     * Setter parameter names vary in case and style, such as division_id here, but each setter
     * assigns the field named in its method name.
     */
    public void setDivisionId(String division_id) {
        this.DivisionId = division_id;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String DivisionName) {
        this.DivisionName = DivisionName;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String location_id) {
        this.LocationId = location_id;
    }

    public String getLocationName() {
        return LocationName;
    }

    /**
     * The parameter is named Location, yet it is stored in LocationName.
     */
    public void setLocationName(String Location) {
        this.LocationName = Location;
    }

    public String getUserReportingBossId() {
        return UserReportingBossId;
    }

    public void setUserReportingBossId(String userReportingBossId) {
        this.UserReportingBossId = userReportingBossId;
    }

    public String getReportingBossName() {
        return ReportingBossName;
    }

    public void setReportingBossName(String ReportingBossName) {
        this.ReportingBossName = ReportingBossName;
    }

    public String getReportingBossDesignation() {
        return ReportingBossDesignation;
    }

    /**
     * Stores into ReportingBossDesignation, whose key constant is
     * COLUMN_USER_REPORTING_BOSS_DESIGNATION.
     */
    public void setReportingBossDesignation(String userReportingBossDesignation) {
        this.ReportingBossDesignation = userReportingBossDesignation;
    }

    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String IsValid) {
        this.IsValid = IsValid;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * The upper-case accessors keep the field names exactly as they stand, so the get and set
     * names carry the underscores too.
     */
    public String getVIDEO_MAX_DURATION() {
        return VIDEO_MAX_DURATION;
    }

    public void setVIDEO_MAX_DURATION(String VIDEO_MAX_DURATION) {
        this.VIDEO_MAX_DURATION = VIDEO_MAX_DURATION;
    }

    public String getVIDEO_QUALITY_RESOLUTION() {
        return VIDEO_QUALITY_RESOLUTION;
    }

    public void setVIDEO_QUALITY_RESOLUTION(String VIDEO_QUALITY_RESOLUTION) {
        this.VIDEO_QUALITY_RESOLUTION = VIDEO_QUALITY_RESOLUTION;
    }

    public String getVIDEO_MAX_SIZE_LIMIT() {
        return VIDEO_MAX_SIZE_LIMIT;
    }

    public void setVIDEO_MAX_SIZE_LIMIT(String VIDEO_MAX_SIZE_LIMIT) {
        this.VIDEO_MAX_SIZE_LIMIT = VIDEO_MAX_SIZE_LIMIT;
    }

    public String getPICTURE_MAX_SIZE_LIMIT() {
        return PICTURE_MAX_SIZE_LIMIT;
    }

    public void setPICTURE_MAX_SIZE_LIMIT(String PICTURE_MAX_SIZE_LIMIT) {
        this.PICTURE_MAX_SIZE_LIMIT = PICTURE_MAX_SIZE_LIMIT;
    }

    public String getMAX_CAPTURE_IMAGE() {
        return MAX_CAPTURE_IMAGE;
    }

    public void setMAX_CAPTURE_IMAGE(String MAX_CAPTURE_IMAGE) {
        this.MAX_CAPTURE_IMAGE = MAX_CAPTURE_IMAGE;
    }

    public String getMAX_CAPTURE_VIDEO() {
        return MAX_CAPTURE_VIDEO;
    }

    public void setMAX_CAPTURE_VIDEO(String MAX_CAPTURE_VIDEO) {
        this.MAX_CAPTURE_VIDEO = MAX_CAPTURE_VIDEO;
    }

    public List<PermittedScopeModel> getPermittedScope() {
        return PermittedScope;
    }

    public void setPermittedScope(List<PermittedScopeModel> permittedScope) {
        this.PermittedScope = permittedScope;
    }

    public List<PermittedOfficeModel> getPermittedOffices() {
        return PermittedOffices;
    }

    public void setPermittedOffices(List<PermittedOfficeModel> permittedOffices) {
        this.PermittedOffices = permittedOffices;
    }

    public String getATTACH_MAX_SIZE_LIMIT() {
        return ATTACH_MAX_SIZE_LIMIT;
    }

    public void setATTACH_MAX_SIZE_LIMIT(String ATTACH_MAX_SIZE_LIMIT) {
        this.ATTACH_MAX_SIZE_LIMIT = ATTACH_MAX_SIZE_LIMIT;
    }
}
