/*
 * Lists locally stored inspections whose status is "Submitted" and lets the user filter them with
 * the toolbar search. onCreate finds the views, builds an InspectionModel bound to the app context
 * and calls getInspectionListDataFromLocal, which reads a Cursor, copies each row into a new
 * InspectionModel and hands the list to InspectionAdapter. The search view feeds each query to
 * that adapter's filter. The add button and the back key both finish this screen before opening
 * the next one, and the navigation drawer toggle from AppConfig gets the first chance at option
 * item taps.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.InspectionAdapter;
import com.drataro.mis.rhd.model.InspectionModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

public class InspectionListActivity extends AppCompatActivity {

    RecyclerView listView;
    /**
     * Rebuilt from scratch on every load, so it never keeps rows from an earlier call.
     */
    ArrayList<InspectionModel> inspectionListArray;

    TextView inspectionListTitle;
    TextAwesome total_list_count;
    TextAwesome btnAddNew;

    private Context context;
    private MyPreferences preferences;

    private ProgressDialog prgDialog;
    private ActionBarDrawerToggle mDrawerToggol;
    private SearchView searchView;
    private InspectionAdapter inspectionAdapter;

    /**
     * Passed to getInspectionDataFromLocal to choose which local rows are listed.
     */
    private String status = "Submitted";
    /**
     * Serves only as the query helper built with a context in onCreate; each list row gets its own
     * InspectionModel made with the no-argument constructor.
     */
    private InspectionModel inspectionModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = getApplicationContext();
        // Must be created before getInspectionListDataFromLocal runs below, or the cursor query
        // would hit a null reference.
        inspectionModel = new InspectionModel(context);

        listView = findViewById(R.id.inspectionListView);
        btnAddNew = findViewById(R.id.btnAddNew);
        total_list_count = findViewById(R.id.total_list_count);
        inspectionListTitle = findViewById(R.id.inspectionListTitle);
        inspectionListTitle.setText("Inspections");

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first keeps this list off the back stack, so leaving the new
                // inspection screen does not return here.
                finish();
                Intent Inspection = new Intent(getApplicationContext(),InspectionActivity.class);
                startActivity(Inspection);
            }
        });

        // Runs after every findViewById above because it writes to total_list_count and listView.
        getInspectionListDataFromLocal();
        // The toggle is assigned after the list loads; onOptionsItemSelected needs it non-null,
        // which holds once onCreate has returned.
        mDrawerToggol =  AppConfig.addNavigationDrawer(this, this, R.id.drawer_layout, R.id.inspectionList, false);
    }

    /**
     * Copies the matching local rows into inspectionListArray, shows their count, and installs a
     * new adapter and vertical layout manager each time it is called.
     */
    public void getInspectionListDataFromLocal() {
        inspectionListArray = new ArrayList<>();
        Cursor cursor = inspectionModel.getInspectionDataFromLocal(status);

        // Shows the raw row count, before any search filter; with no matching rows it shows 0 and
        // the adapter gets an empty list.
        total_list_count.setText(String.valueOf(cursor.getCount()));

        if (cursor.getCount() > 0) {
            inspectionListArray.clear();
            if (cursor.moveToFirst()) {
                do {
                    InspectionModel inspectionModel = new InspectionModel();
                    // Columns are read by position: 0 to 6, 10 and 13 to 18; any change to the
                    // column order of the local query shifts every field here.
                    inspectionModel.setId(cursor.getInt(0));
                    inspectionModel.setProject_name(cursor.getString(1));
                    inspectionModel.setRemarks(cursor.getString(2));
                    inspectionModel.setInstruction(cursor.getString(3));
                    inspectionModel.setLatitude(cursor.getString(4));
                    inspectionModel.setLongitude(cursor.getString(5));
                    inspectionModel.setStatus(cursor.getString(6));
                    inspectionModel.setCreated_at(cursor.getString(10));
                    inspectionModel.setNum_of_image_count(cursor.getString(13));
                    inspectionModel.setNum_of_video_count(cursor.getString(14));
                    inspectionModel.setBudget_head_id(cursor.getString(15));
                    inspectionModel.setBudget_head_name(cursor.getString(16));
                    inspectionModel.setContractor_name(cursor.getString(17));
                    inspectionModel.setContractor_no(cursor.getString(18));
                    inspectionListArray.add(inspectionModel);

                } while (cursor.moveToNext());
            }
        }
        // Closing is safe at this point because every value has already been copied into plain
        // objects.
        cursor.close();

        // The adapter also receives the count view along with the list.
        inspectionAdapter = new InspectionAdapter(inspectionListArray, this,total_list_count);

        listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // A vertical LinearLayoutManager stacks the inspection cards one per row.
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setAdapter(inspectionAdapter);
        listView.setLayoutManager(mLayoutManager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_header, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.btnHeaderSearch).getActionView();
        // Links the search view to the searchable configuration declared for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removes the default width cap so the expanded search box can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                inspectionAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView free to run its own default submit
                // handling after the filter is applied.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                inspectionAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //onBackPressed event
    @Override
    public void onBackPressed() {

        // Back always leads to a fresh MainActivity rather than to whatever screen lay beneath
        // this one.
        finish();
        Intent backIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(backIntent);
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes the home/hamburger tap first, so it opens or closes the
        // drawer instead of running the default up action.
        if (mDrawerToggol.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
