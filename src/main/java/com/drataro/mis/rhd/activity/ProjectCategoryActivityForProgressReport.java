/*
 * Shows the project categories stored on the device, lets the user pick one, and then fetches that
 * category's contract or project map data from the server before opening the maps screen with it.
 * onCreate fills the list, and an item click records budgetHeadId and budgetHeadName. The button
 * checks that a category is chosen and the network is up, then starts the request. The response
 * handler keeps at most one of the two list fields, and startNewActivity serializes it to JSON for
 * the next screen. Those four fields are the only state shared between the click handlers, the
 * callback and the launch.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.ProjectCategoryAdapter;
import com.drataro.mis.rhd.model.ContractListModelForMap;
import com.drataro.mis.rhd.model.ProjectCategoryModel;
import com.drataro.mis.rhd.model.ProjectContractInfoModelForMap;
import com.drataro.mis.rhd.model.ProjectListModelForMap;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectCategoryActivityForProgressReport extends AppCompatActivity {

    private Context context;
    /**
     * Zero means no category has been picked yet; the inspection button refuses to continue until
     * a list click replaces it.
     */
    private int budgetHeadId = 0;
    private String budgetHeadName = "";
    private MyPreferences preferences;
    private ApiInterface apiInterface;
    private ProgressDialog prgDialog;
    private ProjectCategoryModel projectCategoryModel;
    private ProjectCategoryAdapter projectCategoryAdapter;
    /**
     * Backs the adapter, so a clicked position indexes straight into this list.
     */
    ArrayList<ProjectCategoryModel> projectCategoryListArray;

    private ActionBarDrawerToggle mDrawerToggol;

    /**
     * Only one of these two lists is filled per response, and startNewActivity checks the contract
     * list first.
     */
    ArrayList<ContractListModelForMap> contractListForMapData;
    ArrayList<ProjectListModelForMap> projectListForMapData;

    RecyclerView projecetCategoryListView;
    LinearLayout layoutProjecetCategory, btnGoToInspection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_category_for_progress_report);
        context=getApplicationContext();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = MyPreferences.getPreferences(this);
        projectCategoryModel = new ProjectCategoryModel(context);
        apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        prgDialog = new ProgressDialog(this);

        projecetCategoryListView=findViewById(R.id.projecetCategoryListView);
        layoutProjecetCategory=findViewById(R.id.layoutProjecetCategory);
        btnGoToInspection=findViewById(R.id.btnGoToInspection);

        // The list is built before the button listener exists, so a category can be picked before
        // the first tap.
        loadProjectCategoryList();

        btnGoToInspection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap without a selection only warns; with a selection, the network check runs
                // before any request is sent.
                if(budgetHeadId != 0) {
                    if (!AppConfig.isNetworkOnline(getApplicationContext())) {
                        CustomToast.showToastError(getApplicationContext(), getString(R.string.msgInternetConnection));
                    } else {
                        loadProjectAndContractInformationListForMap();
                    }
                }else{
                    CustomToast.showToastWarning(context, "Please Select Project Category");
                }
            }
        });

        // The toggle is kept so onOptionsItemSelected can pass action-bar taps to the drawer.
        mDrawerToggol = AppConfig.addNavigationDrawer(this, this, R.id.drawer_layout, R.id.addNewInspection, true);
    }

    public void loadProjectCategoryList(){
        projectCategoryListArray = new ArrayList<>();
        // The cursor columns are read by position in this order: id, name, Bengali name, status,
        // sort order, active flag.
        Cursor cursor = projectCategoryModel.getProjectCategoryDataFromLocal();
        // An empty cursor leaves the list empty, but the adapter is still attached, so the screen
        // shows an empty list rather than failing.
        if (cursor.getCount() > 0) {
            projectCategoryListArray.clear();
            if(cursor.moveToFirst()) {
                do {
                    ProjectCategoryModel projectCategoryModel = new ProjectCategoryModel();
                    projectCategoryModel.setId(cursor.getInt(0));
                    projectCategoryModel.setName(cursor.getString(1));
                    projectCategoryModel.setName_bn(cursor.getString(2));
                    projectCategoryModel.setStatus(cursor.getString(3));
                    projectCategoryModel.setSortorder(cursor.getString(4));
                    projectCategoryModel.setIsactive(cursor.getString(5));
                    projectCategoryListArray.add(projectCategoryModel);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed on both the empty and the filled path.
        cursor.close();
        projectCategoryAdapter = new ProjectCategoryAdapter(projectCategoryListArray, this);
        projecetCategoryListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        projecetCategoryListView.setAdapter(projectCategoryAdapter);
        projecetCategoryListView.setLayoutManager(layoutManager);
        projectCategoryAdapter.setOnItemClickListener(new ProjectCategoryAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Each click overwrites the previous choice, so the last row tapped is the one
                // sent.
                budgetHeadId=projectCategoryListArray.get(position).getId();
                budgetHeadName=projectCategoryListArray.get(position).getName();
            }
        });
    }

    public void loadProjectAndContractInformationListForMap(){
        prgDialog.show();
        // The message is set after show(), so it updates the dialog that is already visible.
        prgDialog.setMessage("Please wait Maps Data Syncing...");
        // Not cancelable, so the dialog stays until the response or a failure dismisses it.
        prgDialog.setCancelable(false);

        // The category id is sent as a string together with the stored login token.
        Call<ProjectContractInfoModelForMap> projectContractInfoModelForMapCall = apiInterface.getProjectContractInfoForMap(
                String.valueOf(budgetHeadId),preferences.getToken());
        projectContractInfoModelForMapCall.enqueue(new Callback<ProjectContractInfoModelForMap>() {
            @Override
            public void onResponse(Call<ProjectContractInfoModelForMap> call, Response<ProjectContractInfoModelForMap> response) {
                ProjectContractInfoModelForMap projectContractInfoModelForMap = response.body();
                // Success needs HTTP 200 and at least one list in the body. Any other response
                // falls through to the server's 404 message or a generic "no data" toast.
                if (response.code() == 200 && (projectContractInfoModelForMap.getContractList() != null || projectContractInfoModelForMap.getProjectList() != null)) {

                    // The contract list wins when both are non-empty; the project list is kept
                    // only when the contract list is null or empty. If both come back empty,
                    // neither is stored and the maps screen still opens.
                    if(projectContractInfoModelForMap.getContractList() != null && projectContractInfoModelForMap.getContractList().size() > 0){
                        contractListForMapData =  (ArrayList<ContractListModelForMap>) projectContractInfoModelForMap.getContractList();
                    }else if(projectContractInfoModelForMap.getProjectList() != null && projectContractInfoModelForMap.getProjectList().size() > 0){
                        projectListForMapData = (ArrayList<ProjectListModelForMap>) projectContractInfoModelForMap.getProjectList();
                    }
                    prgDialog.dismiss();
                    startNewActivity();
                }else if(projectContractInfoModelForMap != null && "404".equals(projectContractInfoModelForMap.getCode())){
                    CustomToast.showToastError(getApplicationContext(), projectContractInfoModelForMap.getMessage());
                    prgDialog.dismiss();
                }else{
                    CustomToast.showToastError(getApplicationContext(), "No data has been found!!");
                    prgDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ProjectContractInfoModelForMap> call, Throwable e) {
                // Network or parsing failures land here; the dialog is dismissed so the screen
                // becomes usable again.
                CustomToast.showToastError(getApplicationContext(), "Server response not found for Maps Data...");
                prgDialog.dismiss();
            }
        });
    }

    /**
     * The status extra tells the maps screen whether mapsData holds contracts or projects. When
     * neither list is set, both extras are null.
     */
    public void startNewActivity() {
        Intent intent = new Intent(context, ProgressReportInMapsActivity.class);
        // The intent is started from the application context, which needs NEW_TASK. CLEAR_TASK
        // also drops this screen, so back from the maps screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Gson gson = new Gson();
        String mapsData = null;
        String status = null;
        if (contractListForMapData != null){
            status = "contract";
            mapsData = gson.toJson(contractListForMapData);
        }else if(projectListForMapData != null){
            status = "project";
            mapsData = gson.toJson(projectListForMapData);
        }
        intent.putExtra("mapsData", mapsData);
        intent.putExtra("status", status);
        intent.putExtra("budgetHeadId", budgetHeadId);
        intent.putExtra("budgetHeadName", budgetHeadName);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to PermittedScopeActivity rather than the previous screen in the stack.
        finish();
        startActivity(new Intent(getApplicationContext(), PermittedScopeActivity.class));
        super.onBackPressed();
    }

    // =========================================Navigation Drawer=========================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the home button; other items fall through to
        // the default handling.
        if (mDrawerToggol.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
