/*
 * Stores and reads inspection files in pms_inspection_image through the db and dbHelper fields
 * that come from BaseModel. saveNewFile and deleteLocalImageById each open the writable database,
 * make one change and close it. getFilesForForm copies its rows into new ImageModel objects and
 * closes the database before returning. The two submit queries return open cursors instead, so
 * they leave db open and the caller must close the cursor.
 */
package com.drataro.mis.rhd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Row of pms_inspection_image: a photo, video or attachment of an inspection. A capture is stored
 * with status "New" and inspection_id 0 until InspectionModel.saveInspectionInfo links it to the
 * saved inspection and marks it "submited".
 */
public class ImageModel extends BaseModel {

    public static final String TABLE_NAME = "pms_inspection_image";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INSPECTION_ID = "inspection_id";
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_FILE_TYPE = "file_type";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_STATUS = "status";

    /**
     * These are the file_type values the submit queries look for: Image and Video go to
     * getImageDataForSubmitByInspectionId, and Attachment goes to
     * getAttachmentDataForSubmitByInspectionId.
     */
    public static final String TYPE_IMAGE = "Image";
    public static final String TYPE_VIDEO = "Video";
    public static final String TYPE_ATTACHMENT = "Attachment";
    public static final String STATUS_NEW = "New";

    /**
     * The fields mirror the table's columns one to one; getFilesForForm fills them from a cursor.
     */
    private int id;
    private int inspection_id;
    private String file_name;
    private String file_path;
    private String file_type;
    private String latitude;
    private String longitude;
    private String status;

    /**
     * getFilesForForm uses this constructor for its row objects, which are not given a Context.
     */
    public ImageModel() {
    }

    /**
     * The database methods below rely on what BaseModel sets up from this context.
     */
    public ImageModel(Context context) {
        super(context);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInspection_id() {
        return inspection_id;
    }

    public void setInspection_id(int inspection_id) {
        this.inspection_id = inspection_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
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

    /**
     * Stores a new capture or attachment with status "New"; returns its row id.
     */
    public long saveNewFile(String fileName, String filePath, String fileType, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        // A zero here together with status New is what getFilesForForm picks up as a capture that
        // belongs to no saved inspection yet.
        values.put(COLUMN_INSPECTION_ID, 0);
        values.put(COLUMN_FILE_NAME, fileName);
        values.put(COLUMN_FILE_PATH, filePath);
        values.put(COLUMN_FILE_TYPE, fileType);
        values.put(COLUMN_LATITUDE, latitude);
        values.put(COLUMN_LONGITUDE, longitude);
        values.put(COLUMN_STATUS, STATUS_NEW);
        db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
        // is returned as is.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * The files shown on the inspection form: those of the inspection (0 for a new one) and the
     * captures not saved with an inspection yet.
     */
    public ArrayList<ImageModel> getFilesForForm(int inspectionId) {
        ArrayList<ImageModel> files = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // Either condition is enough. For inspection 7, the form gets the rows linked to 7 plus
        // every row still New, whatever its inspection_id. For a new inspection (0), the unlinked
        // captures match both conditions but are listed once. Rows come back in insertion order by
        // id.
        Cursor c = db.query(TABLE_NAME, null, COLUMN_INSPECTION_ID + " = ? OR " + COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(inspectionId), STATUS_NEW}, null, null, COLUMN_ID + " ASC");
        while (c.moveToNext()) {
            ImageModel model = new ImageModel();
            // getColumnIndex looks each column up by name, so the order of columns in the table
            // does not matter here.
            model.setId(c.getInt(c.getColumnIndex(COLUMN_ID)));
            model.setInspection_id(c.getInt(c.getColumnIndex(COLUMN_INSPECTION_ID)));
            model.setFile_name(c.getString(c.getColumnIndex(COLUMN_FILE_NAME)));
            model.setFile_path(c.getString(c.getColumnIndex(COLUMN_FILE_PATH)));
            model.setFile_type(c.getString(c.getColumnIndex(COLUMN_FILE_TYPE)));
            model.setLatitude(c.getString(c.getColumnIndex(COLUMN_LATITUDE)));
            model.setLongitude(c.getString(c.getColumnIndex(COLUMN_LONGITUDE)));
            model.setStatus(c.getString(c.getColumnIndex(COLUMN_STATUS)));
            files.add(model);
        }
        c.close();
        db.close();
        return files;
    }

    /**
     * Open cursor over the inspection's photos and videos; the caller closes it.
     */
    public Cursor getImageDataForSubmitByInspectionId(String inspectionId) {
        // The database is not closed here because the returned cursor still reads from it. The id
        // is bound as text, so the caller passes it as a string.
        db = dbHelper.getReadableDatabase();
        // The two placeholders of IN take Image and Video, so attachments are left out; they come
        // from the method below.
        return db.query(TABLE_NAME, null, COLUMN_INSPECTION_ID + " = ? AND " + COLUMN_FILE_TYPE + " IN (?, ?)",
                new String[]{inspectionId, TYPE_IMAGE, TYPE_VIDEO}, null, null, COLUMN_ID + " ASC");
    }

    /**
     * Open cursor over the inspection's attachments; the caller closes it.
     */
    public Cursor getAttachmentDataForSubmitByInspectionId(String inspectionId) {
        db = dbHelper.getReadableDatabase();
        return db.query(TABLE_NAME, null, COLUMN_INSPECTION_ID + " = ? AND " + COLUMN_FILE_TYPE + " = ?",
                new String[]{inspectionId, TYPE_ATTACHMENT}, null, null, COLUMN_ID + " ASC");
    }

    /**
     * Removes only the table row whose id matches; an unknown id deletes nothing, and the file at
     * file_path is not touched here.
     */
    public void deleteLocalImageById(String id) {
        db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{id});
        db.close();
    }
}
