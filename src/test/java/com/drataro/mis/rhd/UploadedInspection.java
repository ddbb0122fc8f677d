package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static com.drataro.mis.rhd.model.InspectionModel.*;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.Interface.ResponseCallback;
import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.activity.InspectionListFromServerActivity;
import com.drataro.mis.rhd.activity.InspectionServerDataViewActivity;
import com.drataro.mis.rhd.adapter.InspectionServerDataAdapter;
import com.drataro.mis.rhd.model.ImageModel;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.services.NetworkCall;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An inspection that the app itself stored and uploaded, for the screens of uploaded inspections:
 * a photo taken at one place, a video and the form saved at the site, one attachment, stored the
 * way InspectionActivity stores them and posted through NetworkCall.submitInspectionData.
 */
final class UploadedInspection {

    /** Where the photo was taken, and where the video and the inspection were saved. */
    static final LatLng PHOTO = new LatLng(23.71, 90.431), SITE = new LatLng(23.6855, 90.444);
    static final String ATTACHMENT = "site-report.pdf";

    private UploadedInspection() {
    }

    /** Signs in as the engineer, then stores and uploads an inspection of project 101 (contract 1001). */
    static void upload(String remarks) {
        signIn(ENGINEER, ENGINEER_PASSWORD);
        upload("1", "Annual Development Programme", "101", "Dhaka-Mawa Road Widening", "1001", remarks);
    }

    static void upload(String headId, String headName, String projectId, String projectName, String contractId, String remarks) {
        MyPreferences preferences = preferences();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        locate(PHOTO);
        save("media", "IMG_1.jpg", jpeg.toByteArray(), ImageModel.TYPE_IMAGE);
        locate(SITE);
        save("media", "VID_1.mp4", "not really a video".getBytes(), ImageModel.TYPE_VIDEO);
        File attachment = save("attachments", ATTACHMENT, "%PDF-1.4".getBytes(), ImageModel.TYPE_ATTACHMENT);

        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        ContentValues values = new ContentValues();
        String[] columns = {COLUMN_BUDGET_HEAD_ID, headId, COLUMN_BUDGET_HEAD_NAME, headName,
                COLUMN_PROJECT_ID, projectId, COLUMN_PROJECT_NAME, projectName,
                COLUMN_CONTRACT_ID, contractId, COLUMN_REMARKS, remarks,
                COLUMN_REPORT_TYPE, "1", COLUMN_REPORT_TYPE_DETAILS_ID, "1",
                COLUMN_INSPECTION_CHECKLIST, "1&2&5", COLUMN_INSPECTION_CHECKLIST_OTHERS, "Road Marking",
                COLUMN_OBSTACLE_CHALLENGE, "1&2", COLUMN_AMOUNT_OF_SAND, "12 cft",
                COLUMN_QUALITY_OF_SAND, "3",
                COLUMN_ATTACHMENT_FILE_PATH, attachment.getAbsolutePath(), COLUMN_ATTACHMENT_FILE_NAME, ATTACHMENT,
                COLUMN_EMP_ID, preferences.getEmployeeId(), COLUMN_OFFICE_ID, preferences.getOfficeId(),
                COLUMN_LATITUDE, preferences.getLatitude(), COLUMN_LONGITUDE, preferences.getLongitude(),
                COLUMN_STATUS, InspectionActivity.STATUS_SUBMITTED, COLUMN_SORT_ORDER, "1",
                COLUMN_IS_ACTIVE, "1", COLUMN_CREATED_BY, preferences.getUserId(),
                COLUMN_CREATED_AT, now, COLUMN_UPDATED_BY, preferences.getUserId(),
                COLUMN_UPDATED_AT, now};
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        int id = (int) new InspectionModel(app()).saveInspectionInfo(values, 0);

        final String[] result = {null};
        new NetworkCall(app()).submitInspectionData(id, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                result[0] = s;
            }

            @Override
            public void onFail(Throwable t) {
                result[0] = "failed: " + t.getMessage();
            }
        });
        idleUntil(() -> result[0] != null);
        assertEquals("success", result[0]);
    }

    private static void locate(LatLng place) {
        preferences().setLatitude(String.valueOf(place.latitude));
        preferences().setLongitude(String.valueOf(place.longitude));
    }

    /** A file in the app's files, stored as InspectionActivity stores a capture or an attachment. */
    private static File save(String folder, String name, byte[] content, String type) {
        File file = new File(new File(app().getFilesDir(), folder), name);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        new ImageModel(app()).saveNewFile(name, file.getAbsolutePath(), type, preferences().getLatitude(), preferences().getLongitude());
        return file;
    }

    /** Opens the uploaded list and taps View on the newest row; returns the details screen. */
    static InspectionServerDataViewActivity openDetails() {
        InspectionListFromServerActivity list = Robolectric.buildActivity(InspectionListFromServerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.inspectionListViewForServerData);
        idleUntil(() -> rows.getAdapter() != null);
        ((InspectionServerDataAdapter.MyViewHolder) row(rows, 0)).btnView.performClick();
        return waitForDetails(nextStartedActivity(list));
    }

    /** Starts the details screen with this intent and waits for its media and comments. */
    static InspectionServerDataViewActivity waitForDetails(Intent intent) {
        assertEquals(InspectionServerDataViewActivity.class.getName(), intent.getComponent().getClassName());
        InspectionServerDataViewActivity details = Robolectric.buildActivity(InspectionServerDataViewActivity.class, intent).setup().get();
        RecyclerView media = details.findViewById(R.id.imageORVideoListFromServer);
        RecyclerView comments = details.findViewById(R.id.commentsListRecyclerView);
        idleUntil(() -> media.getAdapter() != null && comments.getAdapter() != null);
        return details;
    }

    /** Where the one marker of a map popup stands, once the map is ready. */
    static LatLng marker(MapView map) {
        idle();
        assertEquals(1, map.getMap().getMarkers().size());
        return map.getMap().getMarkers().get(0).getPosition();
    }

    /** The view holder of a list row, after scrolling to it and laying the list out as the screen would. */
    @SuppressWarnings("unchecked")
    static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return (T) list.findViewHolderForAdapterPosition(position);
    }
}
