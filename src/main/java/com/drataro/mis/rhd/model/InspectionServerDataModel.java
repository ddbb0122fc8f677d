/*
 * Holds one inspection at the top of a three-level tree: this record has project, location, author
 * and timestamp values plus image and video counts, its InspectionReportList holds
 * InspectionReportListModel reports, and each report holds attachment entries. It extends
 * BaseModel. The Context constructor passes the context to BaseModel and keeps its own reference,
 * while the no-argument constructor leaves context null. Accessors read and write fields
 * unchanged.
 */
package com.drataro.mis.rhd.model;

import android.content.Context;

import java.util.List;

public class InspectionServerDataModel extends BaseModel {

    /**
     * The constants spell the field names exactly; ContractNoName and InspectionReportList have no
     * constant.
     */
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_PROJECT_ID = "ProjectId";
    public static final String COLUMN_PROJECT_NAME = "ProjectName";
    public static final String COLUMN_BUDGET_HEAD = "BudgetHead";
    public static final String COLUMN_INSTRUCTION = "Instruction";
    public static final String COLUMN_REMARKS = "Remarks";
    public static final String COLUMN_LATITUDE = "Latitude";
    public static final String COLUMN_LONGITUDE = "Longitude";
    public static final String COLUMN_CREATEDBY = "CreatedBy";
    public static final String COLUMN_CREATEDBY_NAME = "CreatedByName";
    public static final String COLUMN_CREATEDATSTR = "CreatedAtStr";
    public static final String COLUMN_UPDATEDBY = "UpdatedBy";
    public static final String COLUMN_UPDATEDATSTR = "UpdatedAtStr";
    public static final String COLUMN_NOOFIMAGE = "NoOfImage";
    public static final String COLUMN_NOOFVIDEO = "NoOfVideo";
    public static final String COLUMN_EMP_ID = "EmpId";

    /**
     * Id, NoOfImage and NoOfVideo are ints and read 0 until set, while every other scalar,
     * including the coordinates and dates, is a String that stays null until set.
     */
    private int Id;
    private String EmpId;
    private String ProjectId;
    private String ProjectName;
    private String ContractNoName;
    private String BudgetHead;
    private String Instruction;
    private String Remarks;
    private String Latitude;
    private String Longitude;
    private String CreatedBy;
    private String CreatedByName;
    /**
     * The created and updated timestamps are kept as text, and nothing here parses or formats
     * them.
     */
    private String CreatedAtStr;
    private String UpdatedBy;
    private String UpdatedAtStr;
    /**
     * The counts are stored as given and are not worked out from the nested reports or their
     * attachments.
     */
    private int NoOfImage;
    private int NoOfVideo;
    /**
     * Null until set; each report in it carries its own attachment list, making the nested tree.
     */
    private List<InspectionReportListModel> InspectionReportList;

    /**
     * transient keeps the Context out of Java serialization, and out of any serializer that
     * honours the modifier, so only the data fields go with the object.
     */
    private transient Context context;

    public InspectionServerDataModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Implicitly calls BaseModel's no-argument constructor and leaves context null; use the
     * Context constructor when a Context is needed.
     */
    public InspectionServerDataModel() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getContractNoName() {
        return ContractNoName;
    }

    public void setContractNoName(String contractNoName) {
        ContractNoName = contractNoName;
    }

    public String getBudgetHead() {
        return BudgetHead;
    }

    public void setBudgetHead(String budgetHead) {
        BudgetHead = budgetHead;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public String getCreatedAtStr() {
        return CreatedAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        CreatedAtStr = createdAtStr;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getUpdatedAtStr() {
        return UpdatedAtStr;
    }

    public void setUpdatedAtStr(String updatedAtStr) {
        UpdatedAtStr = updatedAtStr;
    }

    public int getNoOfImage() {
        return NoOfImage;
    }

    public void setNoOfImage(int noOfImage) {
        NoOfImage = noOfImage;
    }

    public int getNoOfVideo() {
        return NoOfVideo;
    }

    public void setNoOfVideo(int noOfVideo) {
        NoOfVideo = noOfVideo;
    }

    public List<InspectionReportListModel> getInspectionReportList() {
        return InspectionReportList;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setInspectionReportList(List<InspectionReportListModel> inspectionReportList) {
        InspectionReportList = inspectionReportList;
    }
}
