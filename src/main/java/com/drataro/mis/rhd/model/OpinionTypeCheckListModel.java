/*
 * Maps rows of the opinion_type_radio_checklist table to and from objects with string fields. The
 * Context constructor passes the Context to BaseModel, whose inherited db and dbHelper the two
 * database methods use, and keeps it for error toasts. getOpinionTypeListFromLocal reads the
 * stored rows back as new objects, and insertOpinionTypeRadioCheckListData replaces the contents
 * of a caller-named table inside one transaction.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

public class OpinionTypeCheckListModel extends BaseModel {

    /**
     * Transient, so it is left out of any serialized form of the object; only the Context
     * constructor sets it.
     */
    private transient Context context;
    private String Id;

    public static final String TABLE_NAME = "opinion_type_radio_checklist";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BN = "name_bn";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_ISACTIVE = "isactive";

    private String Name;
    private String NameBn;
    private String SortOrder;
    private String IsActive;

    /**
     * Leaves context null; getOpinionTypeListFromLocal builds each of its result rows with this
     * constructor.
     */
    public OpinionTypeCheckListModel() {
    }

    public OpinionTypeCheckListModel(Context context) {
        super(context);
        this.context = context;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameBn() {
        return NameBn;
    }

    public void setNameBn(String nameBn) {
        NameBn = nameBn;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    /**
     * The opinion types synced at sign-in, in sort order.
     */
    public ArrayList<OpinionTypeCheckListModel> getOpinionTypeListFromLocal() {
        ArrayList<OpinionTypeCheckListModel> list = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // Only id and name are selected, so every returned object has null NameBn, SortOrder and
        // IsActive. Rows with equal sort order fall back to id order.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_NAME}, null, null, null, null,
                COLUMN_SORTORDER + " ASC, " + COLUMN_ID + " ASC");
        while (cursor.moveToNext()) {
            OpinionTypeCheckListModel model = new OpinionTypeCheckListModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    public long insertOpinionTypeRadioCheckListData(ArrayList<OpinionTypeCheckListModel> checkListArrayList, String tblName) {

        // Stays -1 for a null or empty list, so by the return value alone the caller cannot tell
        // those cases from a failure.
        long returnId = -1L;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            if (checkListArrayList != null) {
                // The delete and the inserts share one transaction, so if anything throws,
                // endTransaction rolls back and the old rows remain. An empty list commits an
                // empty table.
                db.delete(tblName, null, null);
                for (OpinionTypeCheckListModel singleOpinionTypeCheckList : checkListArrayList) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, singleOpinionTypeCheckList.getId());
                    values.put(COLUMN_NAME, singleOpinionTypeCheckList.getName());
                    values.put(COLUMN_NAME_BN, singleOpinionTypeCheckList.getNameBn());
                    values.put(COLUMN_SORTORDER, singleOpinionTypeCheckList.getSortOrder());
                    // isactive is written as 1 for every row; the object's IsActive value is not
                    // stored.
                    values.put(COLUMN_ISACTIVE, 1);
                    // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected,
                    // so that row is skipped with no rollback. Only the last result is kept: for
                    // three rows, the third row's id.
                    returnId = db.insert(tblName, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            CustomToast.showToastError(context, "Data syncing failed!!");
            returnId = -1;
        } finally {
            db.endTransaction();
            db.close();
            if (checkListArrayList == null) {
                CustomToast.showToastError(context, "No data has been found!!");
            }
        }
        return returnId;
    }
}
