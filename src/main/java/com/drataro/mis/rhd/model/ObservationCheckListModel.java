/*
 * Stores and reads checklist entries in a local SQLite table whose name the caller passes in, so
 * one class serves any table with these columns. insertObservationCheckListData replaces a table's
 * whole contents inside one transaction, and getCheckListFromLocal reads the rows back in order.
 * Both methods use the db and dbHelper members inherited from BaseModel and close db when they
 * finish. The insert method reports problems through CustomToast, using the context given to the
 * constructor.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

public class ObservationCheckListModel extends BaseModel {

    /**
     * These column names are lowercase, unlike the capitalised keys in the other models;
     * TABLE_NAME names one table, but both methods take the table name as a parameter.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BN = "name_bn";
    public static final String COLUMN_ISACTIVE = "isactive";
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_STATUS = "status";
    public static final String TABLE_NAME = "observation_checklist";

    private String Id;
    private String Name;
    private String NameBn;
    private String SortOrder;
    private String IsActive;

    private transient Context context;

    /**
     * Use this constructor before calling the insert method, because the no-argument constructor
     * leaves context null for its toasts.
     */
    public ObservationCheckListModel(Context context) {
        super(context);
        this.context = context;
    }

    public ObservationCheckListModel() {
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
     * The entries of tableName (observation_checklist or obstacle_checklist) in sort order, as
     * synced at sign-in.
     */
    public ArrayList<ObservationCheckListModel> getCheckListFromLocal(String tableName) {
        ArrayList<ObservationCheckListModel> list = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // Only id and name are selected, so NameBn, SortOrder and IsActive stay null on the
        // returned models, and indexes 0 and 1 follow this column order; rows sort by sortorder,
        // with ties broken by id.
        Cursor cursor = db.query(tableName, new String[]{COLUMN_ID, COLUMN_NAME}, null, null, null, null,
                COLUMN_SORTORDER + " ASC, " + COLUMN_ID + " ASC");
        while (cursor.moveToNext()) {
            ObservationCheckListModel model = new ObservationCheckListModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the row id from the last insert only, or -1 when the list is null or empty or an
     * exception occurs; for example, three entries return the row id of the third, while an empty
     * list deletes all rows, commits, and still returns -1.
     */
    public long insertObservationCheckListData(ArrayList<ObservationCheckListModel> observationCheckListModelArrayList, String tableName) {

        ContentValues values;
        long response = -1;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            if (observationCheckListModelArrayList != null) {
                // Clears every existing row first, so after a successful run the table holds
                // exactly the given entries; a null list skips both the delete and the inserts and
                // leaves the old rows in place.
                db.delete(tableName, null, null);
                for (ObservationCheckListModel data : observationCheckListModelArrayList) {

                    values = new ContentValues();
                    values.put(COLUMN_ID, data.getId());
                    values.put(COLUMN_NAME, data.getName());
                    values.put(COLUMN_NAME_BN, data.getNameBn());
                    values.put(COLUMN_SORTORDER, data.getSortOrder());
                    // isactive is always written as 1, whatever the entry's IsActive holds.
                    values.put(COLUMN_ISACTIVE, 1);

                    response = db.insert(tableName, null, values);
                }
            }
            // Reached only if nothing threw; without this call, endTransaction would roll back the
            // delete and the inserts together.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            CustomToast.showToastError(context, "Data syncing failed!!");
            response = -1;
        } finally {
            // endTransaction has to run before close, and it runs on every path, committing or
            // rolling back as marked.
            db.endTransaction();
            db.close();
            // A null list still commits an empty transaction, then shows this message, and the
            // method returns -1.
            if (observationCheckListModelArrayList == null) {
                CustomToast.showToastError(context, "No data has been found!!");
            }
        }

        return response;
    }


}
