/*
 * Holds one contract's details together with its road, project, office, progress, location,
 * project code and status values, all as Strings read and written unchanged through accessors.
 * Unlike the other models it neither extends BaseModel nor declares key constants, and it holds no
 * Context.
 */
package com.drataro.mis.rhd.model;

public class MapInfoModel {

    /**
     * Every field is a String that stays null until set, ids and money included; for example
     * ContractValue must be parsed before it can be added up, and the caller has to handle a null
     * or non-numeric value.
     */
    private String ContractId;
    private String ContractNo;
    private String ContractName;
    private String ContractValue;
    /**
     * The five date fields are kept as text in whatever form they were supplied, so comparing them
     * as strings orders them correctly only if that form sorts the same way as the dates.
     */
    private String CommencedDate;
    private String AwardedDate;
    private String CompletionDate;
    private String RoadNo;
    private String RoadName;
    private String ProjectName;
    /**
     * TotalCost and TotalCurrentYearAllocation are independent text values, and nothing here
     * computes one from the other.
     */
    private String TotalCost;
    private String StartDate;
    private String EndDate;
    private String TotalCurrentYearAllocation;
    private String OfficeId;
    private String OfficeName;
    /**
     * ProgressStatus is kept apart from PhysicalProgress and FinancialProgress, and nothing here
     * works out any one of them from the others.
     */
    private String ProgressStatus;
    private String PhysicalProgress;
    private String FinancialProgress;
    /**
     * Both coordinates are text, so a reader must parse both before placing a point, and a null in
     * either one leaves no position.
     */
    private String Latitude;
    private String Longitude;
    private String ProjectCode;
    private String Status;

    /**
     * The accessors below store and return values unchanged, with no trimming or checks.
     */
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

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getTotalCost() {
        return TotalCost;
    }

    public void setTotalCost(String totalCost) {
        TotalCost = totalCost;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getTotalCurrentYearAllocation() {
        return TotalCurrentYearAllocation;
    }

    public void setTotalCurrentYearAllocation(String totalCurrentYearAllocation) {
        TotalCurrentYearAllocation = totalCurrentYearAllocation;
    }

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

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
