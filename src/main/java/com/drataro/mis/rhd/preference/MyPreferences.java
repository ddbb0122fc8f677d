/*
 * Keeps the app's per-user state as strings in one private SharedPreferences file, reached through
 * a single lazily created instance. That state covers login details, employee and office data,
 * location, media limits and one inspection's fields. Callers get the instance from getPreferences
 * and then use paired setters and getters, each pair bound to its own fixed key. Every setter
 * stages one value on a shared editor and applies it at once, and every getter reads straight from
 * the preferences, returning an empty string when nothing is stored. clearPreference wipes every
 * key at once.
 */
package com.drataro.mis.rhd.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    /**
     * Static, so the handle opened by the first constructor call serves every later caller; it
     * stays null until getPreferences has built the instance.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor reused by every setter; each setter stages a single key on it and applies it
     * straight after, so values are not batched across setter calls.
     */
    private static SharedPreferences.Editor editor;
    /**
     * The lone instance, created on the first getPreferences call and kept for the life of the
     * process.
     */
    private static MyPreferences myPreferences;

    /**
     * Private, so instances come only from getPreferences. The context is used only here, to open
     * the file in private mode, which makes it readable by this app alone.
     */
    private MyPreferences(Context context){
        sharedPreferences = context.getSharedPreferences("com.drataro.mis.rhd.my_shared_preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Applying the fresh editor writes nothing, because no key has been staged on it yet.
        editor.apply();
    }

    public void clearPreference(){
        // Uses its own editor and commit rather than the shared editor and apply, so the wipe is
        // written to disk before the method returns; the boolean that commit returns is not
        // checked. Every key in the file goes, including the login, token and limit values that
        // the other getters rely on.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Only the context passed on the very first call opens the file; contexts given on later calls
     * are ignored, and the same instance and file are returned.
     */
    public static MyPreferences getPreferences(Context context)
    {
        // The instance is built once and then reused for every later call.
        if(myPreferences == null)
            myPreferences = new MyPreferences(context);

        return myPreferences;
    }


    /* Remember me flag */
    public void setRememberMeFlag(String flag){
        // Every setter follows this pattern: put one string under a fixed key, then apply.
        editor.putString("isRemember", flag);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }
    public String getRememberMeFlag(){
        // Every getter falls back to an empty string, not null, when the key was never set or has
        // been cleared, so an empty result means unset or set to empty.
        return sharedPreferences.getString("isRemember", "");
    }

    /* Longitude */
    public void setLongitude(String longitude){
        editor.putString("latitude", longitude);
        editor.apply();
    }
    public String getLongitude(){
        return sharedPreferences.getString("latitude", "");
    }


    /* Latitude */
    public void setLatitude(String latitude){
        editor.putString("longitude", latitude);
        editor.apply();
    }
    public String getLatitude(){
        return sharedPreferences.getString("longitude", "");
    }


    /* Address */
    public void setAddressByLatLong(String address){
        editor.putString("address", address);
        editor.apply();
    }
    public String getAddressByLatLong(){
        return sharedPreferences.getString("address", "");
    }

    /* Password */
    public void setPassword(String password){
        editor.putString("Password", password);
        editor.apply();
    }
    public String getPassword(){
        return sharedPreferences.getString("Password", "");
    }

    /* Login Id */
    public void setLoginId(String loginId){
        editor.putString("LoginId", loginId);
        editor.apply();
    }
    public String getLoginId(){
        return sharedPreferences.getString("LoginId", "");
    }

    /* User Id */
    public void setUserId(String userId){
        editor.putString("UserId", userId);
        editor.apply();
    }
    public String getUserId(){
        return sharedPreferences.getString("UserId", "");
    }

    /* User Name */
    public void setUserName(String userName){
        editor.putString("EmpName", userName);
        editor.apply();
    }
    public String getUserName(){
        return sharedPreferences.getString("EmpName", "");
    }

    /* User Mobile Number */
    public void setMobileNumber(String mobileNumber){
        editor.putString("EmpMobile", mobileNumber);
        editor.apply();
    }
    public String getMobileNumber(){
        return sharedPreferences.getString("EmpMobile", "");
    }

    /* Employee Id */
    public void setEmployeeId(String EmpId){
        editor.putString("EmpID", EmpId);
        editor.apply();
    }
    public String getEmployeeId(){
        return sharedPreferences.getString("EmpID", "");
    }


    /* Office Id */
    public void setOfficeId(String OfficeId){
        // Read by NetworkCall for the office_id field of each submitted inspection, in place of
        // any office held on the inspection record.
        editor.putString("OfficeId", OfficeId);
        editor.apply();
    }
    public String getOfficeId(){
        return sharedPreferences.getString("OfficeId", "");
    }


    /* User Designation */
    public void setUserDesignation(String designation){
        editor.putString("EmpDesignation", designation);
        editor.apply();
    }
    public String getUserDesignation(){
        return sharedPreferences.getString("EmpDesignation", "");
    }

    /* User Email */
    public void setUserEmail(String email){
        editor.putString("EmpEmail", email);
        editor.apply();
    }
    public String getUserEmail(){
        return sharedPreferences.getString("EmpEmail", "");
    }

    /* Division Id */
    public void setDivisionId(String divisionId){
        editor.putString("DivisionId", divisionId);
        editor.apply();
    }
    public String getDivisionId(){
        return sharedPreferences.getString("DivisionId", "");
    }

    /* Division Name */
    public void setDivisionName(String divisionName){
        editor.putString("DivisionName", divisionName);
        editor.apply();
    }
    public String getDivisionName(){
        return sharedPreferences.getString("DivisionName", "");
    }

    /* Location Id */
    public void setLocationId(String locationId){
        editor.putString("LocationId", locationId);
        editor.apply();
    }
    public String getLocationId(){
        return sharedPreferences.getString("LocationId", "");
    }

    /* Location Name */
    public void setLocationName(String locationName){
        editor.putString("LocationName", locationName);
        editor.apply();
    }
    public String getLocationName(){
        return sharedPreferences.getString("LocationName", "");
    }

    /* User Reporting Boss Id */
    public void setUserReportingBossId(String bossId){
        editor.putString("UserReportingBossId", bossId);
        editor.apply();
    }
    public String getUserReportingBossId(){
        return sharedPreferences.getString("UserReportingBossId", "");
    }

    /* User Reporting Boss Name */
    public void setUserReportingBossName(String bossName){
        editor.putString("ReportingBossName", bossName);
        editor.apply();
    }
    public String getUserReportingBossName(){
        return sharedPreferences.getString("ReportingBossName", "");
    }

    /* User Reporting Boss Designation Name */
    public void setUserReportingBossDesignation(String bossDesignation){
        editor.putString("ReportingBossDesignation", bossDesignation);
        editor.apply();
    }
    public String getUserReportingBossDesignation(){
        return sharedPreferences.getString("ReportingBossDesignation", "");
    }

    /* Valid flag */
    public void setIsValid(String valid){
        // Flags such as this one and the remember-me value are stored as text, so callers compare
        // strings rather than booleans.
        editor.putString("IsValid", valid);
        editor.apply();
    }
    public String getIsValid(){
        return sharedPreferences.getString("IsValid", "");
    }

    /* Token */
    public void setToken(String token){
        // Read back by NetworkCall and sent as the Token field of each inspection submission.
        editor.putString("Token", token);
        editor.apply();
    }
    public String getToken(){
        return sharedPreferences.getString("Token", "");
    }

    /**
     * This duration and the size and count limits below are kept as text. Callers must parse them
     * into numbers, and an unset limit comes back as an empty string, on which Integer.parseInt
     * would throw NumberFormatException.
     */
    public void setVIDEO_MAX_DURATION(String duration){
        editor.putString("VIDEO_MAX_DURATION", duration);
        editor.apply();
    }
    public String getVIDEO_MAX_DURATION(){
        return sharedPreferences.getString("VIDEO_MAX_DURATION", "");
    }

    public void setVIDEO_QUALITY_RESOLUTION(String videoQuality){
        editor.putString("VIDEO_QUALITY_RESOLUTION", videoQuality);
        editor.apply();
    }
    public String getVIDEO_QUALITY_RESOLUTION(){
        return sharedPreferences.getString("VIDEO_QUALITY_RESOLUTION", "");
    }

    public void setVIDEO_MAX_SIZE_LIMIT(String videoMaxSize){
        editor.putString("VIDEO_MAX_SIZE_LIMIT", videoMaxSize);
        editor.apply();
    }
    public String getVIDEO_MAX_SIZE_LIMIT(){
        return sharedPreferences.getString("VIDEO_MAX_SIZE_LIMIT", "");
    }

    public void setPICTURE_MAX_SIZE_LIMIT(String pictureMaxSizeLimit){
        editor.putString("PICTURE_MAX_SIZE_LIMIT", pictureMaxSizeLimit);
        editor.apply();
    }
    public String getPICTURE_MAX_SIZE_LIMIT(){
        return sharedPreferences.getString("PICTURE_MAX_SIZE_LIMIT", "");
    }

    /**
     * The image and video counts share the same rule: a string that the caller parses before use.
     */
    public void setMAX_CAPTURE_IMAGE(String maxImageCount){
        editor.putString("MAX_CAPTURE_IMAGE", maxImageCount);
        editor.apply();
    }
    public String getMAX_CAPTURE_IMAGE(){
        return sharedPreferences.getString("MAX_CAPTURE_IMAGE", "");
    }

    public void setMAX_CAPTURE_VIDEO(String maxVideoCount){
        editor.putString("MAX_CAPTURE_VIDEO", maxVideoCount);
        editor.apply();
    }
    public String getMAX_CAPTURE_VIDEO(){
        return sharedPreferences.getString("MAX_CAPTURE_VIDEO", "");
    }

    /**
     * The Extra keys hold one inspection's details at a time. Setting them again replaces the
     * earlier values, and only clearPreference removes them.
     */
    public void setExtraInspectionId(String inspectionId){
        editor.putString("ExtraInspectionId", inspectionId);
        editor.apply();
    }
    public String getExtraInspectionId(){
        return sharedPreferences.getString("ExtraInspectionId", "");
    }

    public void setExtraBudgetHeadName(String budgetHeadName){
        editor.putString("ExtraBudgetHeadName", budgetHeadName);
        editor.apply();
    }
    public String getExtraBudgetHeadName(){
        return sharedPreferences.getString("ExtraBudgetHeadName", "");
    }

    public void setExtraProjectName(String extraProjectName){
        editor.putString("ExtraProjectName", extraProjectName);
        editor.apply();
    }
    public String getExtraProjectName(){
        return sharedPreferences.getString("ExtraProjectName", "");
    }

    public void setExtraContractNoName(String contractNoName){
        editor.putString("ExtraContractNoName", contractNoName);
        editor.apply();
    }
    public String getExtraContractNoName(){
        return sharedPreferences.getString("ExtraContractNoName", "");
    }

    public void setExtraInstruction(String instruction){
        editor.putString("ExtraInstruction", instruction);
        editor.apply();
    }
    public String getExtraInstruction(){
        return sharedPreferences.getString("ExtraInstruction", "");
    }

    public void setExtraRemarks(String remarks){
        editor.putString("ExtraRemarks", remarks);
        editor.apply();
    }
    public String getExtraRemarks(){
        return sharedPreferences.getString("ExtraRemarks", "");
    }

    public void setExtraCreatedBy(String createdBy){
        editor.putString("ExtraCreatedBy", createdBy);
        editor.apply();
    }
    public String getExtraCreatedBy(){
        return sharedPreferences.getString("ExtraCreatedBy", "");
    }

    public void setExtraCreatedAt(String createdAt){
        editor.putString("ExtraCreatedAt", createdAt);
        editor.apply();
    }
    public String getExtraCreatedAt(){
        return sharedPreferences.getString("ExtraCreatedAt", "");
    }


    /**
     * These coordinates use their own Extra keys, kept apart from the location pair set through
     * setLatitude and setLongitude.
     */
    public void setExtraLatitude(String latitude){
        editor.putString("ExtraLatitude", latitude);
        editor.apply();
    }
    public String getExtraLatitude(){
        return sharedPreferences.getString("ExtraLatitude", "");
    }

    public void setExtraLongitude(String longitude){
        editor.putString("ExtraLongitude", longitude);
        editor.apply();
    }
    public String getExtraLongitude(){
        return sharedPreferences.getString("ExtraLongitude", "");
    }

    /**
     * The date is stored exactly as the caller formats it; no parsing or checking happens here.
     */
    public void setLoginDate(String date){
        editor.putString("LoginDate", date);
        editor.apply();
    }
    public String getLoginDate(){
        return sharedPreferences.getString("LoginDate", "");
    }

    /**
     * The whole set of report details is held as a single string, so any structure must be encoded
     * by the caller before storing and decoded again after reading.
     */
    public void setInspectionReportDetails(String inspectionReportDetails){
        editor.putString("inspectionReportDetails", inspectionReportDetails);
        editor.apply();
    }

    public String getInspectionReportDetails() {
        return sharedPreferences.getString("inspectionReportDetails", "");
    }

    /**
     * Permitted scopes, and the permitted offices below, are likewise single strings; any list
     * they carry is encoded and decoded by the caller.
     */
    public void setPermittedScopes(String permittedScopes){
        editor.putString("permittedScopes", permittedScopes);
        editor.apply();
    }

    public String getPermittedScopes() {
        return sharedPreferences.getString("permittedScopes", "");
    }

    public void setPermittedOffices(String permittedOffices){
        editor.putString("permittedOffices", permittedOffices);
        editor.apply();
    }

    public String getPermittedOffices() {
        return sharedPreferences.getString("permittedOffices", "");
    }
}
