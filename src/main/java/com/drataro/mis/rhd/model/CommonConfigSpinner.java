/*
 * Loads rows of a lookup table, whose name is set at run time, into lists of spinner entries that
 * each carry an id and a label. A caller builds an instance with a Context, sets the table name,
 * then calls one of the four get methods. Each of them opens the readable database from the shared
 * DatabaseHelper, runs a filtered and ordered query, puts a placeholder entry first, and closes
 * the cursor and database before returning. Two of the methods also restrict rows to the user id
 * held in MyPreferences. Returned entries are bare instances holding only an id and a name, and
 * toString gives that name.
 */
package com.drataro.mis.rhd.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.drataro.mis.rhd.datasource.DatabaseHelper;
import com.drataro.mis.rhd.preference.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class CommonConfigSpinner {

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_NAME_BN = "name_bn";

    public static final String COLUMN_CONTRACTOR_NO = "contractor_no";
    public transient static final String COLUMN_ORDER = "sortorder";

    public transient static final String COLUMN_ISACTIVE = "isactive";

    private String id;
    private String name;
    private String name_bn;
    private int sortorder;
    private int isactive;
    /**
     * Table that every get method queries; it must be set through setTableName before any of them
     * is called.
     */
    private String tableName;

    /**
     * Reassigned at the start of each get method and closed in its finally block, so it never
     * stays open between calls.
     */
    protected SQLiteDatabase db;

    protected DatabaseHelper dbHelper;

    /**
     * Used only to show the failure toast.
     */
    private transient Context context;
    private MyPreferences preferences;

    /**
     * Builds the bare entries placed in returned lists; it leaves dbHelper, preferences and
     * context null, and all of the get methods rely on those.
     */
    public CommonConfigSpinner() {

    }

    /**
     * Wires up the shared helper and the preferences that supply the user id for the created_by
     * filter.
     */
    public CommonConfigSpinner(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.context = context;
        preferences = MyPreferences.getPreferences(context);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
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

    /**
     * Returns a placeholder with an empty id and the name Select, then one entry for each row
     * whose budget_head_id matches the argument and whose created_by is the current user, ordered
     * by sortorder and then by name. For example, budget head 3 binds the arguments 3 and the
     * stored user id, and the result is [Select, matching rows...]. On any exception a toast is
     * shown and the list built so far is returned; that list is empty if the query itself failed.
     */
    public List<CommonConfigSpinner> getAllCommonConfig(int budget_head_id) {

        List<CommonConfigSpinner> data = new ArrayList<>();
        Cursor cursor = null;

        try {

            // Reopened on every call because the finally block below closes it.
            this.db = dbHelper.getReadableDatabase();

            String[] columns = new String[]{
                    COLUMN_ID,
                    COLUMN_ISACTIVE,
                    COLUMN_ORDER,
                    COLUMN_NAME,
                    COLUMN_NAME_BN,
                    "budget_head_id"
            };

            // Bound in order to the two ? placeholders in the selection.
            String[] args = new String[]{
                    String.valueOf(budget_head_id),
                    preferences.getUserId()
            };

            cursor = db.query(
                    getTableName(),
                    columns,
                    "budget_head_id" + " = ? " +
                            "AND " +
                            "created_by" + " = ? ",
                    args,
                    null,
                    null,
                    COLUMN_ORDER + " ASC, " +
                            COLUMN_NAME + " ASC"
                    ,
                    null);

            // When the query succeeds this placeholder is always at index 0, so a spinner's row
            // positions are one higher than the cursor positions.
            CommonConfigSpinner config = new CommonConfigSpinner();
            config.setId("");
            config.setName("Select");

            data.add(config);

            // moveToFirst is false for an empty result, which leaves only the placeholder in the
            // list.
            if (cursor.moveToFirst()) {

                do {

                    CommonConfigSpinner row = new CommonConfigSpinner();

                    row.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                    row.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));

                    data.add(row);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            // The exception is not rethrown, so the caller always gets a list, possibly without
            // any table rows.
            Toast.makeText(context, "Operation Failed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return data;

    }

    /**
     * Lists the current user's contracts, each labelled as its contract number followed by its
     * name in brackets. For example, number C-12 with name Bridge becomes "C-12 [ Bridge ]".
     * Ordering and the placeholder are the same as in getAllCommonConfig. A null argument throws
     * at equalsIgnoreCase inside the try block, so the catch shows the toast and an empty list is
     * returned.
     */
    public List<CommonConfigSpinner> getContractCommonConfig(String project_id) {

        List<CommonConfigSpinner> data = new ArrayList<>();
        Cursor cursor = null;

        try {

            this.db = dbHelper.getReadableDatabase();

            String[] columns = new String[]{
                    COLUMN_ID,
                    COLUMN_ISACTIVE,
                    COLUMN_ORDER,
                    COLUMN_NAME,
                    COLUMN_NAME_BN,
                    "project_id",
                    COLUMN_CONTRACTOR_NO
            };

            // "Edit" lists all contracts of the user regardless of project
            if(project_id.equalsIgnoreCase("Edit")){

                String[] args = new String[]{
                        preferences.getUserId()
                };

                cursor = db.query(
                        getTableName(),
                        columns,
                        "created_by" + " = ? ",
                        args,
                        null,
                        null,
                        COLUMN_ORDER + " ASC, " +
                                COLUMN_NAME + " ASC"
                        ,
                        null);

            }else {

                // In this branch both project_id and created_by must match.
                String[] args = new String[]{
                        project_id,
                        preferences.getUserId()
                };

                cursor = db.query(
                        getTableName(),
                        columns,
                        "project_id" + " = ? " +
                                "AND " +
                                "created_by" + " = ? ",
                        args,
                        null,
                        null,
                        COLUMN_ORDER + " ASC, " +
                                COLUMN_NAME + " ASC"
                        ,
                        null);
            }

            CommonConfigSpinner config = new CommonConfigSpinner();
            config.setId("");
            config.setName("Select");

            data.add(config);

            if (cursor.moveToFirst()) {

                do {

                    CommonConfigSpinner row = new CommonConfigSpinner();

                    row.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                    // String concatenation turns a null contractor_no or name into the text null
                    // inside the label.
                    row.setName(cursor.getString(cursor.getColumnIndex(COLUMN_CONTRACTOR_NO)) +
                            " [ " + cursor.getString(cursor.getColumnIndex(COLUMN_NAME)) + " ]");

                    data.add(row);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            Toast.makeText(context, "Operation Failed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return data;

    }

    /**
     * Reads every row of the table with no filter, so no user id is involved. The placeholder here
     * has id 0 instead of an empty string.
     */
    public List<CommonConfigSpinner> getReportTypesCommonConfig() {

        List<CommonConfigSpinner> data = new ArrayList<>();
        Cursor cursor = null;

        try {

            this.db = dbHelper.getReadableDatabase();

            String[] columns = new String[]{
                    COLUMN_ID,
                    COLUMN_ISACTIVE,
                    COLUMN_ORDER,
                    COLUMN_NAME,
                    COLUMN_NAME_BN};

            cursor = db.query(
                    getTableName(),
                    columns,
                    null,
                    null,
                    null,
                    null,
                    COLUMN_ORDER + " ASC, " +
                            COLUMN_NAME + " ASC"
                    ,
                    null);

            CommonConfigSpinner config = new CommonConfigSpinner();
            config.setId("0");
            config.setName("Select");

            data.add(config);

            if (cursor.moveToFirst()) {

                do {

                    CommonConfigSpinner row = new CommonConfigSpinner();

                    row.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                    row.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));

                    data.add(row);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            Toast.makeText(context, "Operation Failed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return data;

    }

    /**
     * Lists the rows whose report_type_id equals the argument, under a placeholder with id 0 and
     * its own prompt text.
     */
    public List<CommonConfigSpinner> getReportTypesDetailsByReportIdCommonConfig(String report_type_id) {

        List<CommonConfigSpinner> data = new ArrayList<>();
        Cursor cursor = null;

        try {

            this.db = dbHelper.getReadableDatabase();

            String[] columns = new String[]{
                    COLUMN_ID,
                    COLUMN_ISACTIVE,
                    COLUMN_ORDER,
                    COLUMN_NAME,
                    COLUMN_NAME_BN,
                    "report_type_id"
            };

            // For a String argument, String.valueOf returns the same text; a null argument becomes
            // the literal text null.
            String[] args = new String[]{
                    String.valueOf(report_type_id)
            };

            cursor = db.query(
                    getTableName(),
                    columns,
                    "report_type_id" + " = ?",
                    args,
                    null,
                    null,
                    COLUMN_ORDER + " ASC, " +
                            COLUMN_NAME + " ASC"
                    ,
                    null);

            CommonConfigSpinner config = new CommonConfigSpinner();
            config.setId("0");
            config.setName("Select Report Type Status");

            data.add(config);

            if (cursor.moveToFirst()) {

                do {

                    CommonConfigSpinner row = new CommonConfigSpinner();

                    row.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                    row.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));

                    data.add(row);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            Toast.makeText(context, "Operation Failed", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return data;

    }

    /**
     * Returns the label, so a list adapter that renders items through toString shows either the
     * name or the placeholder prompt.
     */
    @Override
    public String toString() {
        return name;
    }
}
