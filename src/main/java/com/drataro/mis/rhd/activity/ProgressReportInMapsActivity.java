/*
 * Shows projects or contracts as colored markers on a Google map, with a text search and an office
 * spinner that narrow which markers are drawn. onCreate reads the mode ("status"), a heading and a
 * JSON list of MapInfoModel from the intent extras, decodes the list with Gson, fills the office
 * spinner from JSON kept in preferences, and requests the map. onMapReady draws every item of
 * mapDataFilteredList and records each marker's item in mDataMap, so the info window and its click
 * handler can look the item up. The search view and the spinner both go through one Filter, whose
 * result replaces mapDataFilteredList and redraws the map by calling onMapReady again.
 */
package com.drataro.mis.rhd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.MapInfoModel;
import com.drataro.mis.rhd.model.PermittedOfficeModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.LocationManager;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As the OnMapReadyCallback it receives the map from the fragment, and it is the first info window
 * click listener set on the map; the info window adapter swaps in another listener each time a
 * window renders.
 */
public class ProgressReportInMapsActivity extends AppCompatActivity
        implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener{

    private GoogleMap mMap;
    private LocationManager locationManager;
    /**
     * Links each marker of the current drawing to its item. It is recreated on every onMapReady,
     * so markers removed by clear() do not stay in it as keys.
     */
    HashMap<Marker, MapInfoModel> mDataMap ;
    private MyPreferences preferences;
    private TextInputLayout inputLayoutSpinnerOffice;
    private SearchableSpinner spinnerOffice;

    private SearchView searchView;
    private TextView projectCategoryTitle;
    private Context context;
    private Activity activity;
    private ActionBarDrawerToggle mDrawerToggol;
    private ProgressDialog prgDialog;

    /**
     * Full decoded list from the "mapsData" extra. It is null when the extra or the whole bundle
     * is missing.
     */
    private ArrayList<MapInfoModel> mapDataList;
    /**
     * The list onMapReady draws. It starts as the same reference as mapDataList, and
     * publishResults later replaces it with each filter result.
     */
    private ArrayList<MapInfoModel> mapDataFilteredList;

    private static final CharSequence[] MAP_TYPE_ITEMS =
            {"Road Map", "Hybrid", "Satellite", "Terrain"};

    /**
     * Either "project" or "contract", compared ignoring case. It chooses marker titles, the info
     * window section and the fields the text search looks at.
     */
    private String status = null;
    private String budgetHeadId = null;
    private String budgetHeadName = null;

    /**
     * "0" means no office restriction; it matches the id of the placeholder entry that
     * loadOfficeList puts first in the spinner.
     */
    String selectedOfficeId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report_in_maps);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The application context is what LocationManager receives for its address lookups.
        context = getApplicationContext();
        activity = this;
        preferences = MyPreferences.getPreferences(this);
        prgDialog = new ProgressDialog(this);
        // Kept so the home button can first give the drawer a chance to consume the tap.
        mDrawerToggol = AppConfig.addNavigationDrawer(this, this, R.id.drawer_layout, R.id.inspectionList, true);
        projectCategoryTitle = findViewById(R.id.projectCategoryTitle);
        inputLayoutSpinnerOffice = findViewById(R.id.inputLayoutSpinnerOffice);
        spinnerOffice = findViewById(R.id.spinnerOffice);

        locationManager = new LocationManager(context, this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        // The map arrives later through onMapReady, which draws whatever mapDataFilteredList holds
        // at that time.
        mapFragment.getMapAsync(this);

        // With no extras, status, budgetHeadName and mapDataList all stay null.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            status = bundle.getString("status");
            budgetHeadId = bundle.getString("budgetHeadId");
            budgetHeadName = bundle.getString("budgetHeadName");

            String data = bundle.getString("mapsData");
            if(data == null)
                mapDataList =  null;
            else{
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MapInfoModel objects rather than generic maps.
                Type type = new TypeToken<ArrayList<MapInfoModel>>() {}.getType();
                mapDataList = new GsonBuilder().create().fromJson(data, type);
            }
        }

        // Besides filling the spinner, this installs the selection listener that feeds office
        // choices into the shared Filter.
        loadOfficeList();

        // The first drawing shows every item, because no filter has run yet.
        mapDataFilteredList = mapDataList;

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // For example, 12 filtered items give the title "<budgetHeadName> ( Total: 12 )". A null
        // list shows 0.
        String dataCount = mapDataFilteredList == null ? "0" : String.valueOf(mapDataFilteredList.size());
        projectCategoryTitle.setText(budgetHeadName + " ( Total: " + dataCount +" )");

        // Every redraw from publishResults passes the same map back in, so these settings are
        // applied again each time.
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        //For show details with info window (custom layout)
        mDataMap = new HashMap<>();

        //Clear Marker
        mMap.clear();

        // When the list is null or empty, the map is only cleared and the title updated, and no
        // markers are drawn.
        if(mapDataFilteredList != null){
            if(mapDataFilteredList.size() > 0){
                for (MapInfoModel mapInfoModel : mapDataFilteredList){
                    // Coordinates arrive as strings and are parsed here. For example, "23.81"
                    // becomes 23.81.
                    LatLng latLng = new LatLng(Double.parseDouble(mapInfoModel.getLatitude()), Double.parseDouble(mapInfoModel.getLongitude()));
                    String markerTitle = "";

                    // A status other than the two known ones leaves the marker title empty.
                    if(status.equalsIgnoreCase("project")){
                        markerTitle = mapInfoModel.getProjectName();
                    }
                    else if (status.equalsIgnoreCase("contract")){
                        markerTitle = mapInfoModel.getContractName();
                    }

                    // The marker hue comes from the item's progress status through getMapIcon, so
                    // "green" items get green pins.
                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(markerTitle)
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(getMapIcon(mapInfoModel.getProgressStatus())))
                    );



                    // The marker returned by addMarker is the key that the info window and click
                    // handler use later.
                    mDataMap.put(marker, mapInfoModel);

                    // This runs for every item, so the camera ends on the last item of the list at
                    // zoom level 7.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7f));

                    // An adapter is set once per item and each replaces the one before. Every
                    // adapter behaves the same and reads the shared mDataMap.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker) {
                            // Returning null here keeps the default window frame and places the
                            // view from getInfoContents inside it.
                            return null;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            // A fresh view is inflated each time a window opens, so the visibility
                            // and text set below never carry over between markers.
                            View customInforView = getLayoutInflater().inflate(R.layout.custom_marker_window_for_map, null);

                            //For Contract
                            LinearLayout mainLayoutForContractInfo = customInforView.findViewById(R.id.mainLayoutForContractInfo);


                            TextView textContractTitle = customInforView.findViewById(R.id.textContractTitle);
                            TextView textContractNo = customInforView.findViewById(R.id.textContractNo);
                            TextView textContractName = customInforView.findViewById(R.id.textContractName);
                            TextView textContractValue = customInforView.findViewById(R.id.textContractValue);
                            TextView textCommendDate = customInforView.findViewById(R.id.textCommendDate);
                            TextView textAwardDate = customInforView.findViewById(R.id.textAwardDate);
                            TextView textCompletionDate = customInforView.findViewById(R.id.textCompletionDate);


                            //For Project
                            LinearLayout mainLayoutForProjectInfo = customInforView.findViewById(R.id.mainLayoutForProjectInfo);
                            TextView textProjectTitle = customInforView.findViewById(R.id.textProjectTitle);
                            TextView textProjectName = customInforView.findViewById(R.id.textProjectName);
                            TextView textTotalCost = customInforView.findViewById(R.id.textTotalCost);
                            TextView textProjectStartDate = customInforView.findViewById(R.id.textProjectStartDate);
                            TextView textProjectEndDate = customInforView.findViewById(R.id.textProjectEndDate);
                            TextView textTotalCurrentYearAllocation = customInforView.findViewById(R.id.textTotalCurrentYearAllocation);

                            //Common
                            TextView textAddress = customInforView.findViewById(R.id.textAddress);

                            // This marker is the one being shown, passed in by the map, not the
                            // loop's marker of the same name.
                            Double lat = Double.parseDouble(mDataMap.get(marker).getLatitude());
                            Double lng = Double.parseDouble(mDataMap.get(marker).getLongitude());

                            // The address is looked up from the coordinates every time the window
                            // opens, rather than stored with the item.
                            String address = locationManager.getCompleteAddressString(lat, lng);
                            textAddress.setText(address);


                            // Only the section matching status is made visible and filled. With
                            // any other status, both sections keep their layout defaults.
                            if(status.equalsIgnoreCase("project")){
                                //For Project
                                mainLayoutForContractInfo.setVisibility(View.GONE);
                                mainLayoutForProjectInfo.setVisibility(View.VISIBLE);

                                textProjectTitle.setText("Project Information");
                                textProjectName.setText(mDataMap.get(marker).getProjectName());
                                textTotalCost.setText(mDataMap.get(marker).getTotalCost());
                                textProjectStartDate.setText(mDataMap.get(marker).getStartDate());
                                textProjectEndDate.setText(mDataMap.get(marker).getEndDate());
                                textTotalCurrentYearAllocation.setText(mDataMap.get(marker).getTotalCurrentYearAllocation());
                            }
                            else if (status.equalsIgnoreCase("contract")){
                                //For Contract
                                mainLayoutForContractInfo.setVisibility(View.VISIBLE);
                                mainLayoutForProjectInfo.setVisibility(View.GONE);

                                textContractTitle.setText("Contract Information");
                                textContractNo.setText(mDataMap.get(marker).getContractNo());
                                textContractName.setText(mDataMap.get(marker).getContractName());
                                textContractValue.setText(mDataMap.get(marker).getContractValue());
                                textCommendDate.setText(mDataMap.get(marker).getCommencedDate());
                                textAwardDate.setText(mDataMap.get(marker).getAwardedDate());
                                textCompletionDate.setText(mDataMap.get(marker).getCompletionDate());
                            }

                            //On info window click open the contract list

                            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    // The map calls this with the clicked marker. Its item
                                    // supplies the title for the contract list screen.
                                    Intent intent = new Intent(getApplicationContext(), ProgressReportContractListActivity.class);

                                    // The list's title is the "projectName" extra: the
                                    // project name for projects, the contract name for contracts.
                                    if(status.equalsIgnoreCase("project")){
                                        intent.putExtra("projectName", mDataMap.get(marker).getProjectName());
                                    }
                                    else if(status.equalsIgnoreCase("contract")){
                                        intent.putExtra("projectName", mDataMap.get(marker).getContractName());
                                    }

                                    startActivity(intent);
                                }
                            });

                            return customInforView;
                        }
                    });

                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the search action and the map type choices handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.map_options_with_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.btnHeaderSearch).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                getComponentName()));
        // Without this, the expanded search view is held to its default maximum width instead of
        // filling the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter map markers when query submitted
                getFilter().filter(query);
                // Submitting and typing run the same filter. Returning false leaves the
                // SearchView's default handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String query) {
                // filter map markers when text is changed
                getFilter().filter(query);
                // Each keystroke runs a new filter pass over the full mapDataList, not over the
                // previous result.
                return false;
            }
        });
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map types apply only once onMapReady has set mMap.
        if (mMap == null && item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        // Each map type option changes only the base tiles. Markers and the filtered list stay as
        // they are.
        switch (item.getItemId()){
            case android.R.id.home:
                // If the drawer toggle handles the tap, the drawer opens or closes; otherwise home
                // opens MainActivity.
                if(mDrawerToggol.onOptionsItemSelected(item))
                    return true;
                else{
                    Intent intent = new Intent(this, MainActivity.class);
                    this.startActivity(intent);
                }
                return true;
            case R.id.normal_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;

            case R.id.hybrid_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;

            case R.id.satellite_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;

            case R.id.terrain_map:
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // This listener is set in onMapReady and stays in effect only until an info window renders
        // and replaces it.
        marker.hideInfoWindow();
    }

    /**
     * Maps a progress status to a marker hue, ignoring case. For example, "Yellow" gives
     * HUE_YELLOW, and any unknown value keeps the red default. The parameter hides the status
     * field.
     */
    public float getMapIcon(String status){
        float markerColor = BitmapDescriptorFactory.HUE_RED;
        if(status.equalsIgnoreCase("green")){
            markerColor = BitmapDescriptorFactory.HUE_GREEN;
        }
        else if (status.equalsIgnoreCase("yellow")){
            markerColor = BitmapDescriptorFactory.HUE_YELLOW;
        }
        else if (status.equalsIgnoreCase("red")){
            markerColor = BitmapDescriptorFactory.HUE_RED;
        }
        return markerColor;
    }


    /**
     * Maps "1", "2" and "3" to readable labels; any other id gives "No Status".
     */
    public String getStatusString(String statusId){
        if(statusId.equalsIgnoreCase("1"))
            return "Complete";
        else if(statusId.equalsIgnoreCase("2"))
            return "In Progress";
        else if(statusId.equalsIgnoreCase("3"))
            return "Pending";

        return "No Status";
    }

    /**
     * Created on the first call to getFilter and then reused, so every query from the search view
     * and the spinner goes through the same instance.
     */
    private Filter filter;

    /**
     * Returns the one Filter of this screen, so queries run in turn and only the latest is
     * published. performFiltering runs on a worker thread and builds its own list;
     * publishResults, on the UI thread, alone writes mapDataFilteredList and redraws it.
     */
    public Filter getFilter() {
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The worker's own list; the field of that name is read by the UI thread.
                ArrayList<MapInfoModel> mapDataFilteredList;

                //Search by office id
                if(constraint.toString().equalsIgnoreCase("SearchByOfficeId")) {
                    // The spinner asks for filtering with this fixed text. Office "0" returns the
                    // whole mapDataList, and any other id keeps the items whose officeId equals
                    // it, ignoring case.
                    if (!selectedOfficeId.equalsIgnoreCase("0")) {
                        List<MapInfoModel> filterList = new ArrayList<>();

                        for (MapInfoModel mapModel : mapDataList) {
                            if (selectedOfficeId.equalsIgnoreCase(mapModel.getOfficeId()))
                                filterList.add(mapModel);
                        }

                        mapDataFilteredList = (ArrayList<MapInfoModel>) filterList;
                    } else
                        mapDataFilteredList = mapDataList;
                }
                else{
                    // The text search is a case-sensitive substring match. For example, "Bri"
                    // matches "Bridge" but not "bridge". An empty query matches every item,
                    // because any string contains "".
                    List<MapInfoModel> filterList = new ArrayList<>();

                    // With a status other than "project" or "contract", filterList stays empty, so
                    // the search hides every marker.
                    if(status.equalsIgnoreCase("project")){
                        for (MapInfoModel mapModel : mapDataList){
                            // Null dates are replaced with "", so a missing date never matches a
                            // non-empty query. The other fields are read without this check.
                            String startDate = "";
                            String endDate = "";
                            if(mapModel.getStartDate() != null)
                                startDate = mapModel.getStartDate();
                            if(mapModel.getEndDate() != null)
                                endDate = mapModel.getEndDate();

                            if(mapModel.getProjectName().contains(constraint)
                                || mapModel.getTotalCost().contains(constraint)
                                || mapModel.getTotalCurrentYearAllocation().contains(constraint)
                                || startDate.contains(constraint)
                                || endDate.contains(constraint)
                                || mapModel.getOfficeName().contains(constraint)
                                || mapModel.getProgressStatus().contains(constraint)
                            )
                            {
                                filterList.add(mapModel);
                            }
                        }
                    }
                    else if (status.equalsIgnoreCase("contract")){
                        for (MapInfoModel mapModel : mapDataList){
                            // As in the project branch, missing contract dates become "" before
                            // they are compared with the query.
                            String completionDate = "";
                            String awardedDate = "";
                            String commencedDate = "";

                            if(mapModel.getCompletionDate() != null)
                                completionDate = mapModel.getCompletionDate();
                            if(mapModel.getAwardedDate() != null)
                                awardedDate = mapModel.getAwardedDate();
                            if(mapModel.getCommencedDate() != null)
                                commencedDate = mapModel.getCommencedDate();

                            if(mapModel.getContractNo().contains(constraint)
                            || mapModel.getContractName().contains(constraint)
                            || mapModel.getContractValue().contains(constraint)
                            || commencedDate.contains(constraint)
                            || awardedDate.contains(constraint)
                            || completionDate.contains(constraint)
                            || mapModel.getOfficeName().contains(constraint)
                            || mapModel.getProgressStatus().contains(constraint)
                            )
                            {
                                filterList.add(mapModel);
                            }
                        }
                    }

                    mapDataFilteredList = (ArrayList<MapInfoModel>) filterList;
                }

                //Keep only the items of the selected office
                if(!selectedOfficeId.equalsIgnoreCase("0")) {
                    // This runs after both branches, so a typed query is narrowed to the chosen
                    // office as well. On the spinner path the list is already limited to that
                    // office, so this pass keeps every item.
                    List<MapInfoModel> filterList = new ArrayList<>();
                    for (MapInfoModel mapModel : mapDataFilteredList) {
                        if (selectedOfficeId.equalsIgnoreCase(mapModel.getOfficeId()))
                            filterList.add(mapModel);
                    }

                    mapDataFilteredList = (ArrayList<MapInfoModel>) filterList;
                }

                // Only values is set. publishResults reads the list from there and does not use
                // the count.
                FilterResults results = new FilterResults();
                results.values = mapDataFilteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A result may be a new list, or mapDataList itself when office "0" is chosen on
                // the spinner path.
                mapDataFilteredList = (ArrayList<MapInfoModel>) results.values;
                // Redraws by rerunning onMapReady, which clears the old markers and rebuilds
                // mDataMap. Before the map is ready there is nothing to redraw: onMapReady then
                // draws the filtered list itself.
                if (mMap != null)
                    onMapReady(mMap);
            }
        };
        return filter;
    }

    public void loadOfficeList() {
        // The placeholder always sits at position 0, before any office loaded from preferences.
        List<PermittedOfficeModel> permittedOfficeModelList = new ArrayList<>();
        PermittedOfficeModel permittedOfficeModel = new PermittedOfficeModel();
        permittedOfficeModel.setOfficeId("0");
        // Its office id "0" is the value that switches the office filter off.
        permittedOfficeModel.setOfficeName("Search By Office Name.");
        permittedOfficeModelList.add(permittedOfficeModel);

        ArrayList<PermittedOfficeModel> permittedOffices = new ArrayList<>();

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PermittedOfficeModel>>() {}.getType();

        // When no offices are stored, the spinner offers only the placeholder.
        permittedOffices = preferences.getPermittedOffices() == null ? null : gson.fromJson(preferences.getPermittedOffices(), type);

        if(permittedOffices != null)
            permittedOfficeModelList.addAll(permittedOffices);

        // The default ArrayAdapter shows each model's toString() in the spinnerTextId view of each
        // row.
        ArrayAdapter adapter = new ArrayAdapter<PermittedOfficeModel>(getApplicationContext(), R.layout.all_spinner_list, R.id.spinnerTextId,permittedOfficeModelList);
        spinnerOffice.setAdapter(adapter);

        spinnerOffice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
                // Selecting an office starts a pass with the fixed spinner text, so that pass
                // filters by office alone and does not apply the text in the search view.
                // Selecting the placeholder sets the office back to "0", so the whole list is
                // drawn again.
                int viewId = parentView.getId();
                PermittedOfficeModel selectedOffice = (PermittedOfficeModel) parentView.getSelectedItem();
                String officeId = selectedOffice.getOfficeId();

                if(viewId == R.id.spinnerOffice){
                    selectedOfficeId = officeId;
                    getFilter().filter("SearchByOfficeId");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }



}
