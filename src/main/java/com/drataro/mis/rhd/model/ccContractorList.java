/*
 * Stores contract rows received as JSON into the local pms_cc_contractor table. Gson fills data
 * instances through the SerializedName keys. An instance built with a Context then takes a list of
 * them and a project id, and upserts each one in a single transaction, stamping it with the user
 * id from MyPreferences. The db and dbHelper used for writing are inherited from BaseModel.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

public class ccContractorList extends BaseModel {

    public static final String TABLE_NAME = "pms_cc_contractor";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BN = "name_bn";
    public static final String COLUMN_CONTRACTOR_NO = "contractor_no";
    public static final String COLUMN_PROJECT_ID = "project_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_ISACTIVE = "isactive";
    public static final String COLUMN_CREATED_BY = "created_by";

    /**
     * Gson reads the JSON keys Id, ContractName and ContractNo into id, name and contractor_no;
     * the other fields match by their own names.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("ContractName")
    private String name;
    private String name_bn;
    @SerializedName("ContractNo")
    private String contractor_no;
    private String project_id;
    private String status;
    private String sortorder;
    private String isactive;

    /**
     * Being transient, the Context is skipped by Gson both when reading and when writing JSON.
     */
    private transient Context context;
    private MyPreferences preferences;

    /**
     * Leaves context and preferences null; this form suits data items, not calls to
     * insertContractsData, which reads both.
     */
    public ccContractorList(){

    }

    /**
     * Builds the writer: hands the Context to BaseModel and loads MyPreferences, whose user id
     * becomes created_by on each written row.
     */
    public ccContractorList(Context context){
        super(context);
        this.context = context;
        preferences = MyPreferences.getPreferences(this.context);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_bn() {
        return name_bn;
    }

    public void setName_bn(String name_bn) {
        this.name_bn = name_bn;
    }

    public String getContractor_no() {
        return contractor_no;
    }

    public void setContractor_no(String contractor_no) {
        this.contractor_no = contractor_no;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSortorder() {
        return sortorder;
    }

    public void setSortorder(String sortorder) {
        this.sortorder = sortorder;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    /**
     * Upserts each contract under project_id inside one transaction. Returns the result of the
     * last insert or update: a row id from insert, or a changed-row count from update. Returns -1
     * for a null or empty list, and after a failure, whose writes are rolled back.
     */
    public long insertContractsData(ArrayList<ccContractorList> contractsListDataArrayList, String project_id) {
        long lastInsertId = -1;
        String sql = "";
        Cursor cursor;

        try {
            // The database is opened on each call and closed in the finally block, so each call
            // works on its own handle.
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // A null list skips the loop, commits an empty transaction, returns -1 and raises the
            // no-data toast; an empty list does the same but shows no toast.
            if (contractsListDataArrayList != null) {
                for (ccContractorList contractsListData : contractsListDataArrayList) {

                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, contractsListData.getId());
                    values.put(COLUMN_NAME, contractsListData.getName());
                    values.put(COLUMN_NAME_BN, contractsListData.getName_bn());
                    values.put(COLUMN_PROJECT_ID, project_id);
                    values.put(COLUMN_CONTRACTOR_NO, contractsListData.getContractor_no());
                    // sortorder and isactive are always written as 1, and the item's own status,
                    // sortorder and isactive values are never copied.
                    values.put(COLUMN_SORTORDER, 1);
                    values.put(COLUMN_ISACTIVE, 1);
                    values.put(COLUMN_CREATED_BY, preferences.getUserId());

                    // Bound values are passed as text, as the quoted literals were
                    String idArg = String.valueOf(contractsListData.getId());
                    // String.valueOf turns a null id or user id into the text null, which matches
                    // only a row whose stored value is that text.
                    String userIdArg = String.valueOf(preferences.getUserId());

                    sql = "SELECT\n" +
                            "*\n" +
                            "FROM\n" +
                            TABLE_NAME + " AS contracts\n" +
                            "WHERE contracts." + COLUMN_ID + " = ? " +
                            "AND contracts." + COLUMN_PROJECT_ID + " = ? " +
                            "AND contracts." + COLUMN_CREATED_BY + " = ? \n" +
                            "ORDER BY contracts." + COLUMN_ID + " DESC";

                    String sqlRun = "SELECT\n" +
                            "*\n" +
                            "FROM\n" +
                            TABLE_NAME + " AS contracts\n" +
                            "WHERE contracts." + COLUMN_ID + " = ? \n" +
                            "ORDER BY contracts." + COLUMN_ID + " DESC";

                    cursor = db.rawQuery(sql, new String[]{idArg, String.valueOf(project_id), userIdArg});
                    // Both update branches rewrite every row with this id, including its
                    // project_id and created_by, so in effect any stored id is updated and only an
                    // unseen id is inserted. For example, id 7 stored under project 3 and now
                    // synced for project 5 fails this query, is found by sqlRun, and its row moves
                    // to project 5.
                    if (cursor.getCount() > 0) {
                        lastInsertId = db.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{idArg});
                    } else if (cursor.getCount() == 0) {

                        // The first cursor is closed before the variable takes the second query's
                        // cursor, which the close after the branches then releases.
                        cursor.close();
                        cursor = db.rawQuery(sqlRun, new String[]{idArg});
                        if (cursor.getCount() == 0) {
                            lastInsertId = db.insert(TABLE_NAME, null, values);
                        } else if (cursor.getCount() > 0) {
                            lastInsertId = db.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{idArg});
                        }
                    }
                    cursor.close();
                }
            }
            // Reached only when no step threw; endTransaction in finally then commits, and
            // otherwise rolls back.
            db.setTransactionSuccessful();


        } catch (Exception ex) {
            // Any exception in the loop or in opening the database ends here with an error toast
            // and a forced -1.
            CustomToast.showToastError(context, "Contracts syncing failed!!");
            lastInsertId = -1;
        } finally {
            db.endTransaction();
            db.close();
            if (contractsListDataArrayList == null) {
                CustomToast.showToastError(context, "No Contracts List data has been found!!");
            }
        }
        return lastInsertId;
    }
}
