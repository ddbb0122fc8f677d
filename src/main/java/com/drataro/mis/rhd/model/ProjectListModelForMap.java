/*
 * Holds one project's office, name, cost, start and end dates, current-year allocation, progress
 * figures and coordinates, all as strings; ProjectContractInfoModelForMap carries a list of these.
 * Nothing here parses or checks a field, so any number or date conversion is left to the code that
 * reads it, and fields not set stay null.
 */
package com.drataro.mis.rhd.model;

public class ProjectListModelForMap {

    private String OfficeId;
    private String OfficeName;
    private String ProjectName;
    /**
     * Cost and allocation amounts are stored as text, so sums or comparisons need parsing first.
     */
    private String TotalCost;
    /**
     * Dates are plain strings, and no format is enforced here.
     */
    private String StartDate;
    private String EndDate;
    private String TotalCurrentYearAllocation;
    private String ProgressStatus;
    /**
     * Physical and financial progress are separate string values, and nothing here ties them to
     * ProgressStatus.
     */
    private String PhysicalProgress;
    private String FinancialProgress;
    /**
     * Latitude and Longitude are strings too. Placing the project at a position needs both parsed
     * to numbers, and either may be null.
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
}
