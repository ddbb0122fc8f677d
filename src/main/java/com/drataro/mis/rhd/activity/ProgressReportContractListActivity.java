/*
 * Lists contracts for the project whose name arrives in the "projectName" extra, using sample
 * entries drawn from a string array rather than a server reply. onCreate sets the title and calls
 * getContractListDataFromServer. That method builds between five and fifteen ccContractorList
 * items, shows their count and hands them to ProgressReportContractListAdapter. The search box
 * forwards each query to that adapter's filter, which relies on onCreate having created the
 * adapter before the menu is used. Back returns to a new map screen.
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

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.adapter.ProgressReportContractListAdapter;
import com.drataro.mis.rhd.model.ccContractorList;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ProgressReportContractListActivity extends AppCompatActivity {

    private Context context;
    private ccContractorList contractorListModel;
    ArrayList<ccContractorList> contractListArray;

    private MyPreferences preferences;
    private ProgressReportContractListAdapter contractListAdapter;
    private ProgressDialog prgDialog;
    private ActionBarDrawerToggle mDrawerToggol;
    private SearchView searchView;


    private String status           = "Submitted";

    RecyclerView listView;

    TextAwesome btnAddNew;
    TextAwesome total_list_count;
    TextView contractListTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report_contract_list);
        mDrawerToggol       = AppConfig.addNavigationDrawer(this,this, R.id.drawer_layout,R.id.inspectionList, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context         = getApplicationContext();
        contractorListModel   = new ccContractorList(context);

        listView                = findViewById(R.id.contractListItemView);
        btnAddNew               = findViewById(R.id.btnAddNew);
        total_list_count        = findViewById(R.id.total_list_count);
        contractListTitle       = findViewById(R.id.contractListTitle);

        // Stays null when the activity is started without extras, which leaves the title empty.
        String projectName = null;
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            projectName =extras.getString("projectName");
        }
        contractListTitle.setText(projectName);
        getContractListDataFromServer();
    }

    /**
     * Rebuilds contractListArray on each call and attaches a new adapter.
     */
    public void getContractListDataFromServer(){
        contractListArray = new ArrayList<>();
        Random rand = new Random();
        int  max = 15;
        int  min = 5;
        // nextInt(11) returns 0 to 10, so dataLength runs from 5 to 15 inclusive.
        int dataLength = rand.nextInt((max - min) + 1) + min;


        List<ccContractorList> ccContractorListWithData = Collections.synchronizedList(new ArrayList<ccContractorList>());
        ccContractorList list = null;
        // The array must hold at least seven entries, because the first seven items index it
        // directly.
        final String contracList[] = this.getResources().getStringArray(R.array.contract_array_lsit);
        for (int i=1; i<=dataLength; i++){
            // An index is drawn on every pass, but it is overwritten for the first seven passes;
            // later picks can repeat names.
            int index = new Random().nextInt(contracList.length);
            String contracName = contracList[index];

            // The first seven entries are taken in order, the rest at random
            if (i <= 7){
                contracName = contracList[i-1];
            }

            list = new ccContractorList();
            list.setName(contracName);
            // The same text fills both name fields.
            list.setName_bn(contracName);
            ccContractorListWithData.add(list);
        }


        contractListArray.addAll(ccContractorListWithData);

        // The count shown is the generated total; the adapter also receives this view.
        total_list_count.setText(String.valueOf(dataLength));
        contractListAdapter = new ProgressReportContractListAdapter(contractListArray, this, total_list_count);
        // Declares that the RecyclerView's own size does not depend on its contents.
        listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setAdapter(contractListAdapter );
        listView.setLayoutManager(mLayoutManager);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_header, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.btnHeaderSearch).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering is left to the adapter; the activity keeps no filtered list of its
                // own.
                contractListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                contractListAdapter.getFilter().filter(newText);
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        // Finishes this screen and starts a new map screen, so back leads to a fresh
        // ProgressReportActivity rather than only popping this screen.
        finish();

        Intent intent = new Intent(getApplicationContext(), ProgressReportActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at every item, including home.
        if (mDrawerToggol.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
