/*
 * Holds one site inspection as a plain data object and also reads and writes the pms_inspection
 * table and its linked rows in pms_inspection_image through the inherited db and dbHelper. The
 * query methods build SQL from the COLUMN_ constants and return a Cursor, a filled
 * InspectionModel, a list of ImageModel rows, a count or a string. Saving writes the inspection
 * row and then ties every image row still marked 'New' to it, all inside one transaction. The two
 * delete methods remove an inspection together with its image rows. The last three methods read
 * files from disk and return them as Base64 text. Objects made with the no-argument constructor
 * have no Context or preferences, so only Context-built instances can run the methods that read
 * preferences or show a Toast.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.drataro.mis.rhd.preference.MyPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * The fields use the same snake_case spelling as the table columns, so each getter and setter pair
 * lines up with one column constant. The query methods below fill a separate new instance or
 * return a cursor; they do not change the fields of the object they are called on.
 */
public class InspectionModel extends BaseModel
{
    /**
     * Every query here gives this table the alias "inspection", which is why the SELECT lists
     * write "inspection." in front of each COLUMN_ constant.
     */
    public static final String TABLE_NAME = "pms_inspection";

    /**
     * The primary key. saveInspectionInfo puts it directly into its update WHERE clause, and the
     * image table links back to it through its inspection_id column.
     */
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_EMP_ID = "emp_id";

    public static final String COLUMN_OFFICE_ID = "office_id";

    /**
     * Used to build the ImageModel helpers and to show Toast messages when a query fails. It is
     * transient, so Java serialization leaves it out. It stays null when the no-argument
     * constructor is used.
     */
    private transient Context context;

    private Uri filePath;

    /**
     * Supplies the user id that filters the list query and the employee id copied into the submit
     * model. It is set only by the Context constructor.
     */
    private MyPreferences preferences;

    public static final String COLUMN_PROJECT_NAME = "project_name";

    public static final String COLUMN_PROJECT_ID = "project_id";

    public static final String COLUMN_CONTRACT_ID = "contract_id";

    public static final String COLUMN_BUDGET_HEAD_ID = "budget_head_id";

    public static final String COLUMN_BUDGET_HEAD_NAME = "budget_head_name";

    public static final String COLUMN_REPORT_TYPE = "report_type";

    public static final String COLUMN_REPORT_TYPE_DETAILS_ID = "report_type_details_id";

    public static final String COLUMN_REPORT_GENERAL = "report_general";

    public static final String COLUMN_REPORT_SPECIAL = "report_special";

    public static final String COLUMN_INSPECTION_CHECKLIST = "inspection_checklist";

    public static final String COLUMN_INSPECTION_CHECKLIST_OTHERS = "inspection_checklist_others";

    public static final String COLUMN_FINANCIAL_PROGRESS = "financial_progress";

    public static final String COLUMN_REAL_PROGRESS = "real_progress";

    public static final String COLUMN_CONTRACTOR_MANPOWER = "contractor_manpower";

    public static final String COLUMN_CONTRACTOR_EQUIPMENT = "contractor_equipment";

    public static final String COLUMN_AMOUNT_GOODS_ON_SITE = "amount_goods_on_site";

    public static final String COLUMN_QUALITY_OF_GOODS = "quality_of_goods";

    public static final String COLUMN_ATTACHMENT_FILE_PATH = "attachment_file_path";

    public static final String COLUMN_ATTACHMENT_FILE_NAME = "attachment_file_name";

    public static final String COLUMN_OBSTACLE_CHALLENGE = "obstacle_challenge";

    public static final String COLUMN_AMOUNT_OF_SAND = "amount_of_sand";

    public static final String COLUMN_QUALITY_OF_SAND = "quality_of_sand";

    public static final String COLUMN_AMOUNT_OF_BITUMEN = "amount_of_bitumen";

    public static final String COLUMN_QUALITY_OF_BITUMEN = "quality_of_bitumen";

    public static final String COLUMN_AMOUNT_OF_STONE = "amount_of_stone";

    public static final String COLUMN_QUALITY_OF_STONE = "quality_of_stone";

    public static final String COLUMN_AMOUNT_OF_BRICK = "amount_of_brick";

    public static final String COLUMN_QUALITY_OF_BRICK = "quality_of_brick";

    public static final String COLUMN_REMARKS = "remarks";

    public static final String COLUMN_LATITUDE = "latitude";

    public static final String COLUMN_LONGITUDE = "longitude";

    public static final String COLUMN_INSTRUCTION = "instruction";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_SORT_ORDER = "sortorder";

    public static final String COLUMN_IS_ACTIVE = "isactive";

    public static final String COLUMN_CREATED_BY = "created_by";

    public static final String COLUMN_CREATED_AT = "created_at";

    public static final String COLUMN_UPDATED_BY = "updated_by";

    public static final String COLUMN_UPDATED_AT = "updated_at";

    /**
     * Capitalized to match the Token field. None of the SQL in this class uses it.
     */
    public static final String COLUMN_TOKEN = "Token";

    /**
     * Filled from the id column by getInspectionDataForSubmitById. It is transient, so Java
     * serialization skips it, unlike the other record fields.
     */
    private transient int id;

    private String emp_id;

    private String project_id;

    private String contract_id;

    private String project_name;

    private String budget_head_id;

    private String budget_head_name;

    private String contractor_name;

    private String contractor_no;

    private String report_type;

    private String report_type_details_id;

    private String report_general;

    private String report_special;

    private String inspection_checklist;

    private String inspection_checklist_others;

    private String financial_progress;

    private String real_progress;

    private String contractor_manpower;

    private String contractor_equipment;

    private String  amount_goods_on_site;

    private String quality_of_goods;

    private String attachment_file_path;

    private String attachment_file_name;

    private Bitmap bitmap;

    private String obstacle_challenge;

    private String amount_of_sand;

    private String quality_of_sand;

    private String amount_of_bitumen;

    private String quality_of_bitumen;

    private String amount_of_stone;

    private String quality_of_stone;

    private String amount_of_brick;

    private String quality_of_brick;

    private String remarks;

    private String latitude;

    private String longitude;

    private String instruction;

    private String status;

    private int sortorder;

    private int isactive;

    private int created_by;

    private String created_at;

    private int updated_by;

    private String updated_at;

    /**
     * Named after the num_of_image_count alias that getInspectionDataFromLocal computes. The value
     * is held as text, and no method in this class copies that cursor value into it.
     */
    private String num_of_image_count;

    /**
     * Counterpart of the image count for rows whose file_type is 'Video'. It is also text and is
     * set only through its setter.
     */
    private String num_of_video_count;

    /**
     * Code, Message and Token keep their capitalized names. Their accessors read and write them
     * directly, and none of the queries here fill them.
     */
    private String Code;

    private String Message;

    private String Token;

    /**
     * Filled only through setImageOrVideoList. getImageOrVideoData builds a list of this shape but
     * returns it without storing it here.
     */
    private List<ImageModel> imageOrVideoList;

    /**
     * Builds a bare holder with context and preferences left null. getInspectionDataForSubmitById
     * creates its result this way, so that result cannot itself run the preference-based queries.
     */
    public InspectionModel()
    {

    }

    /**
     * The constructor to use for database work: it hands the context to BaseModel and loads
     * preferences for the user-scoped queries.
     */
    public InspectionModel(Context context) {
        super(context);
        this.context = context;
        preferences = MyPreferences.getPreferences(context);
    }

    /**
     * Returns the row id copied from the cursor, or 0 when the object was never filled.
     */
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_type_details_id() {
        return report_type_details_id;
    }

    public void setReport_type_details_id(String report_type_details_id) {
        this.report_type_details_id = report_type_details_id;
    }

    public String getReport_general() {
        return report_general;
    }

    public void setReport_general(String report_general) {
        this.report_general = report_general;
    }

    public String getReport_special() {
        return report_special;
    }

    public void setReport_special(String report_special) {
        this.report_special = report_special;
    }

    public String getInspection_checklist() {
        return inspection_checklist;
    }

    public void setInspection_checklist(String inspection_checklist) {
        this.inspection_checklist = inspection_checklist;
    }

    public String getInspection_checklist_others() {
        return inspection_checklist_others;
    }

    public void setInspection_checklist_others(String inspection_checklist_others) {
        this.inspection_checklist_others = inspection_checklist_others;
    }

    public String getFinancial_progress() {
        return financial_progress;
    }

    public void setFinancial_progress(String financial_progress) {
        this.financial_progress = financial_progress;
    }

    public String getReal_progress() {
        return real_progress;
    }

    public void setReal_progress(String real_progress) {
        this.real_progress = real_progress;
    }

    public String getContractor_manpower() {
        return contractor_manpower;
    }

    public void setContractor_manpower(String contractor_manpower) {
        this.contractor_manpower = contractor_manpower;
    }

    public String getContractor_equipment() {
        return contractor_equipment;
    }

    public void setContractor_equipment(String contractor_equipment) {
        this.contractor_equipment = contractor_equipment;
    }

    public String getAmount_goods_on_site() {
        return amount_goods_on_site;
    }

    public void setAmount_goods_on_site(String amount_goods_on_site) {
        this.amount_goods_on_site = amount_goods_on_site;
    }

    public String getQuality_of_goods() {
        return quality_of_goods;
    }

    public void setQuality_of_goods(String quality_of_goods) {
        this.quality_of_goods = quality_of_goods;
    }

    public String getAttachment_file_name() {
        return attachment_file_name;
    }

    public void setAttachment_file_name(String attachment_file_name) {
        this.attachment_file_name = attachment_file_name;
    }

    public String getAttachment_file_path() {
        return attachment_file_path;
    }

    public void setAttachment_file_path(String attachment_file_path) {
        this.attachment_file_path = attachment_file_path;
    }

    public String getObstacle_challenge() {
        return obstacle_challenge;
    }

    public void setObstacle_challenge(String obstacle_challenge) {
        this.obstacle_challenge = obstacle_challenge;
    }

    public String getAmount_of_sand() {
        return amount_of_sand;
    }

    public void setAmount_of_sand(String amount_of_sand) {
        this.amount_of_sand = amount_of_sand;
    }

    public String getQuality_of_sand() {
        return quality_of_sand;
    }

    public void setQuality_of_sand(String quality_of_sand) {
        this.quality_of_sand = quality_of_sand;
    }

    public String getAmount_of_bitumen() {
        return amount_of_bitumen;
    }

    public void setAmount_of_bitumen(String amount_of_bitumen) {
        this.amount_of_bitumen = amount_of_bitumen;
    }

    public String getQuality_of_bitumen() {
        return quality_of_bitumen;
    }

    public void setQuality_of_bitumen(String quality_of_bitumen) {
        this.quality_of_bitumen = quality_of_bitumen;
    }

    public String getAmount_of_stone() {
        return amount_of_stone;
    }

    public void setAmount_of_stone(String amount_of_stone) {
        this.amount_of_stone = amount_of_stone;
    }

    public String getQuality_of_stone() {
        return quality_of_stone;
    }

    public void setQuality_of_stone(String quality_of_stone) {
        this.quality_of_stone = quality_of_stone;
    }

    public String getAmount_of_brick() {
        return amount_of_brick;
    }

    public void setAmount_of_brick(String amount_of_brick) {
        this.amount_of_brick = amount_of_brick;
    }

    public String getQuality_of_brick() {
        return quality_of_brick;
    }

    public void setQuality_of_brick(String quality_of_brick) {
        this.quality_of_brick = quality_of_brick;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSortorder() {
        return sortorder;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(int updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getNum_of_image_count() {
        return num_of_image_count;
    }

    public void setNum_of_image_count(String num_of_image_count) {
        this.num_of_image_count = num_of_image_count;
    }

    public String getNum_of_video_count() {
        return num_of_video_count;
    }

    public void setNum_of_video_count(String num_of_video_count) {
        this.num_of_video_count = num_of_video_count;
    }

    public String getBudget_head_id() {
        return budget_head_id;
    }

    public void setBudget_head_id(String budget_head_id) {
        this.budget_head_id = budget_head_id;
    }

    public String getBudget_head_name() {
        return budget_head_name;
    }

    public void setBudget_head_name(String budget_head_name) {
        this.budget_head_name = budget_head_name;
    }

    /**
     * Plain accessor for the capitalized Code field.
     */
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

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getContractor_no() {
        return contractor_no;
    }

    public void setContractor_no(String contractor_no) {
        this.contractor_no = contractor_no;
    }

    /**
     * Returns whatever list was last set, which may be null if none was set.
     */
    public List<ImageModel> getImageOrVideoList() {
        return imageOrVideoList;
    }

    public void setImageOrVideoList(List<ImageModel> imageOrVideoList) {
        this.imageOrVideoList = imageOrVideoList;
    }

    /**
     * Lists the current user's inspections with the given status, newest id first. The caller must
     * close the returned cursor. The LEFT JOINs keep inspections whose project, contractor or
     * budget row is missing; those joined columns come back null instead of the row being dropped.
     * The project name is returned under the plain column name "name" because it has no alias.
     */
    public Cursor getInspectionDataFromLocal(String status)
    {
        // The database is not closed here, because the returned cursor still reads from it.
        db = dbHelper.getReadableDatabase();
        // Each correlated subquery counts the image rows for one inspection by exact file_type
        // text. For example, 3 'Image' rows and 1 'Video' row give num_of_image_count 3 and
        // num_of_video_count 1. The user id goes through Integer.parseInt first, so a non-numeric
        // stored id throws NumberFormatException before the query runs.
        String query = "SELECT\n" +
                "inspection"+"."+COLUMN_ID+",\n" +
                "ccProject"+".name"+",\n" +
                "inspection"+"."+COLUMN_REMARKS+",\n" +
                "inspection"+"."+COLUMN_INSTRUCTION+",\n" +
                "inspection"+"."+COLUMN_LATITUDE+",\n" +
                "inspection"+"."+COLUMN_LONGITUDE+",\n" +
                "inspection"+"."+COLUMN_STATUS+",\n" +
                "inspection"+"."+COLUMN_SORT_ORDER+",\n" +
                "inspection"+"."+COLUMN_IS_ACTIVE+",\n" +
                "inspection"+"."+COLUMN_CREATED_BY+",\n" +
                "inspection"+"."+COLUMN_CREATED_AT+",\n" +
                "inspection"+"."+COLUMN_UPDATED_BY+",\n" +
                "inspection"+"."+COLUMN_UPDATED_AT+",\n" +
                "(SELECT COUNT(*)\n" +
                "   FROM pms_inspection_image AS image\n" +
                "   WHERE image.inspection_id = inspection.id AND file_type = 'Image') AS num_of_image_count,\n" +
                "(SELECT COUNT(*)\n" +
                "FROM pms_inspection_image AS video\n" +
                "WHERE video.inspection_id = inspection.id AND file_type = 'Video') AS num_of_video_count, \n" +
                "ccBudget.id AS budget_id,\n" +
                "ccBudget.name AS budget_name,\n" +
                "cContractor.name AS contractor_name,\n"+
                "cContractor.contractor_no AS contractor_no\n"+
                "FROM\n" +
                ""+TABLE_NAME+" AS inspection\n" +
                "LEFT JOIN pms_cc_project AS ccProject ON ccProject.id = inspection."+COLUMN_PROJECT_ID+"\n" +
                "LEFT JOIN pms_cc_contractor AS cContractor ON cContractor.id = inspection."+COLUMN_CONTRACT_ID+"\n" +
                "LEFT JOIN pms_cc_budget AS ccBudget ON ccBudget.id = ccProject.budget_head_id\n" +
                "WHERE inspection.status = ? AND inspection.created_by = '"+Integer.parseInt(preferences.getUserId())+"'" + " \nORDER BY inspection.id DESC";

        // The status is bound as a parameter. String.valueOf on a null status produces the text
        // "null", which matches only rows holding that literal text.
        return db.rawQuery(query, new String[]{String.valueOf(status)});
    }


    /**
     * Returns a cursor holding every editable column of one inspection, or null if the query
     * threw. The caller must close it. Budget columns are aliased budget_id and budget_name here,
     * while the submit query uses budget_head_id and budget_head_name, so readers of each cursor
     * must use the matching name. This query has no contractor join.
     */
    public Cursor getInspectionDataForEditById(String inspection_id)
    {
        Cursor cursor = null;
        try
        {
            db = dbHelper.getReadableDatabase();
            String query = "SELECT\n" +
                    "inspection"+"."+COLUMN_ID+",\n" +
                    "inspection"+"."+COLUMN_PROJECT_ID+",\n" +
                    "ccProject"+".name AS "+COLUMN_PROJECT_NAME+",\n" +
                    "inspection"+"."+COLUMN_CONTRACT_ID+",\n" +
                    "ccBudget.id AS budget_id,\n" +
                    "ccBudget.name AS budget_name,\n" +
                    "inspection."+COLUMN_REPORT_TYPE+" AS "+COLUMN_REPORT_TYPE+",\n" +
                    "inspection."+COLUMN_REPORT_GENERAL+" AS "+COLUMN_REPORT_GENERAL+",\n" +
                    "inspection."+COLUMN_REPORT_SPECIAL+" AS "+COLUMN_REPORT_SPECIAL+",\n" +
                    "inspection."+COLUMN_INSPECTION_CHECKLIST+" AS "+COLUMN_INSPECTION_CHECKLIST+",\n" +
                    "inspection."+COLUMN_FINANCIAL_PROGRESS+" AS "+COLUMN_FINANCIAL_PROGRESS+",\n" +
                    "inspection."+COLUMN_REAL_PROGRESS+" AS "+COLUMN_REAL_PROGRESS+",\n" +
                    "inspection."+COLUMN_CONTRACTOR_MANPOWER+" AS "+COLUMN_CONTRACTOR_MANPOWER+",\n" +
                    "inspection."+COLUMN_CONTRACTOR_EQUIPMENT+" AS "+COLUMN_CONTRACTOR_EQUIPMENT+",\n" +
                    "inspection."+COLUMN_AMOUNT_GOODS_ON_SITE+" AS "+COLUMN_AMOUNT_GOODS_ON_SITE+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_GOODS+" AS "+COLUMN_QUALITY_OF_GOODS+",\n" +
                    "inspection."+COLUMN_ATTACHMENT_FILE_NAME+" AS "+COLUMN_ATTACHMENT_FILE_NAME+",\n" +
                    "inspection."+COLUMN_ATTACHMENT_FILE_PATH+" AS "+COLUMN_ATTACHMENT_FILE_PATH+",\n" +
                    "inspection."+COLUMN_OBSTACLE_CHALLENGE+" AS "+COLUMN_OBSTACLE_CHALLENGE+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_SAND+" AS "+COLUMN_AMOUNT_OF_SAND+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_SAND+" AS "+COLUMN_QUALITY_OF_SAND+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_BITUMEN+" AS "+COLUMN_AMOUNT_OF_BITUMEN+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_BITUMEN+" AS "+COLUMN_QUALITY_OF_BITUMEN+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_STONE+" AS "+COLUMN_AMOUNT_OF_STONE+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_STONE+" AS "+COLUMN_QUALITY_OF_STONE+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_BRICK+" AS "+COLUMN_AMOUNT_OF_BRICK+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_BRICK+" AS "+COLUMN_QUALITY_OF_BRICK+",\n" +
                    "inspection"+"."+COLUMN_REMARKS+",\n" +
                    "inspection"+"."+COLUMN_INSTRUCTION+",\n" +
                    "inspection"+"."+COLUMN_LATITUDE+",\n" +
                    "inspection"+"."+COLUMN_LONGITUDE+",\n" +
                    "inspection"+"."+COLUMN_STATUS+",\n" +
                    "inspection"+"."+COLUMN_SORT_ORDER+",\n" +
                    "inspection"+"."+COLUMN_IS_ACTIVE+",\n" +
                    "inspection"+"."+COLUMN_CREATED_BY+",\n" +
                    "inspection"+"."+COLUMN_CREATED_AT+",\n" +
                    "inspection"+"."+COLUMN_UPDATED_BY+",\n" +
                    "inspection"+"."+COLUMN_UPDATED_AT+",\n" +
                    "inspection"+"."+COLUMN_INSPECTION_CHECKLIST_OTHERS+",\n" +
                    "inspection"+"."+COLUMN_REPORT_TYPE_DETAILS_ID+"\n" +
                    "FROM\n" +
                    ""+TABLE_NAME+" AS inspection\n" +
                    "LEFT JOIN pms_cc_project AS ccProject ON ccProject.id = inspection."+COLUMN_PROJECT_ID+"\n" +
                    "LEFT JOIN pms_cc_budget AS ccBudget ON ccBudget.id = ccProject.budget_head_id\n" +
                    "WHERE inspection.id = ?" + " \nORDER BY inspection.id DESC";
            // The id is bound as a parameter. Since the filter is on the primary key, the cursor
            // holds at most one row.
            cursor = db.rawQuery(query, new String[]{String.valueOf(inspection_id)});
        }catch (Exception e){
            Toast.makeText(context, "Operation Failed", Toast.LENGTH_SHORT).show();
        }

        // null here means the query failed and a "Operation Failed" Toast was shown. An empty
        // cursor means no inspection has that id.
        return cursor;
    }


    /**
     * An id of 0 means insert and any other id means update that row. The return value is the new
     * row id, the number of updated rows, or -1 from a failed insert. Example: id 0 and an insert
     * that returns 15 leave res and id both at 15, then the pending images are tied to inspection
     * 15. Example: id 7 with one matching row returns 1 and the images are tied to 7.
     */
    public long saveInspectionInfo(ContentValues contentValue, int id) {
        db = dbHelper.getWritableDatabase();

        // Holds the inspection write and the image re-linking in one transaction, so they commit
        // together.
        db.beginTransaction();
        long res = 0;

        if(id == 0)
        {
            // The insert returns the new rowid, which becomes the id used for the image update. A
            // -1 failure also lands in id, but the res > 0 check below then skips linking.
            res = db.insert(TABLE_NAME, null, contentValue);
            id = (int) res;
        }
        else
        {
            // The int id goes straight into the WHERE clause. This returns 0 when no row has that
            // id, so no images are linked.
            res = db.update(TABLE_NAME, contentValue, "id = "+id, null);
        }
        // A successful insert gives the new row id and a successful update the number of rows
        // changed, so either way res is positive when the inspection row was written.
        if(res > 0)
        {
            // Every image row in status 'New' is reassigned, whatever its current inspection_id.
            // This is how captures taken before the record had an id get attached, and the status
            // change to 'submited' stops them being picked up by the next save.
            db.execSQL("UPDATE pms_inspection_image SET inspection_id = "+id+",status = 'submited' WHERE status='New'");
        }

        // The transaction is marked successful before endTransaction. Without this call,
        // endTransaction would roll back both the inspection write and the image update.
        db.setTransactionSuccessful();
        db.endTransaction();

        // This closes the shared db handle, so any cursor still open on it from an earlier call
        // stops being usable.
        db.close();

        return  res;
    }

    /**
     * Removes one inspection and all of its image rows whatever their status, in one transaction.
     * The id text is inserted into the SQL as written, so it is expected to be the numeric row id.
     */
    public void deleteLocalDataById(String inspection_id)
    {
        db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE id=" + inspection_id);
        // Unlike deleteLocalInspectionAllDataById, this line has no status filter, so 'New' and
        // 'submited' image rows alike are removed.
        db.execSQL("DELETE FROM " + "pms_inspection_image" + " WHERE inspection_id=" + inspection_id);


        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
    }

    /**
     * Returns one text column of an inspection chosen by type, compared without regard to case:
     * "observation" returns the checklist column and "obstacle" returns obstacle_challenge. Any
     * other type, or an id with no row, returns "". A stored NULL comes back as null.
     */
    public String getCheckListDataByInspectionId(String inspection_id, String type)
    {
        String checkList = "";
        db = dbHelper.getReadableDatabase();
        String query = "SELECT\n" +
                ""+"inspection"+"." + COLUMN_INSPECTION_CHECKLIST+" AS "+COLUMN_INSPECTION_CHECKLIST+",\n" +
                "inspection"+"."+COLUMN_OBSTACLE_CHALLENGE+" AS "+COLUMN_OBSTACLE_CHALLENGE+"\n" +
                "FROM\n" +
                ""+TABLE_NAME+" AS inspection\n" +
                "WHERE inspection.id = ?" + " \nORDER BY inspection.id ASC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(inspection_id)});
        if(cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // type is only checked once a row exists, so a null type throws
                // NullPointerException only for an id that is present.
                if(type.equalsIgnoreCase("observation"))
                {
                    checkList = cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_CHECKLIST));
                }
                else if(type.equalsIgnoreCase("obstacle"))
                {
                    checkList = cursor.getString(cursor.getColumnIndex(COLUMN_OBSTACLE_CHALLENGE));
                }
            }
            cursor.close();
        }
        // The database is closed before returning, because the value has already been copied out
        // of the cursor.
        db.close();
        return checkList;
    }

    /**
     * Copies one inspection row into a new InspectionModel for upload. With no matching row it
     * returns the empty model: id 0, every string null. If the query or copy throws, a Toast shows
     * the message and whatever was copied so far is returned. status, sortorder and isactive are
     * selected but not copied into the model.
     */
    public InspectionModel getInspectionDataForSubmitById(String inspection_id)
    {
        Cursor cursor = null;
        InspectionModel model = new InspectionModel();
        try
        {
            db = dbHelper.getReadableDatabase();
            // The budget columns are aliased to the COLUMN_BUDGET_HEAD_ constants so that the
            // getColumnIndex lookups below find them by those names.
            String query = "SELECT\n" +
                    "inspection"+"."+COLUMN_ID+",\n" +
                    "inspection"+"."+COLUMN_PROJECT_ID+",\n" +
                    "ccProject"+".name AS "+COLUMN_PROJECT_NAME+",\n" +
                    "inspection"+"."+COLUMN_CONTRACT_ID+",\n" +
                    "ccBudget.id AS "+COLUMN_BUDGET_HEAD_ID+",\n" +
                    "ccBudget.name AS "+COLUMN_BUDGET_HEAD_NAME+",\n" +
                    "inspection."+COLUMN_REPORT_TYPE+" AS "+COLUMN_REPORT_TYPE+",\n" +
                    "inspection."+COLUMN_REPORT_TYPE_DETAILS_ID+" AS "+COLUMN_REPORT_TYPE_DETAILS_ID+",\n" +
                    "inspection."+COLUMN_REPORT_GENERAL+" AS "+COLUMN_REPORT_GENERAL+",\n" +
                    "inspection."+COLUMN_REPORT_SPECIAL+" AS "+COLUMN_REPORT_SPECIAL+",\n" +
                    "inspection."+COLUMN_INSPECTION_CHECKLIST+" AS "+COLUMN_INSPECTION_CHECKLIST+",\n" +
                    "inspection."+COLUMN_INSPECTION_CHECKLIST_OTHERS+" AS "+COLUMN_INSPECTION_CHECKLIST_OTHERS+",\n" +
                    "inspection."+COLUMN_FINANCIAL_PROGRESS+" AS "+COLUMN_FINANCIAL_PROGRESS+",\n" +
                    "inspection."+COLUMN_REAL_PROGRESS+" AS "+COLUMN_REAL_PROGRESS+",\n" +
                    "inspection."+COLUMN_CONTRACTOR_MANPOWER+" AS "+COLUMN_CONTRACTOR_MANPOWER+",\n" +
                    "inspection."+COLUMN_CONTRACTOR_EQUIPMENT+" AS "+COLUMN_CONTRACTOR_EQUIPMENT+",\n" +
                    "inspection."+COLUMN_AMOUNT_GOODS_ON_SITE+" AS "+COLUMN_AMOUNT_GOODS_ON_SITE+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_GOODS+" AS "+COLUMN_QUALITY_OF_GOODS+",\n" +
                    "inspection."+COLUMN_ATTACHMENT_FILE_NAME+" AS "+COLUMN_ATTACHMENT_FILE_NAME+",\n" +
                    "inspection."+COLUMN_ATTACHMENT_FILE_PATH+" AS "+COLUMN_ATTACHMENT_FILE_PATH+",\n" +
                    "inspection."+COLUMN_OBSTACLE_CHALLENGE+" AS "+COLUMN_OBSTACLE_CHALLENGE+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_SAND+" AS "+COLUMN_AMOUNT_OF_SAND+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_SAND+" AS "+COLUMN_QUALITY_OF_SAND+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_BITUMEN+" AS "+COLUMN_AMOUNT_OF_BITUMEN+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_BITUMEN+" AS "+COLUMN_QUALITY_OF_BITUMEN+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_STONE+" AS "+COLUMN_AMOUNT_OF_STONE+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_STONE+" AS "+COLUMN_QUALITY_OF_STONE+",\n" +
                    "inspection."+COLUMN_AMOUNT_OF_BRICK+" AS "+COLUMN_AMOUNT_OF_BRICK+",\n" +
                    "inspection."+COLUMN_QUALITY_OF_BRICK+" AS "+COLUMN_QUALITY_OF_BRICK+",\n" +
                    "inspection"+"."+COLUMN_REMARKS+",\n" +
                    "inspection"+"."+COLUMN_INSTRUCTION+",\n" +
                    "inspection"+"."+COLUMN_LATITUDE+",\n" +
                    "inspection"+"."+COLUMN_LONGITUDE+",\n" +
                    "inspection"+"."+COLUMN_STATUS+",\n" +
                    "inspection"+"."+COLUMN_SORT_ORDER+",\n" +
                    "inspection"+"."+COLUMN_IS_ACTIVE+",\n" +
                    "inspection"+"."+COLUMN_CREATED_BY+",\n" +
                    "inspection"+"."+COLUMN_CREATED_AT+",\n" +
                    "inspection"+"."+COLUMN_UPDATED_BY+",\n" +
                    "inspection"+"."+COLUMN_UPDATED_AT+"\n" +
                    "FROM\n" +
                    ""+TABLE_NAME+" AS inspection\n" +
                    "LEFT JOIN pms_cc_project AS ccProject ON ccProject.id = inspection."+COLUMN_PROJECT_ID+"\n" +
                    "LEFT JOIN pms_cc_budget AS ccBudget ON ccBudget.id = ccProject.budget_head_id\n" +
                    "WHERE inspection.id = ?" + " \nORDER BY inspection.id DESC";
            cursor = db.rawQuery(query, new String[]{String.valueOf(inspection_id)});
            // moveToFirst returns false on an empty cursor, which skips the loop and leaves the
            // model blank. The id filter gives at most one row, so the loop body runs no more than
            // once.
            if (cursor.moveToFirst()) {
                do {
                    // Each getColumnIndex call relies on the SELECT alias having exactly the
                    // COLUMN_ constant's name. Renaming an alias without changing the constant
                    // breaks the lookup.
                    model.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    model.setProject_id(cursor.getString(cursor.getColumnIndex(COLUMN_PROJECT_ID)));
                    model.setContract_id(cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACT_ID)));
                    model.setProject_name(cursor.getString(cursor.getColumnIndex(COLUMN_PROJECT_NAME)));
                    model.setBudget_head_id(cursor.getString(cursor.getColumnIndex(COLUMN_BUDGET_HEAD_ID)));
                    model.setBudget_head_name(cursor.getString(cursor.getColumnIndex(COLUMN_BUDGET_HEAD_NAME)));
                    model.setReport_type(cursor.getString(cursor.getColumnIndex(COLUMN_REPORT_TYPE)));
                    model.setReport_type_details_id(cursor.getString(cursor.getColumnIndex(COLUMN_REPORT_TYPE_DETAILS_ID)));
                    model.setReport_general(cursor.getString(cursor.getColumnIndex(COLUMN_REPORT_GENERAL)));
                    model.setReport_special(cursor.getString(cursor.getColumnIndex(COLUMN_REPORT_SPECIAL)));
                    model.setInspection_checklist(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_CHECKLIST)));
                    model.setInspection_checklist_others(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_CHECKLIST_OTHERS)));
                    model.setFinancial_progress(cursor.getString(cursor.getColumnIndex(COLUMN_FINANCIAL_PROGRESS)));
                    model.setReal_progress(cursor.getString(cursor.getColumnIndex(COLUMN_REAL_PROGRESS)));
                    model.setContractor_manpower(cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACTOR_MANPOWER)));
                    model.setContractor_equipment(cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACTOR_EQUIPMENT)));
                    model.setAmount_goods_on_site(cursor.getString(cursor.getColumnIndex(COLUMN_AMOUNT_GOODS_ON_SITE)));
                    model.setQuality_of_goods(cursor.getString(cursor.getColumnIndex(COLUMN_QUALITY_OF_GOODS)));
                    model.setAttachment_file_name(cursor.getString(cursor.getColumnIndex(COLUMN_ATTACHMENT_FILE_NAME)));
                    model.setAttachment_file_path(cursor.getString(cursor.getColumnIndex(COLUMN_ATTACHMENT_FILE_PATH)));
                    model.setObstacle_challenge(cursor.getString(cursor.getColumnIndex(COLUMN_OBSTACLE_CHALLENGE)));
                    model.setAmount_of_sand(cursor.getString(cursor.getColumnIndex(COLUMN_AMOUNT_OF_SAND)));
                    model.setQuality_of_sand(cursor.getString(cursor.getColumnIndex(COLUMN_QUALITY_OF_SAND)));
                    model.setAmount_of_bitumen(cursor.getString(cursor.getColumnIndex(COLUMN_AMOUNT_OF_BITUMEN)));
                    model.setQuality_of_bitumen(cursor.getString(cursor.getColumnIndex(COLUMN_QUALITY_OF_BITUMEN)));
                    model.setAmount_of_stone(cursor.getString(cursor.getColumnIndex(COLUMN_AMOUNT_OF_STONE)));
                    model.setQuality_of_stone(cursor.getString(cursor.getColumnIndex(COLUMN_QUALITY_OF_STONE)));
                    model.setAmount_of_brick(cursor.getString(cursor.getColumnIndex(COLUMN_AMOUNT_OF_BRICK)));
                    model.setQuality_of_brick(cursor.getString(cursor.getColumnIndex(COLUMN_QUALITY_OF_BRICK)));
                    model.setRemarks(cursor.getString(cursor.getColumnIndex(COLUMN_REMARKS)));
                    model.setInstruction(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTION)));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_LATITUDE)));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_LONGITUDE)));
                    model.setCreated_by(cursor.getInt(cursor.getColumnIndex(COLUMN_CREATED_BY)));
                    model.setUpdated_by(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATED_BY)));
                    model.setCreated_at(cursor.getString(cursor.getColumnIndex(COLUMN_CREATED_AT)));
                    model.setUpdated_at(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATED_AT)));
                    // The employee id comes from the logged-in user's preferences rather than from
                    // the table, so it reflects whoever is signed in at submit time.
                    model.setEmp_id(preferences.getEmployeeId());
                } while (cursor.moveToNext());

            }
        }catch (Exception e){
            // The caller cannot see the failure except through this Toast; the model is still
            // returned.
            Toast.makeText(context, "Operation Failed : "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }finally {
            // Runs on success and on error alike, closing the cursor first and then the database
            // handle.
            if(cursor != null)
            {
                cursor.close();
            }
            db.close();
        }
        return model;
    }

    /**
     * Builds a list of ImageModel objects from the cursor returned by the ImageModel helper for
     * this inspection, in the cursor's row order. Each entry gets id, inspection_id, file name,
     * path, type and coordinates. No rows gives an empty list.
     */
    public List<ImageModel> getImageOrVideoData(String inspection_id)
    {
        List<ImageModel> imageOrVideoList = new ArrayList<>();
        // This helper is only used to run the query, with the context it needs. Each row is copied
        // into a fresh no-argument ImageModel.
        ImageModel imageModel = new ImageModel(context);
        Cursor c = imageModel.getImageDataForSubmitByInspectionId(inspection_id);
        if (c.moveToFirst()) {
            do {
                ImageModel model = new ImageModel();
                model.setId(c.getInt(c.getColumnIndex("id")));
                model.setInspection_id(c.getInt(c.getColumnIndex("inspection_id")));
                model.setFile_name(c.getString(c.getColumnIndex("file_name")));
                model.setFile_path(c.getString(c.getColumnIndex("file_path")));
                model.setFile_type(c.getString(c.getColumnIndex("file_type")));
                model.setLatitude(c.getString(c.getColumnIndex("latitude")));
                model.setLongitude(c.getString(c.getColumnIndex("longitude")));
                imageOrVideoList.add(model);
            } while (c.moveToNext());
        }
        // The cursor is closed before returning, since every value has already been copied into
        // the list.
        if (c != null) {
            c.close();
        }

        return imageOrVideoList;
    }

    /**
     * Same pattern as getImageOrVideoData but uses the attachment query. It copies only id,
     * inspection_id, file name and path, so file type and coordinates stay unset in these entries.
     */
    public List<ImageModel> getAttachmentData(String inspection_id)
    {
        List<ImageModel> attachmentList = new ArrayList<>();
        ImageModel imageModel = new ImageModel(context);
        Cursor c = imageModel.getAttachmentDataForSubmitByInspectionId(inspection_id);
        if (c.moveToFirst()) {
            do {
                ImageModel model = new ImageModel();
                model.setId(c.getInt(c.getColumnIndex("id")));
                model.setInspection_id(c.getInt(c.getColumnIndex("inspection_id")));
                model.setFile_name(c.getString(c.getColumnIndex("file_name")));
                model.setFile_path(c.getString(c.getColumnIndex("file_path")));
                attachmentList.add(model);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }

        return attachmentList;
    }

    /**
     * Clears an inspection after its data has gone out. Image rows are removed only when their
     * status is 'submited', then the inspection row itself is deleted; image rows in any other
     * status for that id remain. Both deletes share one transaction.
     */
    public void deleteLocalInspectionAllDataById(String inspection_id)
    {
        db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("DELETE FROM "+"pms_inspection_image"+" WHERE inspection_id= "+inspection_id+" AND status = 'submited'");
        db.execSQL("DELETE FROM "+TABLE_NAME+" WHERE id = "+inspection_id);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Counts the image rows of type 'Image' or 'Video' for one inspection. Rows with any other
     * file_type are not counted. Example: 2 images, 1 video and 1 document give 3.
     */
    public int checkAttachmentForSubmitMasterData(int inspectionId)
    {
        int count = 0;
        db = dbHelper.getReadableDatabase();
        String query = "SELECT\n" +
                "COUNT(*) AS total_attachment\n" +
                "FROM\n" +
                "pms_inspection_image attachment\n" +
                "where attachment.inspection_id = "+inspectionId+"  AND (file_type = 'Image' OR file_type = 'Video') \n" +
                "ORDER BY attachment.id ASC";
        // COUNT(*) without GROUP BY returns exactly one row, so an inspection with no media reads
        // 0 rather than having no row.
        Cursor cursor = db.rawQuery(query, null);
        if(cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // Column 0 is the total_attachment count.
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }

    /**
     * Decodes an image file into a Bitmap, re-encodes it as JPEG at quality 100 and returns Base64
     * text. The output is a re-encoded image, not the original bytes, so its size can differ from
     * the file on disk. Base64.DEFAULT inserts line breaks, unlike the NO_WRAP used by the two
     * methods below. It is static and needs no Context.
     */
    public static String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] jpegBytes = null;
        String encodeString = null;
        try{
            // BitmapFactory.decodeFile returns null for a missing or undecodable file. The
            // compress call then throws, the catch swallows it, and the method returns null.
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG,100,bos);
            jpegBytes = bos.toByteArray();
            encodeString = Base64.encodeToString(jpegBytes, Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * Returns the file's raw bytes as unwrapped Base64 text, or "" when the file is empty or
     * cannot be read. Example: a 10-byte file yields 16 characters, because the bytes form 4
     * groups of 3 and each group becomes 4 characters.
     */
    public String convertAnyFileToBase64Stirng(String filePath)
    {

        File file = new File(filePath);
        byte streamByte[] = new byte[(int)file.length()];
        try (InputStream instream = new FileInputStream(file)) {
            instream.read(streamByte);
            for(int i=0; i<streamByte.length; i++){
                System.out.print((char)streamByte[i]);
            }
        }catch (FileNotFoundException e) {
            System.out.println("File Not Found.");
            e.printStackTrace();
        }catch (IOException e1) {
            System.out.println("Error Reading The File.");
            e1.printStackTrace();
        }

        byte[] fileBytes = new byte[0];
        try {
            // These bytes, not the ones read above, are what gets encoded. On IOException
            // fileBytes stays empty and the result is "".
            fileBytes = FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable or empty file gives "" here, whereas convertVideoToBase64Stirng gives
        // null, so callers of each must check for a different empty value.
        String base64String= "";
        if(fileBytes.length > 0)
        {
            // NO_WRAP keeps the whole encoding on one line with no newline characters.
            base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
        }
        return base64String;
    }

    /**
     * Copies the file into memory and returns unwrapped Base64. The whole file and its encoding,
     * about 4/3 its size, are held at once. Example: a 30,000,000-byte video yields a
     * 40,000,000-character string. Returns null for an empty file or one that cannot be opened.
     */
    public String convertVideoToBase64Stirng(String filePath)
    {
        // If the file cannot be opened, the method returns null before any buffer is allocated.
        InputStream inputStream = null;
        File file = new File(filePath);
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Copy the file in 8 KB chunks
        byte buffer[] = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // read returns -1 only at end of file. Example: a 20,000-byte file arrives as 8192,
            // 8192 and 3616 bytes, then -1. If an IOException stops the loop, the bytes already
            // copied are still encoded below.
            while ((bytesRead = inputStream.read(buffer)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed before encoding, and any error while closing is ignored.
        IOUtils.closeQuietly(inputStream);
        // This takes a copy of everything written so far. Its length decides between encoding the
        // bytes and returning null.
        byte[] fileBytes = output.toByteArray();
        String base64String = null;
        if(fileBytes.length > 0)
        {
            // NO_WRAP output has no line breaks, matching convertAnyFileToBase64Stirng rather than
            // getFileToByte.
            base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
        }
        return base64String;
    }
}
