/*
 * Creates the app's SQLite schema and shares one helper for it. getInstance builds a single
 * DatabaseHelper on the application context. When SQLiteOpenHelper first creates the file, it
 * calls onCreate, which runs every statement in TABLES in array order. The inspection and image
 * tables number their own rows with AUTOINCREMENT, while the cached server tables take the ids the
 * server sends. Four checklist tables share one column layout, built by checklistTable.
 */
package com.drataro.mis.rhd.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database: inspections with their media, the projects and contracts
 * cached from the server, and the master data synced at sign-in.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every caller reaches the same file through getInstance, so data written on one screen can be
     * read on another.
     */
    public static final String DATABASE_NAME = "rhd_inspection.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. onCreate runs only for a
     * file that does not exist yet, so edits to TABLES reach existing databases only through a
     * higher version and onUpgrade.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Held for the life of the process; the tests reset it by reflection so that each test opens
     * the database of its own application.
     */
    private static DatabaseHelper instance;

    private static final String[] TABLES = {
            "CREATE TABLE pms_inspection (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, emp_id TEXT, office_id TEXT, " +
                    "project_id INTEGER, project_name TEXT, contract_id INTEGER, " +
                    "budget_head_id INTEGER, budget_head_name TEXT, report_type TEXT, " +
                    "report_type_details_id TEXT, report_general TEXT, report_special TEXT, " +
                    "inspection_checklist TEXT, inspection_checklist_others TEXT, " +
                    "financial_progress TEXT, real_progress TEXT, contractor_manpower TEXT, " +
                    "contractor_equipment TEXT, amount_goods_on_site TEXT, quality_of_goods TEXT, " +
                    "attachment_file_path TEXT, attachment_file_name TEXT, obstacle_challenge TEXT, " +
                    "amount_of_sand TEXT, quality_of_sand TEXT, amount_of_bitumen TEXT, " +
                    "quality_of_bitumen TEXT, amount_of_stone TEXT, quality_of_stone TEXT, " +
                    "amount_of_brick TEXT, quality_of_brick TEXT, remarks TEXT, latitude TEXT, " +
                    "longitude TEXT, instruction TEXT, status TEXT, sortorder INTEGER, " +
                    "isactive INTEGER, created_by INTEGER, created_at TEXT, updated_by INTEGER, " +
                    "updated_at TEXT)",
            "CREATE TABLE pms_inspection_image (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, inspection_id INTEGER, file_name TEXT, " +
                    "file_path TEXT, file_type TEXT, latitude TEXT, longitude TEXT, status TEXT)",
            "CREATE TABLE pms_cc_budget (" +
                    "id INTEGER PRIMARY KEY, name TEXT, name_bn TEXT, status TEXT, " +
                    "sortorder INTEGER, isactive INTEGER)",
            "CREATE TABLE pms_cc_project (" +
                    "id INTEGER PRIMARY KEY, name TEXT, name_bn TEXT, budget_head_id INTEGER, " +
                    "status TEXT, sortorder INTEGER, isactive INTEGER, created_by INTEGER)",
            "CREATE TABLE pms_cc_contractor (" +
                    "id INTEGER PRIMARY KEY, name TEXT, name_bn TEXT, contractor_no TEXT, " +
                    "project_id INTEGER, status TEXT, sortorder INTEGER, isactive INTEGER, " +
                    "created_by INTEGER)",
            checklistTable("observation_checklist"),
            checklistTable("obstacle_checklist"),
            checklistTable("opinion_type_radio_checklist"),
            checklistTable("report_types"),
            "CREATE TABLE report_type_details (" +
                    "id INTEGER PRIMARY KEY, report_type_id INTEGER, name TEXT, name_bn TEXT, " +
                    "status TEXT, sortorder INTEGER, isactive INTEGER)"
    };

    /**
     * The name goes into the SQL unquoted; its callers pass the four fixed names listed in TABLES.
     */
    private static String checklistTable(String name) {
        return "CREATE TABLE " + name + " (id INTEGER PRIMARY KEY, name TEXT, name_bn TEXT, " +
                "status TEXT, sortorder INTEGER, isactive INTEGER)";
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two helpers. The application
     * context is kept instead of the caller's, so an activity passed in is not held after it ends.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves none
        // of the tables created.
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
