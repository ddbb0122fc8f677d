/*
 * Plain data holder for one contract: office, contract identifiers and value, three dates,
 * progress fields, road, and a latitude and longitude pair. Each value is a String with a getter
 * and a setter and no checks.
 */
package com.drataro.mis.rhd.model;

public class ContractListModelForMap {
    /**
     * Field names begin with capitals. Each setter's parameter differs only in case, so assigning
     * the field directly needs no this qualifier.
     */
    private String OfficeId;
    private String OfficeName;
    private String ContractId;
    private String ContractNo;
    private String ContractName;
    /**
     * The value is kept as text, so any numeric formatting or arithmetic is left to the caller.
     */
    private String ContractValue;
    /**
     * The three dates are stored exactly as given, with no parsing and no fixed format.
     */
    private String CommencedDate;
    private String AwardedDate;
    private String CompletionDate;
    /**
     * The status and both progress figures are stored as received; no unit or range is enforced
     * here.
     */
    private String ProgressStatus;
    private String PhysicalProgress;
    private String FinancialProgress;
    /**
     * Road number and name are independent strings and nothing keeps them consistent with each
     * other.
     */
    private String RoadNo;
    private String RoadName;
    /**
     * Coordinates are text, so a caller must parse them into numbers before using them as a
     * position. Nothing here checks that they are present or within the valid latitude and
     * longitude ranges.
     */
    private String Latitude;
    private String Longitude;

    public String getOfficeId() {
        return OfficeId;
    }

    public void setOfficeId(String officeId) {
        OfficeId = officeId;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    public String getContractId() {
        return ContractId;
    }

    public void setContractId(String contractId) {
        ContractId = contractId;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public String getContractValue() {
        return ContractValue;
    }

    public void setContractValue(String contractValue) {
        ContractValue = contractValue;
    }

    public String getCommencedDate() {
        return CommencedDate;
    }

    public void setCommencedDate(String commencedDate) {
        CommencedDate = commencedDate;
    }

    public String getAwardedDate() {
        return AwardedDate;
    }

    public void setAwardedDate(String awardedDate) {
        AwardedDate = awardedDate;
    }

    public String getCompletionDate() {
        return CompletionDate;
    }

    public void setCompletionDate(String completionDate) {
        CompletionDate = completionDate;
    }

    public String getProgressStatus() {
        return ProgressStatus;
    }

    public void setProgressStatus(String progressStatus) {
        ProgressStatus = progressStatus;
    }

    public String getPhysicalProgress() {
        return PhysicalProgress;
    }

    public void setPhysicalProgress(String physicalProgress) {
        PhysicalProgress = physicalProgress;
    }

    public String getFinancialProgress() {
        return FinancialProgress;
    }

    public void setFinancialProgress(String financialProgress) {
        FinancialProgress = financialProgress;
    }

    public String getRoadNo() {
        return RoadNo;
    }

    public void setRoadNo(String roadNo) {
        RoadNo = roadNo;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
