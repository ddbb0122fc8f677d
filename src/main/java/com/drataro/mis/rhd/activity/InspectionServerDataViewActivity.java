/*
 * Displays one road inspection report and lets the user add follow-up comments to it. onCreate
 * reads the intent extras, copies them into MyPreferences, and decodes the report JSON with Gson
 * into the observation and stored-goods text views. When an inspection id is present, it also
 * fills the header fields, turns the coordinates into an address and starts the list loads. The
 * media list and the comments come from the server through ApiInterface, while the attachment list
 * comes from the decoded report. Posting a comment goes through NetworkCall and reloads the
 * comment list on success. Collapsible sections and two map popups read coordinate data set up in
 * onCreate.
 */
package com.drataro.mis.rhd.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.Interface.ResponseCallback;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.AttachmentAdapterForServerList;
import com.drataro.mis.rhd.adapter.FollowupCommentsAdapter;
import com.drataro.mis.rhd.adapter.InspectionServerDetailsDataAdapter;
import com.drataro.mis.rhd.model.InspectionFollowupModel;
import com.drataro.mis.rhd.model.InspectionReportListModel;
import com.drataro.mis.rhd.model.InspectionServerDetailsDataModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;
import com.drataro.mis.rhd.services.NetworkCall;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.MyProgressDialog;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Nearly all state lives in fields that onCreate fills once and that the network callbacks, click
 * listeners and popups read later, so a value such as ExtraInspectionId must be set before any of
 * those run.
 */
public class InspectionServerDataViewActivity extends AppCompatActivity {

    /*Bundle variables....*/
    private String ExtraInspectionId = "", ExtraBudgetHeadName = "", ExtraProjectName = "", ExtraContractNoName = "", ExtraInstruction = "", ExtraRemarks = "", ExtraCreatedBy = "", ExtraCreatedAt = "";
    /**
     * Raw coordinate text from the intent; each is parsed where it is used, in onCreate into
     * latitute and longitute and again inside individualItemMapView.
     */
    private String ExtraLatitude = "", ExtraLongitude = "";

    /*TextView variables.......*/
    TextView txtProjectName, txtObservationRealProgress, txtObservationFinancialProgress, txtObservationContractorEquipment, txtObservationContractorManpower, txtObservationCheckList;
    TextView txtObservationAmountOfGoods, txtObservationQualityOfGoods, txtBudgetHeadName, txtInspectionRemarks, txtInspectionInstruction, txtCreatedBy, txtCreatedAt;
    TextView txtInspectionContractNoName, txtInspectionLocation, txtObservationObstacleChallenge;
    /**
     * Routine stored-goods fields, each filled straight from the matching getter of the decoded
     * report, with no reformatting.
     */
    TextView txtRoutineAmountOfSand,txtRoutineQualityOfSand,txtRoutineAmountOfBitumen,txtRoutineQualityOfBitumen,txtRoutineAmountOfStone,txtRoutineQualityOfStone,txtRoutineAmountOfBrick,txtRoutineQualityOfBrick;

    /* RecyclerView variables.....*/
    RecyclerView imageORVideoListFromServer, recyclerAttachmentServerListView;

    /*Property objects...*/
    private ApiInterface apiInterface;
    /**
     * The activity itself, used for dialogs, adapters and the helpers that need a window.
     */
    private Activity activity;
    /**
     * The application context, used for the toasts in the Retrofit callbacks and for the inflater
     * in individualItemMapView.
     */
    private Context context;
    /**
     * Shared by the media and comment fetches; see the note on
     * getInspectionDetailsForImageAndVideoList.
     */
    private ProgressDialog prgDialog;
    private MyPreferences preferences;
    private NetworkCall networkCall;
    private LocationManager locationManager;
    /**
     * Shown only while a comment is being posted, separate from prgDialog.
     */
    private MyProgressDialog progressDialog;
    /**
     * inspectionDetailsArrayList holds the media rows from the server; attachmentModelArrayList
     * holds the attachments decoded from the report extra and starts as an empty list.
     */
    ArrayList<InspectionServerDetailsDataModel> inspectionDetailsArrayList,attachmentModelArrayList;
    /**
     * Stays the empty model when no extras arrive, becomes null when the extras lack the report
     * JSON, and otherwise holds the decoded report.
     */
    private InspectionReportListModel reportDetails;
    private InspectionServerDetailsDataAdapter inspectionServerDetailsDataAdapter;
    private FollowupCommentsAdapter followupCommentsAdapter;
    private AttachmentAdapterForServerList attachmentAdapterForServerList;

    /*Map property defined*/
    MapView mMapView;
    /**
     * Set from the bundle coordinates in onCreate and read by the location map popup. Both stay
     * null when no inspection id or no coordinates were given.
     */
    private Double latitute,longitute;
    /**
     * Address resolved from the coordinates in onCreate, shown in txtInspectionLocation and used
     * as the marker title in the location popup.
     */
    private String address;

    /**
     * Plain dialog built by individualItemMapView; kept in a field so its close button listener
     * can dismiss it.
     */
    Dialog alertDialog;
    /*Popup dialog for the location map*/
    private AlertDialog modalDialog;

    /*RecyclerView for comments..*/
    RecyclerView commentsListRecyclerView;
    /**
     * Comment rows shown by commentsListRecyclerView through FollowupCommentsAdapter.
     */
    ArrayList<InspectionFollowupModel> followupModelArrayList;
    EditText editTextComments;
    /**
     * The submit control is a LinearLayout with a click listener, not a Button.
     */
    LinearLayout btnSubmitComments;
    TextAwesome btnHideComments,btnHideInspectionStoredGoods;
    ////////////////////////////

    /*For expandable list with LinearLayout*/
    LinearLayout lytMasterForMapView,lytHeaderOnClickedForMapView, lytContentMediaList, lytHideInspectionMediaList,lytShowHideCommentsList;
    LinearLayout lytHeaderOnClickedComments, lytMasterComments,lytHideComments;
    LinearLayout lytMasterForStoredGoods,lytHeaderOnClickedForStoredGoods, lytContentStoredGoods;
    LinearLayout lytMasterForInspectionObservation,lytHeaderOnClickedForInspectionObservation, lytContentInspectionObservation;
    /**
     * Arrow containers; each is rotated to 180 degrees when its section opens and back to 0 when
     * it closes.
     */
    RelativeLayout btnExpandForMapView,btnExpandForComments,btnExpandForStoredGoods,btnExpandForInspectionObservation;
    TextAwesome btnHideInspectionMediaList,btnHideInspectionObservation;
    /**
     * Opens the location map popup whose listener is set near the end of onCreate.
     */
    Button buttonLocationInMapView;
    //////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_server_data_view);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Inspection Details");

        activity = this;
        context = this.getApplicationContext();
        // Two progress dialogs exist: this one for posting a comment, and prgDialog for the two
        // list fetches.
        progressDialog = new MyProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        networkCall = new NetworkCall(activity);
        // One Retrofit service instance serves both list fetches.
        apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        prgDialog = new ProgressDialog(activity);
        preferences = MyPreferences.getPreferences(activity);
        // Maps is initialized before any CameraUpdateFactory call in the popups, which needs the
        // Maps API ready.
        MapsInitializer.initialize(context);
        // Turns coordinates into an address string, both in onCreate and in individualItemMapView.
        locationManager = new LocationManager(getApplicationContext(), activity);

        /*RecyclerView setup here...*/
        imageORVideoListFromServer = findViewById(R.id.imageORVideoListFromServer);
        commentsListRecyclerView = findViewById(R.id.commentsListRecyclerView);
        recyclerAttachmentServerListView = findViewById(R.id.recyclerAttachmentServerListView);

        /*Widget setup here...*/
        txtProjectName = findViewById(R.id.txtProjectName);
        txtInspectionContractNoName = findViewById(R.id.txtInspectionContractNoName);
        txtBudgetHeadName = findViewById(R.id.txtBudgetHeadName);
        txtInspectionRemarks = findViewById(R.id.txtInspectionRemarks);
        txtInspectionInstruction = findViewById(R.id.txtInspectionInstruction);
        txtCreatedBy = findViewById(R.id.txtCreatedBy);
        txtCreatedAt = findViewById(R.id.txtCreatedAt);
        txtInspectionLocation = findViewById(R.id.txtInspectionLocation);

        txtObservationCheckList = findViewById(R.id.txtObservationCheckList);
        txtObservationFinancialProgress = findViewById(R.id.txtObservationFinancialProgress);
        txtObservationRealProgress = findViewById(R.id.txtObservationRealProgress);
        txtObservationContractorManpower = findViewById(R.id.txtObservationContractorManpower);
        txtObservationContractorEquipment = findViewById(R.id.txtObservationContractorEquipment);
        txtObservationAmountOfGoods = findViewById(R.id.txtObservationAmountOfGoods);
        txtObservationQualityOfGoods = findViewById(R.id.txtObservationQualityOfGoods);
        txtObservationObstacleChallenge = findViewById(R.id.txtObservationObstacleChallenge);

        txtRoutineAmountOfSand=findViewById(R.id.txtRoutineAmountOfSand);
        txtRoutineQualityOfSand=findViewById(R.id.txtRoutineQualityOfSand);
        txtRoutineAmountOfBitumen=findViewById(R.id.txtRoutineAmountOfBitumen);
        txtRoutineQualityOfBitumen=findViewById(R.id.txtRoutineQualityOfBitumen);
        txtRoutineAmountOfStone=findViewById(R.id.txtRoutineAmountOfStone);
        txtRoutineQualityOfStone=findViewById(R.id.txtRoutineQualityOfStone);
        txtRoutineAmountOfBrick=findViewById(R.id.txtRoutineAmountOfBrick);
        txtRoutineQualityOfBrick=findViewById(R.id.txtRoutineQualityOfBrick);

        /*For Expandable List....*/
        lytMasterForMapView=findViewById(R.id.lytMasterForMapView);
        lytHeaderOnClickedForMapView = findViewById(R.id.lytHeaderOnClickedForMapView);
        lytContentMediaList = findViewById(R.id.lytContentMediaList);
        btnExpandForMapView=findViewById(R.id.btnExpandForMapView);
        buttonLocationInMapView=findViewById(R.id.buttonLocationInMapView);
        lytHideInspectionMediaList=findViewById(R.id.lytHideInspectionMediaList);
        btnHideInspectionMediaList=findViewById(R.id.btnHideInspectionMediaList);

        lytMasterComments=findViewById(R.id.lytMasterComments);
        lytHeaderOnClickedComments=findViewById(R.id.lytHeaderOnClickedComments);
        lytShowHideCommentsList=findViewById(R.id.lytShowHideCommentsList);
        lytHideComments=findViewById(R.id.lytHideComments);
        btnHideComments=findViewById(R.id.btnHideComments);
        btnExpandForComments=findViewById(R.id.btnExpandForComments);

        lytMasterForInspectionObservation=findViewById(R.id.lytMasterForInspectionObservation);
        lytHeaderOnClickedForInspectionObservation=findViewById(R.id.lytHeaderOnClickedForInspectionObservation);
        lytContentInspectionObservation=findViewById(R.id.lytContentInspectionObservation);
        btnExpandForInspectionObservation=findViewById(R.id.btnExpandForInspectionObservation);
        btnHideInspectionObservation=findViewById(R.id.btnHideInspectionObservation);

        lytMasterForStoredGoods=findViewById(R.id.lytMasterForStoredGoods);
        lytHeaderOnClickedForStoredGoods=findViewById(R.id.lytHeaderOnClickedForStoredGoods);
        lytContentStoredGoods=findViewById(R.id.lytContentStoredGoods);
        btnExpandForStoredGoods=findViewById(R.id.btnExpandForStoredGoods);
        btnHideInspectionStoredGoods=findViewById(R.id.btnHideInspectionStoredGoods);

        btnSubmitComments=findViewById(R.id.btnSubmitComments);
        editTextComments =findViewById(R.id.editTextComments);
        // The other three sections start with the visibility their layout gives them, which
        // decides the direction of their first toggle, since each toggle checks isShown.
        lytContentMediaList.setVisibility(View.VISIBLE);/*Media list is expanded by default...*/
        // Defaults so later code finds a model and loadAttachmentList finds a list even when no
        // extras arrive.
        reportDetails=new InspectionReportListModel();
        attachmentModelArrayList=new ArrayList<>();

        /*Bundle getValues here....*/
        Bundle extras = getIntent().getExtras();
        // Without extras all Extra fields keep their empty defaults, so the block below that fills
        // the header and loads from the server is skipped.
        if (extras != null) {
            // Each value replaces its empty default; Bundle.getString gives null for a key that is
            // absent, which the creator and coordinate checks below allow for.
            ExtraInspectionId = extras.getString("ExtraInspectionId");
            ExtraBudgetHeadName = extras.getString("ExtraBudgetHeadName");
            ExtraProjectName = extras.getString("ExtraProjectName");
            ExtraContractNoName = extras.getString("ExtraContractNoName");
            ExtraInstruction = extras.getString("ExtraInstruction");
            ExtraRemarks = extras.getString("ExtraRemarks");
            ExtraCreatedBy = extras.getString("ExtraCreatedBy");
            ExtraCreatedAt = extras.getString("ExtraCreatedAt");
            ExtraLatitude = extras.getString("ExtraLatitude");
            ExtraLongitude = extras.getString("ExtraLongitude");

            Gson gson = new Gson();
            // The whole report travels as one JSON string and is decoded into
            // InspectionReportListModel by Gson; a missing string sets reportDetails to null, so
            // the report-based fields stay unfilled.
            String jsondata = extras.getString("inspectionReportDetails");

            if(jsondata==null)
            {
                reportDetails=null;
            }
            else
            {
                reportDetails=gson.fromJson(jsondata, InspectionReportListModel.class);
            }
            //===========================================

            preferences.setExtraInspectionId(ExtraInspectionId);
            // Every extra read above is written into MyPreferences as it is, null or not, before
            // the report is used.
            preferences.setExtraBudgetHeadName(ExtraBudgetHeadName);
            preferences.setExtraProjectName(ExtraProjectName);
            preferences.setExtraContractNoName(ExtraContractNoName);
            preferences.setExtraInstruction(ExtraInstruction);
            preferences.setExtraRemarks(ExtraRemarks);

            preferences.setExtraCreatedBy(ExtraCreatedBy);
            preferences.setExtraCreatedAt(ExtraCreatedAt);
            preferences.setExtraLatitude(ExtraLatitude);
            preferences.setExtraLongitude(ExtraLongitude);

            // The raw report JSON is stored too, null when the extra was absent.
            preferences.setInspectionReportDetails(jsondata);

            if (reportDetails != null) {
                if (reportDetails.getObserbationInspectionChecklist() != null) {
                    String inspectionChecklistValue=null;

                    // The checklist arrives as '&'-joined tokens. For example,
                    // "Drainage&LabFacilities&Others" with others text "Signs" becomes "Drainage,
                    // Lab Facilities, Signs". "Others" is swapped for the free-text entry, taken
                    // literally; a missing entry leaves nothing in its place.
                    inspectionChecklistValue = reportDetails.getObserbationInspectionChecklist().replaceAll("\\&",", ").replace("LabFacilities","Lab Facilities").replace("Others",reportDetails.getObserbationInspectionChecklistOthers()==null ? "" : reportDetails.getObserbationInspectionChecklistOthers());
                    txtObservationCheckList.setText(inspectionChecklistValue);
                }

                // The observation and routine fields take the getters' text as is; a TextView
                // shows a null value as empty text.
                txtObservationFinancialProgress.setText(reportDetails.getObserbationInspectionFinancialProgress());
                txtObservationRealProgress.setText(reportDetails.getObserbationInspectionRealProgress());
                txtObservationContractorManpower.setText(reportDetails.getObserbationInspectionContractorManpower());
                txtObservationContractorEquipment.setText(reportDetails.getObserbationInspectionContractorEquipment());
                txtObservationAmountOfGoods.setText(reportDetails.getObserbationInspectionAmountGoodsOnSite());
                txtObservationQualityOfGoods.setText(reportDetails.getObserbationInspectionQualityOfGoods());

                txtRoutineAmountOfSand.setText(reportDetails.getRoutineAmountOfSand());
                txtRoutineQualityOfSand.setText(reportDetails.getRoutineQualityOfSand());
                txtRoutineAmountOfBitumen.setText(reportDetails.getRoutineAmountOfBitumen());
                txtRoutineQualityOfBitumen.setText(reportDetails.getRoutineQualityOfBitumen());
                txtRoutineAmountOfStone.setText(reportDetails.getRoutineAmountOfStone());
                txtRoutineQualityOfStone.setText(reportDetails.getRoutineQualityOfStone());
                txtRoutineAmountOfBrick.setText(reportDetails.getRoutineAmountOfBrick());
                txtRoutineQualityOfBrick.setText(reportDetails.getRoutineQualityOfBrick());

                // Obstacles use the same '&'-joined format as the checklist but have no free-text
                // entry. For example, "LandAcquisition&ElictricLineTransfer" becomes "Land
                // Acquisition, Elictric Line Transfer"; any other token is shown as sent.
                String obstacle_value=null;
                if (reportDetails.getObstacleChallenge() != null) {

                    obstacle_value = reportDetails.getObstacleChallenge().replaceAll("\\&",", ").replace("LandAcquisition","Land Acquisition").replace("ElictricLineTransfer","Elictric Line Transfer");
                    txtObservationObstacleChallenge.setText(obstacle_value);
                }


                // A report with attachments replaces the empty default list; with none, the empty
                // list stays and loadAttachmentList shows no rows. The cast makes the getter's
                // list fit the ArrayList field.
                if (reportDetails.getObserbationInspectionAttachmentList().size() > 0) {
                    attachmentModelArrayList = (ArrayList<InspectionServerDetailsDataModel>) reportDetails.getObserbationInspectionAttachmentList();
                }

            }
            //===========================================
        }

        // Header fields, the address lookup and all three list loads run only for a non-empty
        // inspection id; otherwise the screen keeps its layout text and only the button listeners
        // below are set.
        if (!ExtraInspectionId.equalsIgnoreCase("")) {

            txtBudgetHeadName.setText(ExtraBudgetHeadName);
            txtProjectName.setText(ExtraProjectName);
            txtInspectionContractNoName.setText(ExtraContractNoName);
            txtInspectionInstruction.setText(ExtraInstruction);
            txtInspectionRemarks.setText(ExtraRemarks);
            // A missing creator shows a fixed department name in its place.
            if(ExtraCreatedBy==null){
                txtCreatedBy.setText("Roads and Highway Department");
            }else{
                txtCreatedBy.setText(ExtraCreatedBy);
            }

            // The created-at text may carry the two Bengali time-of-day markers; they are changed
            // to AM and PM before the string goes through AppConfig.translate_date_EnToBn for
            // display.
            String createdDateValue=ExtraCreatedAt.replaceAll("পুর্বাহ্ন","AM");
            createdDateValue=createdDateValue.replaceAll("অপরাহ্ন","PM");

            txtCreatedAt.setText(AppConfig.translate_date_EnToBn(createdDateValue));

            // Coordinates are parsed only when both are present, because parseDouble throws on
            // empty or null text; otherwise they stay null and the map popup shows no marker. The
            // parsed values and the address stay in fields so the map popup can read them later.
            if (ExtraLatitude != null && !ExtraLatitude.isEmpty() && ExtraLongitude != null && !ExtraLongitude.isEmpty()) {
                latitute=Double.parseDouble(ExtraLatitude);
                longitute=Double.parseDouble(ExtraLongitude);
                // The lookup runs once here in onCreate; its string is also the marker title in
                // the location popup.
                address = locationManager.getCompleteAddressString(latitute, longitute);
                txtInspectionLocation.setText(address);
            }

            /********************************
             * Load data from server*/
            getInspectionDetailsForImageAndVideoList();
            // The two server fetches are asynchronous and may finish in either order; the
            // attachment list is built right away from the decoded report, so it can appear before
            // the other two.
            getInspectionFollowupCommentsList();
            loadAttachmentList();
            //******************************************************

        }

        // Each click builds a fresh map popup from the only_map_view layout; the map gets no
        // marker when no coordinates were parsed in onCreate.
        buttonLocationInMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InspectionServerDataViewActivity.this);
                LayoutInflater inflater=getLayoutInflater();
                // Inflated with no parent because the dialog becomes its parent once setView is
                // called.
                View alertLayout=inflater.inflate(R.layout.only_map_view,null);
                dialogBuilder.setView(alertLayout);
                mMapView=alertLayout.findViewById(R.id.mapView);
                TextAwesome btnClosePopUpWindow=alertLayout.findViewById(R.id.btnClosePopUpWindow);
                // MapView needs its host's lifecycle calls forwarded. onCreate gets the saved
                // state captured from onCreate's own parameter, and onResume starts drawing at
                // once because the popup is about to show.
                mMapView.onCreate(savedInstanceState);
                mMapView.onResume();

                mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // Uses the fields set when the inspection id and its coordinates were
                        // present. Each button click builds a new MapView and dialog and
                        // overwrites mMapView and modalDialog.
                        if (latitute == null) return;
                        LatLng mapCenter = new LatLng(latitute,longitute);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(mapCenter)
                                .title(address);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapCenter));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);

                        // The camera first jumps to the point, then animates in to zoom level 15
                        // around it.
                        CameraUpdate zoomOne = CameraUpdateFactory.newLatLngZoom(mapCenter, 15f);
                        googleMap.animateCamera(zoomOne);
                    }
                });

                // The dialog is created before the dismiss listener and close button are wired,
                // because both refer to modalDialog.
                modalDialog = dialogBuilder.create();
                // The popup's map is released with the popup.
                final MapView popupMapView = mMapView;
                // The listener uses the local copy, not mMapView, so a later click that replaces
                // mMapView cannot make it release the wrong map; onPause comes before onDestroy,
                // following the MapView lifecycle order.
                modalDialog.setOnDismissListener(dialog -> { popupMapView.onPause(); popupMapView.onDestroy(); });

                btnClosePopUpWindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modalDialog.dismiss();
                    }
                });

                modalDialog.show();

            }
        });

        // The network check runs first, so an offline user sees the connection message even with
        // an empty comment box.
        btnSubmitComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkOnline(getApplicationContext())==false)
                {
                    CustomToast.showToastError(getApplicationContext(), getString(R.string.msgInternetConnection));
                }
                else if(!editTextComments.getText().toString().trim().equalsIgnoreCase("") && !ExtraInspectionId.equalsIgnoreCase(""))
                {
                    // Posting needs text that is not blank after trimming and a known inspection
                    // id; for example "  " trims to "" and falls through to the error toast below.
                    postInspectionFollowupCommentToServer();
                }
                else
                {
                    CustomToast.showToastError(getApplicationContext(), "Please write comments and try again.");
                }
            }
        });


    }/*=======================end of onCreate event===============*/

    /**
     * Builds the post from the stored token and user id, the current inspection id and the trimmed
     * comment, then hands it to NetworkCall. The click listener in onCreate has already checked
     * for text and an id.
     */
    public void postInspectionFollowupCommentToServer()
    {
        // Shown before the request and dismissed in both callbacks.
        progressDialog.show();
        InspectionFollowupModel postModel=new InspectionFollowupModel();
        postModel.setToken(preferences.getToken());
        postModel.setLoginId(preferences.getUserId());
        postModel.setInspectionId(ExtraInspectionId);
        postModel.setFollowup(editTextComments.getText().toString().trim());

        networkCall.submitCommentOrFollowup(postModel, new ResponseCallback<InspectionFollowupModel>() {
            @Override
            public void onSuccess(InspectionFollowupModel data) {
                // The result code is a string compared without case; only "200" counts as success,
                // and any other code leaves the typed comment in the box for a retry.
                if (data.getCode().equalsIgnoreCase("200"))
                {
                    CustomToast.showToastSuccess(getApplicationContext(),"Comment submitted successfully.");
                    editTextComments.setText("");
                    // Reloading binds a new adapter to the comment list, so the new comment
                    // appears once the server returns it.
                    getInspectionFollowupCommentsList();/*Load latest comment list...*/
                }
                else
                {
                    CustomToast.showToastError(getApplicationContext(),"Sorry Something worng, please try again.");
                }

                // The progress dialog is dismissed on both the success and error branches, and also
                // in onFail.
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Throwable t) {
                // The failure toast shows the throwable's own message.
                CustomToast.showToastError(getApplicationContext(),t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the inspection's media list. This call and getInspectionFollowupCommentsList show the
     * same prgDialog, so whichever response arrives first dismisses it for both.
     */
    public void getInspectionDetailsForImageAndVideoList(){

        // setCancelable(false) keeps the dialog up against the back key until one of the callbacks
        // dismisses it; the message may be set after show.
        prgDialog.show();
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        // Reset before the request; it is replaced only when a 200 response carries a body.
        inspectionDetailsArrayList=new ArrayList<>();

        // Retrofit runs the request off the main thread and delivers the callback on the main
        // thread on Android, so the callback may touch views directly.
        apiInterface.getInspectionDetailsDataFromServer(ExtraInspectionId,preferences.getToken()).enqueue(new retrofit2.Callback<ArrayList<InspectionServerDetailsDataModel>>() {
            @Override
            public void onResponse(Call<ArrayList<InspectionServerDetailsDataModel>> call, Response<ArrayList<InspectionServerDetailsDataModel>> response) {

                ArrayList<InspectionServerDetailsDataModel> fetchedData=response.body();

                // Both a 200 code and a body are needed. An empty JSON array still passes and
                // yields an empty grid; a 200 with no body shows the not-found toast.
                if (response.code()==200 && fetchedData!=null){

                    inspectionDetailsArrayList=fetchedData;

                    // The adapter is built only after data arrives, so the grid stays empty until
                    // then.
                    loadServerInspectionDetailsDataList();

                    prgDialog.dismiss();
                }
                else {
                    CustomToast.showToastError(context,"No Inspection Details data has been found!!");
                    prgDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<InspectionServerDetailsDataModel>> call, Throwable t) {
                prgDialog.dismiss();
                CustomToast.showToastError(context,"Server response not found for Inspection Details Data..");
            }
        });



    }/*========================end of getInspectionDetailsForImageAndVideoList method=====================*/

    public void loadServerInspectionDetailsDataList(){
        // A new adapter and layout manager are made on each call, replacing whatever the grid
        // showed before.
        inspectionServerDetailsDataAdapter=new InspectionServerDetailsDataAdapter(inspectionDetailsArrayList,activity,this);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a relayout of its parent.
        imageORVideoListFromServer.setHasFixedSize(true);
        // Two columns, filled row by row; for example, 5 items make 3 rows, the last holding one
        // item.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        imageORVideoListFromServer.setAdapter(inspectionServerDetailsDataAdapter);
        imageORVideoListFromServer.setLayoutManager(layoutManager);
    }

    public void getInspectionFollowupCommentsList(){

        // Fetches the follow-up comments for ExtraInspectionId with the stored token; called from
        // onCreate and again after each successful post.
        prgDialog.show();
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);
        // Reset before the request. A failed fetch leaves this new empty list in the field while
        // the adapter on screen keeps the list it was given earlier.
        followupModelArrayList=new ArrayList<>();

        apiInterface.getFollowupComments(ExtraInspectionId,preferences.getToken()).enqueue(new retrofit2.Callback<ArrayList<InspectionFollowupModel>>() {
            @Override
            public void onResponse(Call<ArrayList<InspectionFollowupModel>> call, Response<ArrayList<InspectionFollowupModel>> response) {

                ArrayList<InspectionFollowupModel> fetchedData=response.body();

                // Unlike the media list, a missing or failed comment response shows no message;
                // the dialog is just dismissed.
                if (response.code()==200 && fetchedData!=null){

                    // The fetched list becomes the field and a new adapter is bound to it.
                    followupModelArrayList=fetchedData;
                    loadInspectionFollowUpCommentList();
                    prgDialog.dismiss();
                }
                else {
                    prgDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<InspectionFollowupModel>> call, Throwable t) {
                prgDialog.dismiss();

            }
        });
    }/*========================end of getInspectionFollowupCommentsList method=====================*/

    public void loadInspectionFollowUpCommentList(){
        // Same pattern as the media grid, but in a single vertical column.
        followupCommentsAdapter=new FollowupCommentsAdapter(followupModelArrayList,activity,this);
        commentsListRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentsListRecyclerView.setAdapter(followupCommentsAdapter);
        commentsListRecyclerView.setLayoutManager(layoutManager);
    }

    public void loadAttachmentList(){
        // Binds whatever attachmentModelArrayList holds at call time, which is the empty default
        // unless the report carried attachments.
        attachmentAdapterForServerList=new AttachmentAdapterForServerList(attachmentModelArrayList,activity,this);
        recyclerAttachmentServerListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerAttachmentServerListView.setAdapter(attachmentAdapterForServerList);
        recyclerAttachmentServerListView.setLayoutManager(layoutManager);
    }


    /*========================Expandable List Setup==========================*/

    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // Animates the view's rotation property in degrees between the two angles. Callers pass 0
        // to 180 to turn an arrow when a section opens and 180 to 0 when it closes; the caller
        // must start the returned animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        // A linear interpolator turns the arrow at a constant speed over the 300 ms.
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    //For section headers and arrow buttons
    public void onClickedLayoutHeaderForExpand(View v) {
        // Called with the clicked header or hide button. The first switch handles the four headers
        // and the second the four hide buttons; each view id matches one case, and a header and
        // its hide button toggle the same section and arrow.
        switch (v.getId()) {
            // The map-view header toggles the media list content and turns btnExpandForMapView.
            case R.id.lytHeaderOnClickedForMapView:

                // isShown is true only when the section and all its parents are visible, and it
                // chooses between collapsing and expanding. Collapsing sets no duration, so the
                // view's animator uses its current duration, and the section becomes GONE only
                // when the fade ends.
                if (lytContentMediaList.isShown()) {
                    createRotateAnimator(btnExpandForMapView, 180f, 0f).start();
                    //For hide contents....
                    lytContentMediaList.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentMediaList.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForMapView, 0f, 180f).start();
                    //For show contents....
                    lytContentMediaList.setVisibility(View.VISIBLE);
                    // Expanding makes the section visible at alpha 0 and fades it in over 500 ms;
                    // setListener(null) drops the listener left by an earlier collapse, which
                    // would otherwise set the section GONE again when the fade-in ends.
                    lytContentMediaList.setAlpha(0.0f);
                    lytContentMediaList.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;

            // Comments header: the same collapse and expand steps on lytShowHideCommentsList with
            // its own arrow.
            case R.id.lytHeaderOnClickedComments:

                if (lytShowHideCommentsList.isShown()) {
                    createRotateAnimator(btnExpandForComments, 180f, 0f).start();
                    //For hide contents....
                    lytShowHideCommentsList.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytShowHideCommentsList.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForComments, 0f, 180f).start();
                    //For show contents....
                    lytShowHideCommentsList.setVisibility(View.VISIBLE);
                    lytShowHideCommentsList.setAlpha(0.0f);
                    lytShowHideCommentsList.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;
            // Stored-goods header: the same steps on lytContentStoredGoods.
            case R.id.lytHeaderOnClickedForStoredGoods:

                if (lytContentStoredGoods.isShown()) {
                    createRotateAnimator(btnExpandForStoredGoods, 180f, 0f).start();
                    //For hide contents....
                    lytContentStoredGoods.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentStoredGoods.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForStoredGoods, 0f, 180f).start();
                    //For show contents....
                    lytContentStoredGoods.setVisibility(View.VISIBLE);
                    lytContentStoredGoods.setAlpha(0.0f);
                    lytContentStoredGoods.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;
            // Observation header: the same steps on lytContentInspectionObservation.
            case R.id.lytHeaderOnClickedForInspectionObservation:

                if (lytContentInspectionObservation.isShown()) {
                    createRotateAnimator(btnExpandForInspectionObservation, 180f, 0f).start();
                    //For hide contents....
                    lytContentInspectionObservation.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentInspectionObservation.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForInspectionObservation, 0f, 180f).start();
                    //For show contents....
                    lytContentInspectionObservation.setVisibility(View.VISIBLE);
                    lytContentInspectionObservation.setAlpha(0.0f);
                    lytContentInspectionObservation.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;

        }

        // The hide buttons repeat the header toggles, so a section can be closed from its own hide
        // button as well as from its header.
        switch (v.getId()) {

            case R.id.btnHideInspectionMediaList:

                // rotate the arraow immediately
                if (lytContentMediaList.isShown()) {
                    // The media-list hide button turns btnExpandForMapView too, keeping the arrow
                    // in step with the header's state.
                    createRotateAnimator(btnExpandForMapView, 180f, 0f).start();
                    //For hide contents....
                    lytContentMediaList.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentMediaList.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForMapView, 0f, 180f).start();
                    //For show contents....
                    lytContentMediaList.setVisibility(View.VISIBLE);
                    lytContentMediaList.setAlpha(0.0f);
                    lytContentMediaList.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;

            // Comments hide button: the same toggle as the comments header.
            case R.id.btnHideComments:

                // rotate the arraow immediately
                if (lytShowHideCommentsList.isShown()) {
                    createRotateAnimator(btnExpandForComments, 180f, 0f).start();
                    //For hide contents....
                    lytShowHideCommentsList.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytShowHideCommentsList.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForComments, 0f, 180f).start();
                    //For show contents....
                    lytShowHideCommentsList.setVisibility(View.VISIBLE);
                    lytShowHideCommentsList.setAlpha(0.0f);
                    lytShowHideCommentsList.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;

            // Stored-goods hide button: the same toggle as its header.
            case R.id.btnHideInspectionStoredGoods:

                // rotate the arraow immediately
                if (lytContentStoredGoods.isShown()) {
                    createRotateAnimator(btnExpandForStoredGoods, 180f, 0f).start();
                    //For hide contents....
                    lytContentStoredGoods.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentStoredGoods.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForStoredGoods, 0f, 180f).start();
                    //For show contents....
                    lytContentStoredGoods.setVisibility(View.VISIBLE);
                    lytContentStoredGoods.setAlpha(0.0f);
                    lytContentStoredGoods.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;

            // Observation hide button: the same toggle as its header.
            case R.id.btnHideInspectionObservation:

                // rotate the arraow immediately
                if (lytContentInspectionObservation.isShown()) {
                    createRotateAnimator(btnExpandForInspectionObservation, 180f, 0f).start();
                    //For hide contents....
                    lytContentInspectionObservation.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytContentInspectionObservation.setVisibility(View.GONE);
                                }
                            });
                } else {
                    createRotateAnimator(btnExpandForInspectionObservation, 0f, 180f).start();
                    //For show contents....
                    lytContentInspectionObservation.setVisibility(View.VISIBLE);
                    lytContentInspectionObservation.setAlpha(0.0f);
                    lytContentInspectionObservation.animate()
                            .setDuration(500)
                            .alpha(1.0f)
                            .setListener(null);
                }
                break;


        }
    }

    /*=======================end of Expandable List Setup=================*/

    /*========================Individual Information show here with map...=================*/


    public void individualItemMapView(){

        // Builds a plain Dialog from the item_map_view layout, showing the address and a marked
        // map at the bundle coordinates. Unlike the popup in onCreate, it reads ExtraLatitude and
        // ExtraLongitude directly and keeps the parsed values in locals.
        alertDialog = new Dialog(activity);

        // The inflater comes from the application context's system service.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_map_view, null);
        alertDialog.setContentView(view);

        TextAwesome btnClosePopUpWindow=alertDialog.findViewById(R.id.btnClosePopUpWindow);
        TextView txtInspectionLocation=alertDialog.findViewById(R.id.txtInspectionLocation);

        // The map reference overwrites mMapView, which the onCreate popup also sets.
        mMapView=alertDialog.findViewById(R.id.map_view);
        // The dialog's own saved state is passed as the MapView's create bundle, then onResume
        // starts it.
        mMapView.onCreate(alertDialog.onSaveInstanceState());
        mMapView.onResume();


        // The map and address are filled only when both coordinate strings are non-empty;
        // otherwise the dialog shows an unmarked map and the layout's location text.
        if (!ExtraLatitude.equalsIgnoreCase("") && !ExtraLongitude.equalsIgnoreCase("")){
            Double lat=Double.parseDouble(ExtraLatitude);
            Double longi=Double.parseDouble(ExtraLongitude);

            // These locals share names with the fields and shadow them, so the fields set in
            // onCreate stay unchanged; final lets the map callback capture them.
            final String address = locationManager.getCompleteAddressString(lat, longi);
            final Double latitute=lat;
            final Double longitute=longi;

            txtInspectionLocation.setText(address);

            mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The same marker and camera steps as the onCreate popup: jump to the point, then
                // animate to zoom level 15.
                LatLng mapCenter = new LatLng(latitute,longitute);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(mapCenter)
                        .title(address);
                googleMap.addMarker(markerOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapCenter));
                googleMap.getUiSettings().setZoomControlsEnabled(true);

                CameraUpdate zoomOne = CameraUpdateFactory.newLatLngZoom(mapCenter, 15f);
                googleMap.animateCamera(zoomOne);
            }
        });

        }

        btnClosePopUpWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Shown at once; the marker appears when the getMapAsync callback runs.
        alertDialog.show();
    }

    /*======================end end of Individual Information show here with map...===============*/

    /*Event for action bar button...*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow goes through onBackPressed so both exits behave alike.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
/*================end of optionsItemSelected====================*/

    @Override
    public void onBackPressed() {
        // Leaving finishes this screen and opens InspectionListFromServerActivity as a new screen,
        // then lets the default back handling run, so the list screen is started afresh on each
        // exit.
        this.finish();
        startActivity(new Intent(getApplicationContext(),InspectionListFromServerActivity.class));
        super.onBackPressed();
    }
}
