/*
 * Holds one inspection report as a flat record: integer ids, report type text, observation text
 * fields, one directly attached file, an obstacle note, routine amount and quality text for four
 * materials, and a list of attachment records. Every value goes in and comes out through a getter
 * and setter pair that only assigns or returns the field, with no validation, conversion or
 * defaulting. The COLUMN_ constants spell the same names as the fields, so code that works by key
 * lines up with them. InspectionServerDataModel holds a list of these reports, and each report
 * holds InspectionServerDetailsDataModel entries.
 */
package com.drataro.mis.rhd.model;

import java.util.List;

public class InspectionReportListModel {
    /**
     * Each constant's text equals the name of the field it stands for, capitalisation included, so
     * a key built from a constant matches exactly one field; renaming a field without changing its
     * constant ends that match.
     */
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_INSPECTION_ID = "InspectionId";
    public static final String COLUMN_REPORT_TYPE = "ReportType";
    public static final String COLUMN_REPORT_TYPE_NAME = "ReportTypeName";
    /**
     * The observation keys keep the Obserbation spelling used by the fields, so a key spelled any
     * other way would find no matching field.
     */
    public static final String COLUMN_OBSERBATION_CHECKLIST = "ObserbationInspectionChecklist";
    public static final String COLUMN_OBSERBATION_FINANCIAL_PROGRESS = "ObserbationInspectionFinancialProgress";
    public static final String COLUMN_OBSERBATION_REAL_PROGRESS = "ObserbationInspectionRealProgress";
    public static final String COLUMN_OBSERBATION_CONTRACTOR_MANPOWER = "ObserbationInspectionContractorManpower";
    public static final String COLUMN_OBSERBATION_CONTRACTOR_EQUIPMENT = "ObserbationInspectionContractorEquipment";
    public static final String COLUMN_OBSERBATION_AMOUNT_GOODS_ON_SITE = "ObserbationInspectionAmountGoodsOnSite";
    public static final String COLUMN_OBSERBATION_QUALITY_OF_GOODS = "ObserbationInspectionQualityOfGoods";
    public static final String COLUMN_OBSERBATION_ATTACHMENT_FILE_PATH = "ObserbationInspectionAttachmentFilePath";
    public static final String COLUMN_OBSERBATION_ATTACHMENT_FILE_URI = "ObserbationInspectionAttachmentFileUri";
    public static final String COLUMN_OBSERBATION_ATTACHMENT_FILE_NAME = "ObserbationInspectionAttachmentFileName";
    public static final String COLUMN_OBSERBATION_ATTACHMENT_ORIGINAL_FILE_NAME = "ObserbationInspectionAttachmentOriginalFileName";
    /**
     * ReportTypeDetail, ObserbationInspectionChecklistOthers and the attachment list have no
     * constant here, so anything driven only by these keys passes over those three fields.
     */
    public static final String COLUMN_OBSTACLE_CHALLENGE = "ObstacleChallenge";


    /**
     * The routine keys come in an amount and quality pair for each of sand, bitumen, stone and
     * brick, matching the Routine fields below one for one.
     */
    public static final String COLUMN_ROUTINE_AMOUNT_OF_SAND = "RoutineAmountOfSand";
    public static final String COLUMN_ROUTINE_QUALITY_OF_SAND = "RoutineQualityOfSand";
    public static final String COLUMN_ROUTINE_AMOUNT_OF_BITUMEN = "RoutineAmountOfBitumen";
    public static final String COLUMN_ROUTINE_QUALITY_OF_BITUMEN = "RoutineQualityOfBitumen";
    public static final String COLUMN_ROUTINE_AMOUNT_OF_STONE = "RoutineAmountOfStone";
    public static final String COLUMN_ROUTINE_QUALITY_OF_STONE = "RoutineQualityOfStone";
    public static final String COLUMN_ROUTINE_AMOUNT_OF_BRICK = "RoutineAmountOfBrick";
    public static final String COLUMN_ROUTINE_QUALITY_OF_BRICK = "RoutineQualityOfBrick";

    /**
     * Id and InspectionId are primitives, so a new model reads 0 for both until they are set, and
     * a 0 read back can't be told apart from an explicit zero.
     */
    private int Id;
    private int InspectionId;
    /**
     * Every other scalar value is a String, amounts and progress figures included, so a reader
     * must parse any number in them and handle null for a field that was never set.
     */
    private String ReportType;
    private String ReportTypeName;
    /**
     * ReportTypeDetail sits beside ReportType and ReportTypeName with nothing here tying the three
     * together; each is set on its own.
     */
    private String ReportTypeDetail;
    private String ObserbationInspectionChecklist;
    /**
     * The checklist value and its Others companion are separate strings, and nothing here joins
     * them or checks one against the other.
     */
    private String ObserbationInspectionChecklistOthers;
    private String ObserbationInspectionFinancialProgress;
    private String ObserbationInspectionRealProgress;
    private String ObserbationInspectionContractorManpower;
    private String ObserbationInspectionContractorEquipment;
    private String ObserbationInspectionAmountGoodsOnSite;
    private String ObserbationInspectionQualityOfGoods;
    /**
     * These four fields describe a single attachment stored directly on the report, next to the
     * list below that can hold many; the class keeps no link between the two.
     */
    private String ObserbationInspectionAttachmentFilePath;
    private String ObserbationInspectionAttachmentFileUri;
    private String ObserbationInspectionAttachmentFileName;
    private String ObserbationInspectionAttachmentOriginalFileName;
    private String ObstacleChallenge;
    /**
     * Each material has one amount string and one quality string, and nothing requires both to be
     * set; for example RoutineAmountOfSand can hold a value while RoutineQualityOfSand stays null.
     */
    private String RoutineAmountOfSand;
    private String RoutineQualityOfSand;
    private String RoutineAmountOfBitumen;
    private String RoutineQualityOfBitumen;
    private String RoutineAmountOfStone;
    private String RoutineQualityOfStone;
    private String RoutineAmountOfBrick;
    private String RoutineQualityOfBrick;

    /**
     * Starts as null, not as an empty list, so code that loops over it must handle a report whose
     * list was never set.
     */
    private List<InspectionServerDetailsDataModel> ObserbationInspectionAttachmentList;

    /**
     * Each accessor pair from here on reads or writes exactly one field, unchanged.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getInspectionId() {
        return InspectionId;
    }

    public void setInspectionId(int inspectionId) {
        InspectionId = inspectionId;
    }

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public String getReportTypeName() {
        return ReportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        ReportTypeName = reportTypeName;
    }

    public String getReportTypeDetail() {
        return ReportTypeDetail;
    }

    public void setReportTypeDetail(String reportTypeDetail) {
        ReportTypeDetail = reportTypeDetail;
    }

    public String getObserbationInspectionChecklist() {
        return ObserbationInspectionChecklist;
    }

    /**
     * The value is stored exactly as passed, so checklist text arrives in whatever form the caller
     * gives it.
     */
    public void setObserbationInspectionChecklist(String observbationInspectionChecklist) {
        ObserbationInspectionChecklist = observbationInspectionChecklist;
    }

    public String getObserbationInspectionChecklistOthers() {
        return ObserbationInspectionChecklistOthers;
    }

    public void setObserbationInspectionChecklistOthers(String observbationInspectionChecklistOthers) {
        ObserbationInspectionChecklistOthers = observbationInspectionChecklistOthers;
    }

    public String getObserbationInspectionFinancialProgress() {
        return ObserbationInspectionFinancialProgress;
    }

    public void setObserbationInspectionFinancialProgress(String observbationInspectionFinancialProgress) {
        ObserbationInspectionFinancialProgress = observbationInspectionFinancialProgress;
    }

    public String getObserbationInspectionRealProgress() {
        return ObserbationInspectionRealProgress;
    }

    public void setObserbationInspectionRealProgress(String observbationInspectionRealProgress) {
        ObserbationInspectionRealProgress = observbationInspectionRealProgress;
    }

    public String getObserbationInspectionContractorManpower() {
        return ObserbationInspectionContractorManpower;
    }

    public void setObserbationInspectionContractorManpower(String observbationInspectionContractorManpower) {
        ObserbationInspectionContractorManpower = observbationInspectionContractorManpower;
    }

    public String getObserbationInspectionContractorEquipment() {
        return ObserbationInspectionContractorEquipment;
    }

    public void setObserbationInspectionContractorEquipment(String observbationInspectionContractorEquipment) {
        ObserbationInspectionContractorEquipment = observbationInspectionContractorEquipment;
    }

    public String getObserbationInspectionAmountGoodsOnSite() {
        return ObserbationInspectionAmountGoodsOnSite;
    }

    public void setObserbationInspectionAmountGoodsOnSite(String observbationInspectionAmountGoodsOnSite) {
        ObserbationInspectionAmountGoodsOnSite = observbationInspectionAmountGoodsOnSite;
    }

    public String getObserbationInspectionQualityOfGoods() {
        return ObserbationInspectionQualityOfGoods;
    }

    public void setObserbationInspectionQualityOfGoods(String observbationInspectionQualityOfGoods) {
        ObserbationInspectionQualityOfGoods = observbationInspectionQualityOfGoods;
    }

    public String getObserbationInspectionAttachmentFilePath() {
        return ObserbationInspectionAttachmentFilePath;
    }

    public void setObserbationInspectionAttachmentFilePath(String observbationInspectionAttachmentFilePath) {
        ObserbationInspectionAttachmentFilePath = observbationInspectionAttachmentFilePath;
    }

    public String getObserbationInspectionAttachmentFileUri() {
        return ObserbationInspectionAttachmentFileUri;
    }

    public void setObserbationInspectionAttachmentFileUri(String observbationInspectionAttachmentFileUri) {
        ObserbationInspectionAttachmentFileUri = observbationInspectionAttachmentFileUri;
    }

    public String getObserbationInspectionAttachmentFileName() {
        return ObserbationInspectionAttachmentFileName;
    }

    public void setObserbationInspectionAttachmentFileName(String observbationInspectionAttachmentFileName) {
        ObserbationInspectionAttachmentFileName = observbationInspectionAttachmentFileName;
    }

    public String getObserbationInspectionAttachmentOriginalFileName() {
        return ObserbationInspectionAttachmentOriginalFileName;
    }

    public void setObserbationInspectionAttachmentOriginalFileName(String observbationInspectionAttachmentOriginalFileName) {
        ObserbationInspectionAttachmentOriginalFileName = observbationInspectionAttachmentOriginalFileName;
    }

    /**
     * ObstacleChallenge is one free string per report, separate from the observation fields.
     */
    public String getObstacleChallenge() {
        return ObstacleChallenge;
    }

    public void setObstacleChallenge(String obstacleChallenge) {
        ObstacleChallenge = obstacleChallenge;
    }

    public String getRoutineAmountOfSand() {
        return RoutineAmountOfSand;
    }

    public void setRoutineAmountOfSand(String routineAmountOfSand) {
        RoutineAmountOfSand = routineAmountOfSand;
    }

    public String getRoutineQualityOfSand() {
        return RoutineQualityOfSand;
    }

    public void setRoutineQualityOfSand(String routineQualityOfSand) {
        RoutineQualityOfSand = routineQualityOfSand;
    }

    public String getRoutineAmountOfBitumen() {
        return RoutineAmountOfBitumen;
    }

    public void setRoutineAmountOfBitumen(String routineAmountOfBitumen) {
        RoutineAmountOfBitumen = routineAmountOfBitumen;
    }

    public String getRoutineQualityOfBitumen() {
        return RoutineQualityOfBitumen;
    }

    public void setRoutineQualityOfBitumen(String routineQualityOfBitumen) {
        RoutineQualityOfBitumen = routineQualityOfBitumen;
    }

    public String getRoutineAmountOfStone() {
        return RoutineAmountOfStone;
    }

    public void setRoutineAmountOfStone(String routineAmountOfStone) {
        RoutineAmountOfStone = routineAmountOfStone;
    }

    public String getRoutineQualityOfStone() {
        return RoutineQualityOfStone;
    }

    public void setRoutineQualityOfStone(String routineQualityOfStone) {
        RoutineQualityOfStone = routineQualityOfStone;
    }

    public String getRoutineAmountOfBrick() {
        return RoutineAmountOfBrick;
    }

    public void setRoutineAmountOfBrick(String routineAmountOfBrick) {
        RoutineAmountOfBrick = routineAmountOfBrick;
    }

    public String getRoutineQualityOfBrick() {
        return RoutineQualityOfBrick;
    }

    public void setRoutineQualityOfBrick(String routineQualityOfBrick) {
        RoutineQualityOfBrick = routineQualityOfBrick;
    }

    /**
     * Returns the stored list reference itself, so any change made through the returned list is
     * also seen in this model.
     */
    public List<InspectionServerDetailsDataModel> getObserbationInspectionAttachmentList() {
        return ObserbationInspectionAttachmentList;
    }

    /**
     * Stores the caller's list reference as given, null included, so later changes to that list
     * show up through the getter.
     */
    public void setObserbationInspectionAttachmentList(List<InspectionServerDetailsDataModel> observbationInspectionAttachmentList) {
        ObserbationInspectionAttachmentList = observbationInspectionAttachmentList;
    }
}
