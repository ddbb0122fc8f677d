/*
 * Fetches the signed-in user's uploaded inspections from the server and shows them in a searchable
 * list. onCreate wires up the drawer, the Retrofit client, preferences and a LocationManager,
 * creates the progress dialog and finds the views, then calls getInspectionMasterDataFromServer.
 * That method enqueues GetInspectionData with the stored user id and token; on a 200 reply with a
 * body, it stores the list, shows its size and calls loadServerInspectionDataList to build the
 * adapter. A non-cancelable progress dialog covers the screen until the request ends, and search
 * input filters the adapter only after it exists.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.Interface.ApiInterface;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.InspectionServerDataAdapter;
import com.drataro.mis.rhd.model.InspectionServerDataModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InspectionListFromServerActivity extends AppCompatActivity {

    RecyclerView inspectionListViewForServerData;
    /**
     * Replaced wholesale by the server list, never appended to.
     */
    ArrayList<InspectionServerDataModel> inspectionListArray;

    TextView inspectionListTitle;
    TextAwesome total_list_count;
    private Context context;
    private MyPreferences preferences;
    private LocationManager locationManager;
    /**
     * Created once in onCreate from RetrofitApiClient and reused for every request.
     */
    private ApiInterface apiInterface ;
    private InspectionServerDataAdapter inspectionServerDataAdapter;
    private ProgressDialog prgDialog;
    private ActionBarDrawerToggle mDrawerToggol;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_list_from_server);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        mDrawerToggol = AppConfig.addNavigationDrawer(this,this,R.id.drawer_layout, R.id.uploadedInspection,false);
        apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        preferences = MyPreferences.getPreferences(this);
        locationManager = new LocationManager(getApplicationContext(), this);
        locationManager.getLocation();

        // Must exist before getInspectionMasterDataFromServer, which shows it at once.
        prgDialog = new ProgressDialog(this);

        inspectionListViewForServerData = findViewById(R.id.inspectionListViewForServerData);
        total_list_count = findViewById(R.id.total_list_count);
        inspectionListTitle = findViewById(R.id.inspectionListTitle);

        // Called after the views are found because the response handler writes to total_list_count
        // and the RecyclerView.
        getInspectionMasterDataFromServer();
    }

    /**
     * Starts an asynchronous load; the list appears later in onResponse, not when this method
     * returns.
     */
    public  void getInspectionMasterDataFromServer(){
        prgDialog.show();
        prgDialog.setMessage("Please wait...");
        // Non-cancelable, so the dialog stays until one of the callback branches below dismisses
        // it; each branch does.
        prgDialog.setCancelable(false);
        // Reset before the request; on failure it stays empty and no adapter is ever created,
        // which is why the search listeners check for null.
        inspectionListArray = new ArrayList<>();
        // Retrofit on Android runs these callbacks on the main thread, so they may touch views
        // directly.
        apiInterface.getInspectionDataFromServer(preferences.getUserId(),preferences.getToken()).enqueue(
                new Callback<ArrayList<InspectionServerDataModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<InspectionServerDataModel>> call, Response<ArrayList<InspectionServerDataModel>> response) {
                        ArrayList<InspectionServerDataModel> listData = response.body();
                        // Only status 200 counts as success; a 201 with a body, or a 200 with an
                        // empty body, falls to the error toast.
                        if (response.code() == 200 && listData != null) {
                            inspectionListArray = listData;
                            total_list_count.setText(String.valueOf(listData.size()));
                            // Called after inspectionListArray is set, because the adapter is
                            // built from that field.
                            loadServerInspectionDataList();
                            prgDialog.dismiss();

                        } else {
                            CustomToast.showToastError(context,"No Inspection data has been found!!");
                            prgDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<InspectionServerDataModel>> call, Throwable t) {
                        // Reached on network errors or when the reply cannot be parsed into the
                        // expected list.
                        prgDialog.dismiss();
                        CustomToast.showToastError(context,"Server response not found for Inspection Data..");
                    }
                }
        );

    }


    /**
     * Builds a new adapter from the current inspectionListArray and installs it with a vertical
     * layout manager; calling it again replaces the previous adapter.
     */
    public void loadServerInspectionDataList() {
        // The count view goes to the adapter along with the list.
        inspectionServerDataAdapter = new InspectionServerDataAdapter(inspectionListArray, this,total_list_count);
        inspectionListViewForServerData.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inspectionListViewForServerData.setAdapter(inspectionServerDataAdapter);
        inspectionListViewForServerData.setLayoutManager(mLayoutManager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_header, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.btnHeaderSearch).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter exists only once a list has arrived; before that there is nothing to filter.
                if (inspectionServerDataAdapter != null)
                    inspectionServerDataAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (inspectionServerDataAdapter != null)
                    inspectionServerDataAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //onBackPressed event
    @Override
    public void onBackPressed() {

        // Back always opens a fresh MainActivity instead of returning to the previous screen.
        finish();
        Intent backIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(backIntent);
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home/hamburger tap before the default handling.
        if (mDrawerToggol.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
