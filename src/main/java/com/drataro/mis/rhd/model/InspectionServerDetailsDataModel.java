/*
 * Holds one attached file as plain text values: a stored name and an original name, a path, a URI,
 * the content in FileData, a type, and a latitude and longitude, each read and written unchanged
 * through accessors.
 */
package com.drataro.mis.rhd.model;

public class InspectionServerDetailsDataModel {

    /**
     * Each constant spells its field's name exactly, so the eight keys and eight fields match one
     * to one.
     */
    public static final String COLUMN_FILENAME = "FileName";
    public static final String COLUMN_ORIGINALFILENAME = "OriginalFileName";
    public static final String COLUMN_FILEPATH = "FilePath";
    public static final String COLUMN_FILEDATA = "FileData";
    public static final String COLUMN_FILETYPE = "FileType";
    public static final String COLUMN_FILEURI = "FileUri";
    public static final String COLUMN_LATITUDE = "Latitude";
    public static final String COLUMN_LONGITUDE = "Longitude";

    private String FileName;
    private String OriginalFileName;
    private String FilePath;
    /**
     * FileData is a String, so any binary content has to be encoded as text by whatever fills this
     * field.
     */
    private String FileData;
    private String FileType;
    /**
     * The coordinates are Strings that stay null until set, so a reader must parse them before
     * using them as numbers.
     */
    private String Latitude;
    private String Longitude;
    /**
     * FileUri and FilePath are stored independently, and nothing here keeps the two in step.
     */
    private String FileUri;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getOriginalFileName() {
        return OriginalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        OriginalFileName = originalFileName;
    }

    public String getFileUri() {
        return FileUri;
    }

    public void setFileUri(String fileUri) {
        FileUri = fileUri;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileData() {
        return FileData;
    }

    public void setFileData(String fileData) {
        FileData = fileData;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
