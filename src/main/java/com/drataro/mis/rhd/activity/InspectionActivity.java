/*
 * Builds one inspection record from a long form and writes it to the local database. onCreate
 * first maps the text fields to their columns. In edit mode it then reads the saved row into those
 * fields, into qualityIds and into the pending ids, and only after that fills the lists and
 * spinners. Choosing a budget head, then a project, then a contract each clears what depends on it
 * and loads the next level. A pending id is applied once when its list arrives. Checklist and
 * quality adapters write their clicks into shared sets and maps, and captured or picked files are
 * recorded through ImageModel and reloaded. saveInspection reads all of this state back into one
 * ContentValues row.
 */
package com.drataro.mis.rhd.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.ImageAdapter;
import com.drataro.mis.rhd.adapter.ObservationCheckListAdapter;
import com.drataro.mis.rhd.adapter.OpinionTypeCheckListAapter;
import com.drataro.mis.rhd.model.CommonConfigSpinner;
import com.drataro.mis.rhd.model.ContractTextInfo;
import com.drataro.mis.rhd.model.ImageModel;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.model.ObservationCheckListModel;
import com.drataro.mis.rhd.model.OpinionTypeCheckListModel;
import com.drataro.mis.rhd.model.ProjectCategoryModel;
import com.drataro.mis.rhd.model.ccContractorList;
import com.drataro.mis.rhd.model.ccProjectList;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inspection form, and with the extras mode "Edit", inspectionId, budgetHeadId and
 * budgetHeadName the same form filled from a saved inspection. Projects and contracts are
 * fetched from the server for the chosen budget head and project and cached locally; the form is
 * saved into pms_inspection with status "Submitted" together with its captured media.
 */
public class InspectionActivity extends AppCompatActivity {

    /**
     * Written into the status column on every save, whether the record is new or edited.
     */
    public static final String STATUS_SUBMITTED = "Submitted";
    /**
     * Request codes that onActivityResult uses to tell a photo, a video and a picked document
     * apart, so the three values must stay distinct.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_VIDEO_CAPTURE = 2;
    public static final int REQUEST_ATTACHMENT = 3;

    /**
     * Local table names handed to ObservationCheckListModel to read the two checklists.
     */
    private static final String OBSERVATION_TABLE = "observation_checklist";
    private static final String OBSTACLE_TABLE = "obstacle_checklist";

    private MyPreferences preferences;
    private ApiInterface apiInterface;
    private InspectionModel inspectionModel;
    private ImageModel imageModel;
    private ActionBarDrawerToggle mDrawerToggol;

    private Spinner spinnerBudgetHead, spinnerProject, spinnerContract, spinnerReportType, spinnerReportTypeDetails;
    private TextView txtContractInfo, txtAttachmentList;
    private RecyclerView mediaListView;

    /** The form's text fields by the pms_inspection column they are saved in. */
    private final Map<String, EditText> textFields = new LinkedHashMap<>();
    /** The chosen opinion id of each quality radio list, by its column. */
    private final Map<String, String> qualityIds = new HashMap<>();
    /**
     * Ids of ticked observation items; the linked set keeps ticking order, drops duplicates and is
     * saved joined with "&".
     */
    private final Set<String> observationIds = new LinkedHashSet<>();
    /**
     * Ids of ticked obstacle items, kept and saved the same way as observationIds.
     */
    private final Set<String> obstacleIds = new LinkedHashSet<>();
    /**
     * Captured photos and videos of this form, rebuilt by loadMediaList; countOf reads it to
     * enforce the capture limits.
     */
    private ArrayList<ImageModel> mediaList = new ArrayList<>();
    /**
     * Paths and names of attached documents, kept index-aligned by loadMediaList and saved as two
     * "&"-joined columns.
     */
    private final List<String> attachmentPaths = new ArrayList<>(), attachmentNames = new ArrayList<>();

    /**
     * 0 means a new inspection; a nonzero id from edit mode decides which row is read, which files
     * are listed and whether saveInspection leaves out the creation columns.
     */
    private int inspectionId = 0;
    /**
     * The currently chosen budget head; showProjects compares replies against it to drop answers
     * for a head the user has since left.
     */
    private String budgetHeadId = "";
    /** Ids that edit mode selects once their spinner has been filled. */
    private String pendingProjectId = "", pendingContractId = "", pendingReportTypeDetailsId = "";
    /**
     * Absolute path of the file handed to the camera, set just before launch and read back in
     * onActivityResult.
     */
    private String capturePath;

    /**
     * Order matters here: the field map is filled before edit mode reads the row into it, and the
     * quality ids and pending ids are read before the setups that consume them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = MyPreferences.getPreferences(this);
        apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        inspectionModel = new InspectionModel(this);
        imageModel = new ImageModel(this);

        spinnerBudgetHead = findViewById(R.id.spinnerBudgetHead);
        spinnerProject = findViewById(R.id.spinnerProject);
        spinnerContract = findViewById(R.id.spinnerContract);
        spinnerReportType = findViewById(R.id.spinnerReportType);
        spinnerReportTypeDetails = findViewById(R.id.spinnerReportTypeDetails);
        txtContractInfo = findViewById(R.id.txtContractInfo);
        txtAttachmentList = findViewById(R.id.txtAttachmentList);
        mediaListView = findViewById(R.id.mediaListView);
        mediaListView.setLayoutManager(new LinearLayoutManager(this));

        textFields.put(InspectionModel.COLUMN_REPORT_GENERAL, findViewById(R.id.editReportGeneral));
        textFields.put(InspectionModel.COLUMN_REPORT_SPECIAL, findViewById(R.id.editReportSpecial));
        textFields.put(InspectionModel.COLUMN_INSPECTION_CHECKLIST_OTHERS, findViewById(R.id.editCheckListOthers));
        textFields.put(InspectionModel.COLUMN_FINANCIAL_PROGRESS, findViewById(R.id.editFinancialProgress));
        textFields.put(InspectionModel.COLUMN_REAL_PROGRESS, findViewById(R.id.editRealProgress));
        textFields.put(InspectionModel.COLUMN_CONTRACTOR_MANPOWER, findViewById(R.id.editContractorManpower));
        textFields.put(InspectionModel.COLUMN_CONTRACTOR_EQUIPMENT, findViewById(R.id.editContractorEquipment));
        textFields.put(InspectionModel.COLUMN_AMOUNT_GOODS_ON_SITE, findViewById(R.id.editAmountGoodsOnSite));
        textFields.put(InspectionModel.COLUMN_AMOUNT_OF_SAND, findViewById(R.id.editAmountOfSand));
        textFields.put(InspectionModel.COLUMN_AMOUNT_OF_BITUMEN, findViewById(R.id.editAmountOfBitumen));
        textFields.put(InspectionModel.COLUMN_AMOUNT_OF_STONE, findViewById(R.id.editAmountOfStone));
        textFields.put(InspectionModel.COLUMN_AMOUNT_OF_BRICK, findViewById(R.id.editAmountOfBrick));
        textFields.put(InspectionModel.COLUMN_INSTRUCTION, findViewById(R.id.editInstruction));
        textFields.put(InspectionModel.COLUMN_REMARKS, findViewById(R.id.editRemarks));

        String observationChecked = "", obstacleChecked = "", reportTypeId = "";
        // If edit mode finds no row, every field and pending id stays empty, so the form acts as a
        // new one except that inspectionId keeps the passed id.
        if ("Edit".equalsIgnoreCase(getIntent().getStringExtra("mode"))) {
            inspectionId = getIntent().getIntExtra("inspectionId", 0);
            if (getIntent().getStringExtra("budgetHeadId") != null) {
                budgetHeadId = getIntent().getStringExtra("budgetHeadId");
            }
            Cursor cursor = inspectionModel.getInspectionDataForEditById(String.valueOf(inspectionId));
            if (cursor != null && cursor.moveToFirst()) {
                for (Map.Entry<String, EditText> field : textFields.entrySet()) {
                    // Each text field is filled from the column named by its map key, so the same
                    // map drives both loading and saving.
                    field.getValue().setText(cursor.getString(cursor.getColumnIndex(field.getKey())));
                }
                for (String column : qualityColumns()) {
                    qualityIds.put(column, cursor.getString(cursor.getColumnIndex(column)));
                }
                // Project, contract and detail ids can't be selected yet because their spinners
                // are filled later, some only after a network reply; they wait in the pending
                // fields.
                pendingProjectId = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_PROJECT_ID));
                pendingContractId = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_CONTRACT_ID));
                reportTypeId = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_REPORT_TYPE));
                pendingReportTypeDetailsId = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_REPORT_TYPE_DETAILS_ID));
                observationChecked = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_INSPECTION_CHECKLIST));
                obstacleChecked = cursor.getString(cursor.getColumnIndex(InspectionModel.COLUMN_OBSTACLE_CHALLENGE));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // The report type is selected straight from the saved id because its list is local, while
        // the budget head chain starts from budgetHeadId.
        setUpBudgetHeadSpinner();
        setUpReportTypeSpinners(reportTypeId);
        setUpCheckList(R.id.observationCheckListView, OBSERVATION_TABLE, "ObservationCheckList", observationIds, observationChecked);
        setUpCheckList(R.id.obstacleCheckListView, OBSTACLE_TABLE, "ObstacleCheckList", obstacleIds, obstacleChecked);
        setUpQualityList(R.id.qualityOfGoodsListView, InspectionModel.COLUMN_QUALITY_OF_GOODS);
        setUpQualityList(R.id.qualityOfSandListView, InspectionModel.COLUMN_QUALITY_OF_SAND);
        setUpQualityList(R.id.qualityOfBitumenListView, InspectionModel.COLUMN_QUALITY_OF_BITUMEN);
        setUpQualityList(R.id.qualityOfStoneListView, InspectionModel.COLUMN_QUALITY_OF_STONE);
        setUpQualityList(R.id.qualityOfBrickListView, InspectionModel.COLUMN_QUALITY_OF_BRICK);
        // Lists the files already recorded for this inspectionId.
        loadMediaList();

        findViewById(R.id.btnCapturePhoto).setOnClickListener(v -> capture(ImageModel.TYPE_IMAGE));
        findViewById(R.id.btnCaptureVideo).setOnClickListener(v -> capture(ImageModel.TYPE_VIDEO));
        // Lets the user pick any openable document; the result comes back under
        // REQUEST_ATTACHMENT.
        findViewById(R.id.btnAttachFile).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Attach file"), REQUEST_ATTACHMENT);
        });
        findViewById(R.id.btnSaveInspection).setOnClickListener(v -> saveInspection());

        // The toggle is kept so onOptionsItemSelected can pass menu clicks to the drawer.
        mDrawerToggol = AppConfig.addNavigationDrawer(this, this, R.id.drawer_layout, R.id.addNewInspection, false);
    }

    /**
     * The five quality columns, kept in one place so that edit loading and saving cover the same
     * set.
     */
    private static String[] qualityColumns() {
        return new String[]{InspectionModel.COLUMN_QUALITY_OF_GOODS, InspectionModel.COLUMN_QUALITY_OF_SAND,
                InspectionModel.COLUMN_QUALITY_OF_BITUMEN, InspectionModel.COLUMN_QUALITY_OF_STONE,
                InspectionModel.COLUMN_QUALITY_OF_BRICK};
    }

    /*======================== budget head -> project -> contract ========================*/

    private void setUpBudgetHeadSpinner() {
        // Entry 0 is a "Select" placeholder with id "", which the listener skips and
        // saveInspection rejects.
        List<CommonConfigSpinner> budgetHeads = new ArrayList<>();
        CommonConfigSpinner select = new CommonConfigSpinner();
        select.setId("");
        select.setName("Select");
        budgetHeads.add(select);
        Cursor cursor = new ProjectCategoryModel(this).getProjectCategoryDataFromLocal();
        while (cursor.moveToNext()) {
            CommonConfigSpinner budgetHead = new CommonConfigSpinner();
            budgetHead.setId(cursor.getString(cursor.getColumnIndex(ProjectCategoryModel.COLUMN_ID)));
            budgetHead.setName(cursor.getString(cursor.getColumnIndex(ProjectCategoryModel.COLUMN_NAME)));
            budgetHeads.add(budgetHead);
        }
        cursor.close();
        // The adapter is set and the saved head selected before the listener is attached. The
        // spinner reports its current selection once it is laid out, which starts the project load
        // in edit mode.
        fillSpinner(spinnerBudgetHead, budgetHeads, budgetHeadId);
        spinnerBudgetHead.setOnItemSelectedListener(new OnSelected() {
            @Override
            void onSelected(String id) {
                // A new head empties the project list at once, so no project from the old head can
                // be saved with the new one.
                budgetHeadId = id;
                fillSpinner(spinnerProject, new ArrayList<>(), "");
                if (!id.isEmpty()) {
                    loadProjects(id);
                }
            }
        });
        spinnerProject.setOnItemSelectedListener(new OnSelected() {
            @Override
            void onSelected(String id) {
                // A new project empties the contract list at once for the same reason.
                fillSpinner(spinnerContract, new ArrayList<>(), "");
                if (!id.isEmpty()) {
                    loadContracts(id);
                }
            }
        });
        spinnerContract.setOnItemSelectedListener(new OnSelected() {
            @Override
            void onSelected(String id) {
                txtContractInfo.setText("");
                if (!id.isEmpty()) {
                    loadContractInfo(id);
                }
            }
        });
    }

    /**
     * Fetches the head's projects into the local cache when online, then lists the cache.
     */
    private void loadProjects(final String headId) {
        // Offline, the list comes from whatever earlier fetches cached for this head.
        if (!AppConfig.isNetworkOnline(getApplicationContext())) {
            showProjects(headId);
            return;
        }
        apiInterface.getProjectList(preferences.getToken(), headId).enqueue(new Callback<ArrayList<ccProjectList>>() {
            @Override
            public void onResponse(Call<ArrayList<ccProjectList>> call, Response<ArrayList<ccProjectList>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // Only a 200 reply with a body refreshes the cache; any other reply falls
                    // through to the cached list.
                    new ccProjectList(getApplicationContext()).insertProjectData(response.body(), headId);
                }
                showProjects(headId);
            }

            @Override
            public void onFailure(Call<ArrayList<ccProjectList>> call, Throwable t) {
                // On failure the cached list is still shown, so the form stays usable.
                CustomToast.showToastError(getApplicationContext(), "Server response not found for Project Data...");
                showProjects(headId);
            }
        });
    }

    private void showProjects(String headId) {
        // Replies can arrive out of order. For example, the user chooses head 3 and then head 5
        // before head 3's reply lands; when it arrives, "3" differs from budgetHeadId "5" and it
        // is dropped.
        if (!headId.equals(budgetHeadId)) {
            return;
        }
        CommonConfigSpinner config = new CommonConfigSpinner(this);
        config.setTableName(ccProjectList.TABLE_NAME);
        // parseInt throws on a non-numeric head id. The pending project id is tried on the first
        // fill only, then cleared so later refills start unselected.
        fillSpinner(spinnerProject, config.getAllCommonConfig(Integer.parseInt(headId)), pendingProjectId);
        pendingProjectId = "";
    }

    private void loadContracts(final String projectId) {
        if (!AppConfig.isNetworkOnline(getApplicationContext())) {
            showContracts(projectId);
            return;
        }
        // The contract request carries both the current head and the project.
        apiInterface.getContractortList(budgetHeadId, projectId, preferences.getToken()).enqueue(new Callback<ArrayList<ccContractorList>>() {
            @Override
            public void onResponse(Call<ArrayList<ccContractorList>> call, Response<ArrayList<ccContractorList>> response) {
                if (response.code() == 200 && response.body() != null) {
                    new ccContractorList(getApplicationContext()).insertContractsData(response.body(), projectId);
                }
                showContracts(projectId);
            }

            @Override
            public void onFailure(Call<ArrayList<ccContractorList>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(), "Server response not found for Contract Data...");
                showContracts(projectId);
            }
        });
    }

    private void showContracts(String projectId) {
        // Drops a reply for a project that is no longer selected.
        if (!projectId.equals(selectedId(spinnerProject))) {
            return;
        }
        CommonConfigSpinner config = new CommonConfigSpinner(this);
        config.setTableName(ccContractorList.TABLE_NAME);
        fillSpinner(spinnerContract, config.getContractCommonConfig(projectId), pendingContractId);
        // Cleared after its single use, as with projects.
        pendingContractId = "";
    }

    private void loadContractInfo(final String contractId) {
        // Offline, the contract summary simply stays blank.
        if (!AppConfig.isNetworkOnline(getApplicationContext())) {
            return;
        }
        apiInterface.getContractTextInfo(preferences.getToken(), contractId).enqueue(new Callback<ArrayList<ContractTextInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<ContractTextInfo>> call, Response<ArrayList<ContractTextInfo>> response) {
                // Uses only the first element, and only if the same contract is still selected
                // when the reply lands.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()
                        && contractId.equals(selectedId(spinnerContract))) {
                    ContractTextInfo info = response.body().get(0);
                    txtContractInfo.setText("Commenced: " + info.getCommencedDateStr()
                            + "\nAwarded: " + info.getAwardedDateStr()
                            + "\nCompletion: " + info.getCompletionDateStr()
                            + "\nContract value: " + info.getContractValueStr());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContractTextInfo>> call, Throwable t) {
                CustomToast.showToastError(getApplicationContext(), "Server response not found for Contract Info...");
            }
        });
    }

    /*======================== report type and its detail ========================*/

    private void setUpReportTypeSpinners(String reportTypeId) {
        CommonConfigSpinner config = new CommonConfigSpinner(this);
        config.setTableName("report_types");
        // Report types come from the local report_types table, with the saved id selected
        // directly.
        fillSpinner(spinnerReportType, config.getReportTypesCommonConfig(), reportTypeId);
        spinnerReportType.setOnItemSelectedListener(new OnSelected() {
            @Override
            void onSelected(String id) {
                CommonConfigSpinner details = new CommonConfigSpinner(InspectionActivity.this);
                details.setTableName("report_type_details");
                // Runs for every new report type id, the placeholder included; the saved detail id
                // is applied on the first fill only.
                fillSpinner(spinnerReportTypeDetails, details.getReportTypesDetailsByReportIdCommonConfig(id), pendingReportTypeDetailsId);
                pendingReportTypeDetailsId = "";
            }
        });
    }

    /*======================== checklists and quality radios ========================*/

    private void setUpCheckList(int viewId, String table, String observationType, final Set<String> checkedIds, String storedIds) {
        // checkedIds is the set that saveInspection later joins. Stored ids arrive "&"-joined, so
        // "4&9" becomes {4, 9}.
        final ArrayList<ObservationCheckListModel> list = new ObservationCheckListModel(this).getCheckListFromLocal(table);
        if (storedIds != null && !storedIds.isEmpty()) {
            for (String id : storedIds.split("&")) {
                checkedIds.add(id);
            }
        }
        ObservationCheckListAdapter adapter = new ObservationCheckListAdapter(list, this, observationType, inspectionId);
        // The adapter reports a row position, which is mapped back to an item id through the same
        // list the adapter shows.
        adapter.setOnItemClickListener((v, position, isChecked) -> {
            if (isChecked) {
                checkedIds.add(list.get(position).getId());
            } else {
                checkedIds.remove(list.get(position).getId());
            }
        });
        setUpList(viewId, adapter);
    }

    private void setUpQualityList(int viewId, String column) {
        final ArrayList<OpinionTypeCheckListModel> list = new OpinionTypeCheckListModel(this).getOpinionTypeListFromLocal();
        String storedId = qualityIds.get(column);
        // Passes "" in place of null when nothing was saved for this column.
        OpinionTypeCheckListAapter adapter = new OpinionTypeCheckListAapter(list, this, column, inspectionId, storedId == null ? "" : storedId);
        // The click stores the chosen opinion id under the key the adapter reports; saveInspection
        // reads qualityIds only under the five quality columns.
        adapter.setOnItemClickListener((position, isChecked, opinionType) -> qualityIds.put(opinionType, list.get(position).getId()));
        setUpList(viewId, adapter);
    }

    private void setUpList(int viewId, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(viewId);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /*======================== photos, videos and attachments ========================*/

    private void loadMediaList() {
        // Rebuilt from the database each time, so the lists match what is recorded after every
        // capture or attachment.
        mediaList = new ArrayList<>();
        attachmentPaths.clear();
        attachmentNames.clear();
        for (ImageModel file : imageModel.getFilesForForm(inspectionId)) {
            // Attachments go only to the text list and the path and name lists; photos and videos
            // go to the media list.
            if (ImageModel.TYPE_ATTACHMENT.equals(file.getFile_type())) {
                attachmentPaths.add(file.getFile_path());
                attachmentNames.add(file.getFile_name());
            } else {
                mediaList.add(file);
            }
        }
        txtAttachmentList.setText(String.join("\n", attachmentNames));
        mediaListView.setAdapter(new ImageAdapter(mediaList, this));
    }

    /**
     * Counts only photos and videos, since attachments never enter mediaList.
     */
    private int countOf(String fileType) {
        int count = 0;
        for (ImageModel file : mediaList) {
            if (fileType.equals(file.getFile_type())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the camera for a photo or a video, within the number of captures, the video duration,
     * quality and size that the server set at sign-in.
     */
    private void capture(String fileType) {
        boolean image = ImageModel.TYPE_IMAGE.equals(fileType);
        String max = image ? preferences.getMAX_CAPTURE_IMAGE() : preferences.getMAX_CAPTURE_VIDEO();
        // An empty setting means no cap. Otherwise a limit of "5" with five images already taken
        // shows a warning and opens nothing; a non-numeric setting makes parseInt throw.
        if (!max.isEmpty() && countOf(fileType) >= Integer.parseInt(max)) {
            CustomToast.showToastWarning(getApplicationContext(), "You can capture at most " + max + (image ? " images." : " videos."));
            return;
        }
        // A fresh file in files/media, with a prefix and extension chosen by media type.
        File file = newMediaFile(image ? "IMG_" : "VID_", image ? ".jpg" : ".mp4");
        capturePath = file.getAbsolutePath();
        Intent intent = new Intent(image ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app writes straight into that file through a content URI from FileProvider
        // under the package name plus ".fileprovider"; the write grant lets it do so.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!image) {
            // Duration is in seconds and quality is the MediaStore 0/1 setting; the size limit is
            // a long in bytes.
            putLimit(intent, MediaStore.EXTRA_DURATION_LIMIT, preferences.getVIDEO_MAX_DURATION());
            putLimit(intent, MediaStore.EXTRA_VIDEO_QUALITY, preferences.getVIDEO_QUALITY_RESOLUTION());
            if (!preferences.getVIDEO_MAX_SIZE_LIMIT().isEmpty()) {
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Long.parseLong(preferences.getVIDEO_MAX_SIZE_LIMIT()));
            }
        }
        startActivityForResult(intent, image ? REQUEST_IMAGE_CAPTURE : REQUEST_VIDEO_CAPTURE);
    }

    /**
     * Adds an int extra only when the setting isn't empty.
     */
    private static void putLimit(Intent intent, String extra, String value) {
        if (!value.isEmpty()) {
            intent.putExtra(extra, Integer.parseInt(value));
        }
    }

    private File newMediaFile(String prefix, String suffix) {
        File folder = new File(getFilesDir(), "media");
        folder.mkdirs();
        // The timestamp down to the millisecond keeps two quick captures from sharing a name.
        return new File(folder, prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + suffix);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity leaves nothing to record.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ATTACHMENT && data != null && data.getData() != null) {
            saveAttachment(data.getData());
        } else if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_VIDEO_CAPTURE) {
            boolean image = requestCode == REQUEST_IMAGE_CAPTURE;
            File file = new File(capturePath);
            String limit = image ? preferences.getPICTURE_MAX_SIZE_LIMIT() : preferences.getVIDEO_MAX_SIZE_LIMIT();
            // A camera that returns OK but wrote nothing leaves the file absent or empty; this is
            // reported and not recorded.
            if (!file.exists() || file.length() == 0) {
                CustomToast.showToastError(getApplicationContext(), "Nothing was captured, please try again.");
                return;
            }
            // Size is checked in bytes: photos against PICTURE_MAX_SIZE_LIMIT, videos against
            // VIDEO_MAX_SIZE_LIMIT. With a limit of "2000000", a 2500000-byte file is deleted and
            // not recorded.
            if (!limit.isEmpty() && file.length() > Long.parseLong(limit)) {
                file.delete();
                CustomToast.showToastWarning(getApplicationContext(), "The file is larger than the allowed size.");
                return;
            }
            // Recorded with the location held in preferences, then the lists reload.
            imageModel.saveNewFile(file.getName(), file.getAbsolutePath(), image ? ImageModel.TYPE_IMAGE : ImageModel.TYPE_VIDEO,
                    preferences.getLatitude(), preferences.getLongitude());
            loadMediaList();
        }
    }

    /**
     * Copies the picked document into the app's files, so that the upload can read it as a file.
     */
    private void saveAttachment(Uri uri) {
        // Falls back to the URI's last segment when the provider gives no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File folder = new File(getFilesDir(), "attachments");
        folder.mkdirs();
        // The millisecond prefix keeps two documents with the same name from overwriting each
        // other.
        File file = new File(folder, System.currentTimeMillis() + "_" + name);
        try {
            FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(uri), file);
        } catch (Exception e) {
            // On any copy error nothing is recorded.
            CustomToast.showToastError(getApplicationContext(), "The file could not be attached.");
            return;
        }
        imageModel.saveNewFile(name, file.getAbsolutePath(), ImageModel.TYPE_ATTACHMENT, preferences.getLatitude(), preferences.getLongitude());
        loadMediaList();
    }

    /*======================== save ========================*/

    private void saveInspection() {
        String projectId = selectedId(spinnerProject);
        String contractId = selectedId(spinnerContract);
        // Any empty id blocks saving, including an empty spinner or the "" placeholder.
        if (budgetHeadId.isEmpty() || projectId.isEmpty() || contractId.isEmpty()) {
            CustomToast.showToastWarning(getApplicationContext(), "Please select Budget Head, Project and Contract.");
            return;
        }
        // One timestamp serves updated_at and, for a new record, created_at.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        ContentValues values = new ContentValues();
        for (Map.Entry<String, EditText> field : textFields.entrySet()) {
            // Text is trimmed before saving.
            values.put(field.getKey(), field.getValue().getText().toString().trim());
        }
        for (String column : qualityColumns()) {
            String id = qualityIds.get(column);
            // A quality with no choice is saved as "".
            values.put(column, id == null ? "" : id);
        }
        values.put(InspectionModel.COLUMN_EMP_ID, preferences.getEmployeeId());
        values.put(InspectionModel.COLUMN_OFFICE_ID, preferences.getOfficeId());
        values.put(InspectionModel.COLUMN_BUDGET_HEAD_ID, budgetHeadId);
        // Names are saved as the selected entries' string form.
        values.put(InspectionModel.COLUMN_BUDGET_HEAD_NAME, spinnerBudgetHead.getSelectedItem().toString());
        values.put(InspectionModel.COLUMN_PROJECT_ID, projectId);
        values.put(InspectionModel.COLUMN_PROJECT_NAME, spinnerProject.getSelectedItem().toString());
        values.put(InspectionModel.COLUMN_CONTRACT_ID, contractId);
        values.put(InspectionModel.COLUMN_REPORT_TYPE, selectedId(spinnerReportType));
        values.put(InspectionModel.COLUMN_REPORT_TYPE_DETAILS_ID, selectedId(spinnerReportTypeDetails));
        // Joined with "&", so {4, 9} becomes "4&9", the form that setUpCheckList splits again in
        // edit mode.
        values.put(InspectionModel.COLUMN_INSPECTION_CHECKLIST, String.join("&", observationIds));
        values.put(InspectionModel.COLUMN_OBSTACLE_CHALLENGE, String.join("&", obstacleIds));
        values.put(InspectionModel.COLUMN_ATTACHMENT_FILE_PATH, String.join("&", attachmentPaths));
        values.put(InspectionModel.COLUMN_ATTACHMENT_FILE_NAME, String.join("&", attachmentNames));
        values.put(InspectionModel.COLUMN_STATUS, STATUS_SUBMITTED);
        values.put(InspectionModel.COLUMN_UPDATED_BY, preferences.getUserId());
        values.put(InspectionModel.COLUMN_UPDATED_AT, now);
        // Only a new record (id 0) gets location, sort order, active flag and creation fields; an
        // edit leaves those columns out of the values.
        if (inspectionId == 0) {
            values.put(InspectionModel.COLUMN_LATITUDE, preferences.getLatitude());
            values.put(InspectionModel.COLUMN_LONGITUDE, preferences.getLongitude());
            values.put(InspectionModel.COLUMN_SORT_ORDER, 1);
            values.put(InspectionModel.COLUMN_IS_ACTIVE, 1);
            values.put(InspectionModel.COLUMN_CREATED_BY, preferences.getUserId());
            values.put(InspectionModel.COLUMN_CREATED_AT, now);
        }

        // A result above 0 counts as success: the list screen opens and this one closes.
        if (inspectionModel.saveInspectionInfo(values, inspectionId) > 0) {
            CustomToast.showToastSuccess(getApplicationContext(), "Inspection saved successfully.");
            startActivity(new Intent(this, InspectionListActivity.class));
            finish();
        } else {
            CustomToast.showToastError(getApplicationContext(), "Sorry, the inspection could not be saved.");
        }
    }

    /*======================== spinner helpers ========================*/

    private void fillSpinner(Spinner spinner, List<CommonConfigSpinner> items, String selectId) {
        // Selects the entry whose id equals selectId. With no match the first entry stays
        // selected, and an empty list leaves nothing selected, which selectedId turns into "".
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.all_spinner_list, R.id.spinnerTextId, items));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(selectId)) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Returns "" when nothing is selected, so callers never get null.
     */
    private static String selectedId(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        return item == null ? "" : ((CommonConfigSpinner) item).getId();
    }

    /**
     * Item listener that hands on the id of the chosen entry ("" or "0" for the placeholder) when
     * it differs from the one handed on before; a spinner may report the same entry again.
     */
    private abstract static class OnSelected implements AdapterView.OnItemSelectedListener {
        /**
         * Starts as null, so the first report always passes through; each spinner has its own
         * instance.
         */
        private String lastId;

        abstract void onSelected(String id);

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String selected = ((CommonConfigSpinner) parent.getItemAtPosition(position)).getId();
            if (!selected.equals(lastId)) {
                lastId = selected;
                onSelected(selected);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first.
        if (mDrawerToggol.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this screen rather than returning to the previous
        // one.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
