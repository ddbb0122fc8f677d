/*
 * Stores project rows received as JSON into the local pms_cc_project table, keyed to a budget
 * head. Gson fills data instances via the SerializedName keys. A Context-built instance then
 * upserts a list of them in one transaction, tagging each with the user id held in MyPreferences.
 * It writes through the db and dbHelper it inherits from BaseModel.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

public class ccProjectList extends BaseModel {

    public static final String TABLE_NAME = "pms_cc_project";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BN = "name_bn";
    public static final String COLUMN_BUDGET_HEAD_ID = "budget_head_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_ISACTIVE = "isactive";
    public static final String COLUMN_CREATED_BY = "created_by";

    /**
     * JSON keys Id and ProjectName land in id and name; the remaining fields are matched by their
     * own names.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("ProjectName")
    private String name;
    private String name_bn;
    private String budget_head_id;
    private String status;
    private String sortorder;
    private String isactive;

    /**
     * Marked transient so Gson neither fills nor writes the Context.
     */
    private transient Context context;
    private MyPreferences preferences;

    /**
     * context and preferences stay null here, so an instance made this way can carry data but
     * cannot run insertProjectData.
     */
    public ccProjectList(){

    }

    /**
     * Passes the Context up to BaseModel and loads the preferences that supply created_by for
     * every row written.
     */
    public ccProjectList(Context context){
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

    public String getBudget_head_id() {
        return budget_head_id;
    }

    public void setBudget_head_id(String budget_head_id) {
        this.budget_head_id = budget_head_id;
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
     * Upserts each project under budget_head_id in a single transaction. Returns the last insert's
     * row id or the last update's changed-row count. Returns -1 when the list is null or empty or
     * nothing completed, and after a failure, whose writes are rolled back.
     */
    public long insertProjectData(ArrayList<ccProjectList> projectListDataArrayList, String budget_head_id) {
        long lastInsertId = -1;
        String sql = "";
        Cursor cursor;

        try {
            // A fresh writable handle is taken on each call and closed in finally.
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // With a null list nothing is written, -1 is returned and finally shows the no-data
            // toast; an empty list returns -1 silently.
            if (projectListDataArrayList != null) {
                for (ccProjectList projectList : projectListDataArrayList) {

                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, projectList.getId());
                    values.put(COLUMN_NAME, projectList.getName());
                    values.put(COLUMN_NAME_BN, projectList.getName_bn());
                    // Every row gets sortorder 1 and isactive 1 whatever the item holds; the
                    // item's status is not written.
                    values.put(COLUMN_SORTORDER, 1);
                    values.put(COLUMN_ISACTIVE, 1);
                    values.put(COLUMN_BUDGET_HEAD_ID, budget_head_id);
                    values.put(COLUMN_CREATED_BY, preferences.getUserId());

                    // Bound values are passed as text, as the quoted literals were
                    String idArg = String.valueOf(projectList.getId());
                    // String.valueOf makes a null id or user id the text null, so such a lookup
                    // finds only a row storing that text.
                    String userIdArg = String.valueOf(preferences.getUserId());

                    sql = "SELECT\n" +
                            "*\n" +
                            "FROM\n" +
                            TABLE_NAME + " AS project\n" +
                            "WHERE project." + COLUMN_ID + " = ? " +
                            "AND project." + COLUMN_BUDGET_HEAD_ID + " = ? " +
                            "AND project." + COLUMN_CREATED_BY + " = ? \n" +
                            "ORDER BY project." + COLUMN_ID + " DESC";

                    String sqlRun = "SELECT\n" +
                            "*\n" +
                            "FROM\n" +
                            TABLE_NAME + " AS project\n" +
                            "WHERE project." + COLUMN_ID + " = ? \n" +
                            "ORDER BY project." + COLUMN_ID + " DESC";

                    cursor = db.rawQuery(sql, new String[]{idArg, String.valueOf(budget_head_id), userIdArg});
                    // Whichever branch updates, every row with this id is rewritten,
                    // budget_head_id and created_by included, so only an id not yet stored is
                    // inserted. For example, project 12 saved under budget head 4 and synced now
                    // under head 9 misses this query, is found by sqlRun, and is moved to head 9.
                    if (cursor.getCount() > 0) {
                        lastInsertId = db.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{idArg});
                    } else if (cursor.getCount() == 0) {

                        // Frees the first cursor before the same variable holds the id-only
                        // query's cursor.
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
            // Only runs if the loop finished without an exception, which lets endTransaction
            // commit instead of rolling back.
            db.setTransactionSuccessful();


        } catch (Exception ex) {
            // A failure anywhere after the try starts shows this toast and sets the result to -1.
            CustomToast.showToastError(context, "Project syncing failed!!");
            lastInsertId = -1;
        } finally {
            db.endTransaction();
            db.close();
            if (projectListDataArrayList == null) {
                CustomToast.showToastError(context, "No Project List data has been found!!");
            }
        }
        return lastInsertId;
    }
}
