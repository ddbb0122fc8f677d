/*
 * Describes detail rows of the report_type_details table, each tied to a report type through
 * report_type_id. A list of these is stored in one of two ways. insertReportTypeDetalisListData
 * replaces a caller-named table in one transaction. ReportTypesModel.insertReportTypeListData
 * clears this table and writes each type's details after the type row. Field values are strings
 * and pass straight into ContentValues.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;

import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

    public class ReportTypeDetailsModel extends BaseModel {

        /**
         * Transient and set only by the Context constructor; the insert method passes it to its
         * toasts.
         */
        private transient Context context;

        public static final String TABLE_NAME = "report_type_details";
        public static final String COLUMN_ID = "id";
        /**
         * Links a detail row to the id of its report type.
         */
        public static final String COLUMN_REPORT_TYPE_ID = "report_type_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_NAME_BN = "name_bn";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_SORTORDER = "sortorder";
        public static final String COLUMN_ISACTIVE = "isactive";

        private String Id;
        private String ReportTypeId;
        private String Name;
        private String NameBn;
        private String SortOrder;
        private String IsActive;

        /**
         * Leaves context null, and the insert method passes this field to its toasts.
         */
        public ReportTypeDetailsModel() {
        }

    public ReportTypeDetailsModel(Context context) {
        super(context);
        this.context = context;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReportTypeId() {
        return ReportTypeId;
    }

    public void setReportTypeId(String reportTypeId) {
        ReportTypeId = reportTypeId;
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

    public long insertReportTypeDetalisListData(ArrayList<ReportTypeDetailsModel> reportTypeDetailsArrayList, String tblName) {

        long returnId = -1L;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            if (reportTypeDetailsArrayList != null) {
                // Clearing and refilling happen in one transaction, so an exception rolls back the
                // delete too. A null list skips both, and an empty list commits an empty table.
                db.delete(tblName, null, null);
                for (ReportTypeDetailsModel singleReportTypeDetail : reportTypeDetailsArrayList) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, singleReportTypeDetail.getId());
                    values.put(COLUMN_REPORT_TYPE_ID, singleReportTypeDetail.getReportTypeId());
                    values.put(COLUMN_NAME, singleReportTypeDetail.getName());
                    values.put(COLUMN_NAME_BN, singleReportTypeDetail.getNameBn());
                    values.put(COLUMN_SORTORDER, singleReportTypeDetail.getSortOrder());
                    // isactive is written as 1 for every row; the object's IsActive value is not
                    // stored.
                    values.put(COLUMN_ISACTIVE, 1);
                    // Only the last row's result is returned: its row id, or -1 when SQLite
                    // rejects it. insert reports that without throwing and without rolling back
                    // the other rows.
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
            if (reportTypeDetailsArrayList == null) {
                CustomToast.showToastError(context, "No data has been found!!");
            }
        }
        return returnId;
    }


}
