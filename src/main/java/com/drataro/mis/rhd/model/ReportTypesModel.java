/*
 * Stores report types and their nested detail lists in local tables in one pass. Each
 * ReportTypesModel carries its details in ReportTypeDetailList. insertReportTypeListData clears
 * the caller-named type table and report_type_details, then writes each type row followed by its
 * details. All writes share one transaction, so an exception leaves both tables as they were. The
 * Context constructor passes the Context to BaseModel, which supplies the db and dbHelper used
 * here.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class ReportTypesModel extends BaseModel{

    /**
     * Transient and set only by the Context constructor; it is used for the error toasts.
     */
    private transient Context context;
    private String Id;

    public static final String TABLE_NAME="observation_checklist";



    /**
     * Scratch field that insertReportTypeListData overwrites with each type's detail list. The
     * Context constructor starts it empty, and the no-arg constructor leaves it null.
     */
    ArrayList<ReportTypeDetailsModel>reportTypeDetailsListArray;

    private String Name;
    private String NameBn;
    private String SortOrder;
    private String IsActive;

    /**
     * Holds the detail rows of this type; insertReportTypeListData writes them to
     * report_type_details right after the type row.
     */
    private List<ReportTypeDetailsModel> ReportTypeDetailList;

    public ReportTypesModel() {
    }

    public ReportTypesModel(Context context) {
        super(context);
        this.context = context;
        reportTypeDetailsListArray=new ArrayList<>();
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * The detail writes reuse these column names. Their values match ReportTypeDetailsModel's, so
     * the keys fit report_type_details.
     */
    public static final String COLUMN_ID="id";

    public static final String COLUMN_NAME="name";
    public static final String COLUMN_NAME_BN="name_bn";

    public static final String COLUMN_SORTORDER="sortorder";
    public static final String COLUMN_ISACTIVE="isactive";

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


    public List<ReportTypeDetailsModel> getReportTypeDetailList() {
        return ReportTypeDetailList;
    }

    public void setReportTypeDetailList(List<ReportTypeDetailsModel> reportTypeDetailList) {
        ReportTypeDetailList = reportTypeDetailList;
    }

    /**
     * Clears tblName and report_type_details, then writes each type followed by its details. A
     * detail is written only if the type's write did not return -1. Returns the last type's
     * result: a row id after an insert, or a changed-row count after an update, and -1 after a
     * failure, whose writes are rolled back. A null list writes nothing and shows the toast.
     */
    public long insertReportTypeListData(ArrayList<ReportTypesModel> ReportTypesModelArrayList, String tblName) {

        String sql = "";
        long returnid = -1L;
        long mCount = 0;
        Cursor mCursor;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            if (ReportTypesModelArrayList != null) {
                // Both tables are emptied before any write, and a rollback undoes the deletes
                // along with everything else.
                db.delete(tblName, null, null);
                db.delete(ReportTypeDetailsModel.TABLE_NAME, null, null);
                for (ReportTypesModel singleReportTypeList : ReportTypesModelArrayList) {
                    String where = "";
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_ID, singleReportTypeList.getId());
                    values.put(COLUMN_NAME, singleReportTypeList.getName());
                    values.put(COLUMN_NAME_BN, singleReportTypeList.getNameBn());
                    values.put(COLUMN_SORTORDER, singleReportTypeList.getSortOrder());

                    values.put(COLUMN_ISACTIVE, "1");

                    // The check for the type id runs against report_types, and its row count
                    // decides between update and insert on tblName.
                    sql = "SELECT\n" +
                            "*\n" +
                            "FROM\n" +
                            "report_types AS rTypes\n"+"WHERE rTypes.id = ?";


                    mCursor = db.rawQuery(sql, new String[]{String.valueOf(singleReportTypeList.getId())});
                    mCount = mCursor.getCount();
                    mCursor.close();

                    if (mCount > 0) {
                        // update returns the number of changed rows, which is 0 or more and never
                        // -1, so after this branch the details are written. For example, no
                        // matching row in tblName returns 0.
                        returnid = db.update(tblName, values, ReportTypesModel.COLUMN_ID + " = ?", new String[]{String.valueOf(singleReportTypeList.getId())});

                    } else {
                        // insert returns -1 instead of throwing when SQLite rejects the row; this
                        // type's details are then skipped, but the loop goes on.
                        returnid = db.insert(tblName, null, values);
                    }
                    if (returnid != -1L) {
                        String sql_reportDetails="";
                        // The cast needs an ArrayList: another List type throws
                        // ClassCastException, which the catch turns into a rollback and -1. A null
                        // list writes no details.
                        reportTypeDetailsListArray = (ArrayList<ReportTypeDetailsModel>) singleReportTypeList.getReportTypeDetailList();
                        if(reportTypeDetailsListArray!=null) {
                            for (ReportTypeDetailsModel singleReportTypeDetails : reportTypeDetailsListArray) {
                                where = "";
                                values = new ContentValues();
                                // The detail's own ReportTypeId is stored as given and is not
                                // checked against the id of the enclosing type.
                                values.put(COLUMN_ID, singleReportTypeDetails.getId());
                                values.put(ReportTypeDetailsModel.COLUMN_REPORT_TYPE_ID, singleReportTypeDetails.getReportTypeId());
                                values.put(COLUMN_NAME, singleReportTypeDetails.getName());
                                values.put(COLUMN_NAME_BN, singleReportTypeDetails.getNameBn());
                                values.put(COLUMN_SORTORDER, singleReportTypeDetails.getSortOrder());

                                values.put(COLUMN_ISACTIVE, "1");

                                sql_reportDetails = "SELECT\n" +
                                        "*\n" +
                                        "FROM\n" +
                                        "report_type_details AS reportDetailsTypes\n" + "WHERE reportDetailsTypes.id = ?";


                                // report_type_details was emptied at the start of this
                                // transaction, so a row is found only when an earlier detail in
                                // this call had the same id. That row is then updated rather than
                                // inserted again.
                                mCursor = db.rawQuery(sql_reportDetails, new String[]{String.valueOf(singleReportTypeDetails.getId())});
                                mCount = mCursor.getCount();
                                mCursor.close();

                                if (mCount > 0) {
                                    where = ReportTypeDetailsModel.COLUMN_ID + " = ?";
                                    // The results of these detail writes are ignored, so a
                                    // rejected detail does not change returnid.
                                    db.update(ReportTypeDetailsModel.TABLE_NAME, values, where, new String[]{String.valueOf(singleReportTypeDetails.getId())});
                                } else {
                                    db.insert(ReportTypeDetailsModel.TABLE_NAME, null, values);
                                }


                            }
                        }
                    }
                }
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            CustomToast.showToastError(context, "Data syncing failed!!");
            returnid = -1;
        } finally {
            db.endTransaction();
            db.close();
            if (ReportTypesModelArrayList == null) {
                CustomToast.showToastError(context, "No data has been found!!");
            }
        }
        return returnid;
    }

    public long insertReportTypesDetailsData(ArrayList<ReportTypeDetailsModel> reportTypeDetailsArrayList, String TableName) {
        return -1L;
    }
}
