/*
 * Stores budget-head rows in the local pms_cc_budget table and reads them back. Objects parsed by
 * Gson carry the JSON keys Id and BudgetName in id and name. insertBudgetHeadData writes a list of
 * them over the table in one transaction. getProjectCategoryDataFromLocal hands the stored rows to
 * the caller as a raw cursor, using the db and dbHelper inherited from BaseModel.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

public class ProjectCategoryModel extends BaseModel {

    /**
     * Transient, which also keeps Gson from reading or writing it; it is set only by the Context
     * constructor and is used for the toasts.
     */
    private transient Context context;

    public static final String TABLE_NAME = "pms_cc_budget";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BN = "name_bn";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_ISACTIVE = "isactive";

    /**
     * Gson fills this int from the JSON key Id; a missing key leaves it 0.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("BudgetName")
    private String name;

    /**
     * These fields have no SerializedName, so Gson matches them by their own names.
     */
    private String name_bn;
    private String status;
    private String sortorder;
    private String isactive;

    public ProjectCategoryModel() {
    }

    public ProjectCategoryModel(Context context) {
        super(context);
        this.context = context;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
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
     * Returns an open cursor over all six columns, ordered by id. The caller must close it, and
     * this method does not close the database it opens.
     */
    public Cursor getProjectCategoryDataFromLocal() {
        db = dbHelper.getReadableDatabase();
        String sql = "SELECT\n" +
                "budget.id,\n" +
                "budget.name,\n" +
                "budget.name_bn,\n" +
                "budget.status,\n" +
                "budget.sortorder,\n" +
                "budget.isactive\n" +
                "FROM\n" +
                TABLE_NAME + " budget\n" +
                "ORDER BY budget.id ASC";
        return db.rawQuery(sql, null);
    }

    public long insertBudgetHeadData(ArrayList<ProjectCategoryModel> budgetHeadArrayList) {

        long returnId = -1L;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            if (budgetHeadArrayList != null) {
                // The delete runs only for a non-null list and inside the transaction, so a
                // failure rolls the table back to its previous rows.
                db.delete(ProjectCategoryModel.TABLE_NAME, null, null);
                for (ProjectCategoryModel singleBudgetHead : budgetHeadArrayList) {
                    ContentValues values = new ContentValues();
                    values.put(ProjectCategoryModel.COLUMN_ID, singleBudgetHead.getId());
                    values.put(ProjectCategoryModel.COLUMN_NAME, singleBudgetHead.getName());
                    values.put(ProjectCategoryModel.COLUMN_NAME_BN, singleBudgetHead.getName_bn());
                    // Every row gets sortorder 1 and isactive 1; the object's sortorder and
                    // isactive fields are never written.
                    values.put(ProjectCategoryModel.COLUMN_SORTORDER, 1);
                    values.put(ProjectCategoryModel.COLUMN_ISACTIVE, 1);
                    // Keeps only the last insert's result: its row id, or -1 if SQLite rejected
                    // that row, which insert reports without throwing. An empty list commits an
                    // empty table and returns -1.
                    returnId = db.insert(ProjectCategoryModel.TABLE_NAME, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            CustomToast.showToastError(context, "Budget Head syncing failed!!");
            returnId = -1;
        } finally {
            db.endTransaction();
            db.close();
            if (budgetHeadArrayList == null) {
                CustomToast.showToastError(context, "No Budget Head data has been found!!");
            }
        }
        return returnId;
    }
}
