/*
 * Shows a map of contract projects built from a fixed list of nine entries, with each marker
 * coloured by its status, and narrows the markers with a search box. onCreate fills mapDataList
 * and points mapDataFilteredList at it. onMapReady draws every entry of mapDataFilteredList and
 * records each marker in mDataMap so the info window can look up its entry. Each search query runs
 * through getFilter, whose publishResults swaps mapDataFilteredList and calls onMapReady again to
 * redraw. Tapping a shown info window opens ProgressReportContractListActivity with that entry's
 * project name.
 */
package com.drataro.mis.rhd.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.MapInfoModel;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own map-ready callback and as the first info-window click listener set on the map.
 */
public class ProgressReportActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    private Context context;
    private MyPreferences preferences;
    private ActionBarDrawerToggle mDrawerToggol;
    private ProgressDialog prgDialog;
    private TextView txtAppNameAndVersion;
    private SearchView searchView;
    private GoogleMap mMap;

    /**
     * Maps each marker to its entry. It is rebuilt on every draw, so it only holds markers
     * currently on the map.
     */
    HashMap<Marker, MapInfoModel> mDataMap;
    /**
     * Full entry list, filled once in onCreate; the filter always searches this list.
     */
    private ArrayList<MapInfoModel> mapDataList;
    /**
     * Entries currently drawn. It starts as the same list object as mapDataList and is replaced,
     * never edited in place, by publishResults.
     */
    private ArrayList<MapInfoModel> mapDataFilteredList;

    private static final CharSequence[] MAP_TYPE_ITEMS = {"Road Map", "Hybrid", "Satellite", "Terrain"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = getApplicationContext();
        preferences = MyPreferences.getPreferences(this);
        prgDialog = new ProgressDialog(this);
        // Home button taps are offered to this toggle first in onOptionsItemSelected.
        mDrawerToggol = AppConfig.addNavigationDrawer(this,this, R.id.drawer_layout,R.id.inspectionList, true);

        txtAppNameAndVersion    = findViewById(R.id.txtAppNameAndVersion);
        txtAppNameAndVersion.setText( context.getString(R.string.app_name) + " " + AppConfig.getAppVersionName(context));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);

        MapInfoModel mapInfoModel1 = new MapInfoModel();
        MapInfoModel mapInfoModel2 = new MapInfoModel();
        MapInfoModel mapInfoModel3 = new MapInfoModel();
        MapInfoModel mapInfoModel4 = new MapInfoModel();
        MapInfoModel mapInfoModel5 = new MapInfoModel();
        MapInfoModel mapInfoModel6 = new MapInfoModel();
        MapInfoModel mapInfoModel7 = new MapInfoModel();
        MapInfoModel mapInfoModel8 = new MapInfoModel();
        MapInfoModel mapInfoModel9 = new MapInfoModel();
        // Coordinates are kept as decimal-degree strings and parsed to doubles only when drawn, so
        // each must parse with Double.parseDouble.
        List<MapInfoModel> mapInfoModelList = Collections.synchronizedList(new ArrayList<MapInfoModel>());
        mapDataList = new ArrayList<>();


        // This first entry is the only one given no project code here.
        mapInfoModel1.setLatitude("22.824638");
        mapInfoModel1.setLongitude("91.101733");
        mapInfoModel1.setProjectName("Supplying of Printer Toner Cartridge for Noakhali Road Divi ...");
        // Status codes "1", "2" and "3" read as Complete, In Progress and Pending through
        // getStatusString, and colour green, yellow and red through getMapIcon.
        mapInfoModel1.setStatus("1");
        mapInfoModelList.add(mapInfoModel1);

        mapInfoModel2.setLatitude("22.8127777777777");
        mapInfoModel2.setLongitude("91.0780555555555");
        mapInfoModel2.setProjectCode("SDE/Noa-07/2019-2020");
        mapInfoModel2.setProjectName("Printing & Binding of RDPP & Cash Book of Noakhali Road Div ...");
        mapInfoModel2.setStatus("2");
        mapInfoModelList.add(mapInfoModel2);

        mapInfoModel3.setLatitude("22.847222222222");
        mapInfoModel3.setLongitude("91.141944444444");
        mapInfoModel3.setProjectCode("SDE/Noa-09/2019-2020");
        mapInfoModel3.setProjectName("Supplying of Stamp & Seal for Noakhali Road Division & Noak ...");
        mapInfoModel3.setStatus("3");
        mapInfoModelList.add(mapInfoModel3);

        mapInfoModel4.setLatitude("22.865555555556");
        mapInfoModel4.setLongitude("91.086111111111");
        mapInfoModel4.setProjectCode("NRD/e-GP/29/2019-2020 (Tender Id No.426697)");
        mapInfoModel4.setProjectName("Supplying of different materials at Maijdee RHD Stack-yard  ...");
        mapInfoModel4.setStatus("1");
        mapInfoModelList.add(mapInfoModel4);

        mapInfoModel5.setLatitude( "22.849061944444");
        mapInfoModel5.setLongitude("91.093467694444");
        mapInfoModel5.setProjectCode("NRD/e-GP/21/2019-2020 (Tender ID No. 420104)");
        mapInfoModel5.setProjectName("Supplying of 1st Class/P.J Bricks, Brick chips & sand at Ch ...");
        mapInfoModel5.setStatus("2");
        mapInfoModelList.add(mapInfoModel5);

        mapInfoModel6.setLatitude( "22.839444444444");
        mapInfoModel6.setLongitude("91.133611111111");
        mapInfoModel6.setProjectCode("NRD/e-GP/10/2019-2020 (Tender ID No.401888)");
        mapInfoModel6.setProjectName("Construction of RCC Palisiding work at different Km of Dinm ...");
        mapInfoModel6.setStatus("3");
        mapInfoModelList.add(mapInfoModel6);

        mapInfoModel7.setLatitude("22.816666666667");
        mapInfoModel7.setLongitude("91.178055555556");
        mapInfoModel7.setProjectCode("NRD/e-GP/35/2019-2020 (Tender ID No.431659)");
        mapInfoModel7.setProjectName("Emergency Protective work at 6th(P) Km of Sonagazi-Olamabaz ...");
        mapInfoModel7.setStatus("1");
        mapInfoModelList.add(mapInfoModel7);

        mapInfoModel8.setLatitude( "22.760555555556");
        mapInfoModel8.setLongitude( "91.167777777778");
        mapInfoModel8.setProjectCode("NRD/e-GP/13/2019-2020 (Tender ID No.401926)");
        mapInfoModel8.setProjectName("Raising of Link Road of Majdee Court Station Road (Z-1452)  ...");
        mapInfoModel8.setStatus("2");
        mapInfoModelList.add(mapInfoModel8);

        mapInfoModel9.setLatitude("22.816388888889");
        mapInfoModel9.setLongitude("91.239444444444");
        mapInfoModel9.setProjectCode("NRD/e-GP/13/2019-2020 (Tender ID No.401926)");
        mapInfoModel9.setProjectName("Raising of Link Road of Majdee Court Station Road (Z-1452)  ...");
        mapInfoModel9.setStatus("3");
        mapInfoModelList.add(mapInfoModel9);



        // Copied out of the synchronized list into a plain ArrayList, because the filter casts its
        // lists to ArrayList.
        mapDataList.addAll(mapInfoModelList);
        // Shares the list object rather than copying it, so every entry is shown until a search
        // replaces the field.
        mapDataFilteredList = mapDataList;
    }



    /**
     * Called by the map fragment and again by publishResults after each search, so it redraws from
     * scratch: clear removes the old markers and mDataMap is rebuilt alongside them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The activity's own listener only hides the window; getInfoContents later replaces it
        // with one that opens the contract list.
        mMap.setOnInfoWindowClickListener(this);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); //MAP_TYPE_NONE, MAP_TYPE_NORMAL, MAP_TYPE_HYBRID, MAP_TYPE_SATELLITE, MAP_TYPE_TERRAIN
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        // A fresh map is needed because the old markers are removed by clear and would never be
        // looked up again.
        mDataMap = new HashMap<>();
        mMap.clear();
        for (MapInfoModel mapInfoModel: mapDataFilteredList) {

            // Throws NumberFormatException if a coordinate string is not a number.
            LatLng latLng = new LatLng(Double.parseDouble( mapInfoModel.getLatitude() )
                    , Double.parseDouble( mapInfoModel.getLongitude() ));

            String markerTitle = mapInfoModel.getProjectName();
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(markerTitle)
                    .snippet(mapInfoModel.getStatus())
                    .icon(BitmapDescriptorFactory.defaultMarker(getMapIcon(mapInfoModel.getStatus()))));

            // The info window adapter and the click listener both find the entry through this
            // marker key.
            mDataMap.put(marker, mapInfoModel);

            // The camera is moved and animated for every marker in turn, so it ends on the last
            // entry of the filtered list at zoom 7. With an empty list the camera stays where it
            // was.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.getUiSettings().setZoomControlsEnabled(true);

            float zoomLevel = 7f;

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));

            // Set again on every pass, but each adapter behaves the same, so the last one set
            // stays. Returning null from getInfoWindow keeps the default frame and uses
            // getInfoContents for the body.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    // Inflated fresh for each info window that opens.
                    View mapview = getLayoutInflater().inflate(R.layout.custom_marker_window_for_test, null);

                    TextView projectTitle           = mapview.findViewById(R.id.projectTitle);
                    TextView projectCode            = mapview.findViewById(R.id.projectCode);
                    TextView status                 = mapview.findViewById(R.id.status);

                    projectTitle.setSelected(true);
                    // The view named projectTitle shows the contract number, and the view named
                    // projectCode shows the contract name.
                    projectTitle.setText("Contract No. :  " + mDataMap.get(marker).getProjectCode());
                    projectCode.setText("Contract Name :  " + mDataMap.get(marker).getProjectName() );
                    status.setText("Status :  " +  getStatusString(mDataMap.get(marker).getStatus()));

                    // Replaces the activity's hide-only listener each time a window is built. From
                    // then on, a tap on any info window opens the contract list for that marker's
                    // entry.
                    mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            Intent intent = new Intent(getApplicationContext(), ProgressReportContractListActivity.class);
                            intent.putExtra("projectName", mDataMap.get(marker).getProjectName());
                            startActivity(intent);
                        }
                    });

                    return mapview;
                }
            });


        }

    }


    /**
     * Both search callbacks pass the text to the same filter, so every keystroke re-filters the
     * list and redraws the map.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.map_options_with_search, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.btnHeaderSearch).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getFilter().filter(query);
                // Returning false leaves the SearchView to do its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map types apply only once onMapReady has set mMap.
        if (mMap == null && item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes to the drawer toggle first; if the toggle does not handle the tap,
                // MainActivity is started instead.
                if (mDrawerToggol.onOptionsItemSelected(item)) {
                    return true;
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    return true;
                }
            // Each of the four type items changes only the display type; the markers stay as
            // drawn.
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

    /**
     * This listener is used until the first getInfoContents call replaces it.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }


    // Marker hue for a status code
    public float getMapIcon(String status){
        // Red is the default, so any status other than "1" or "2" shows red, the same as "3". A
        // null status throws from equalsIgnoreCase.
        Float markerHue = BitmapDescriptorFactory.HUE_RED;
        if (status.equalsIgnoreCase("1")) {
            markerHue = BitmapDescriptorFactory.HUE_GREEN;
        } else if(status.equalsIgnoreCase("2")) {
            markerHue = BitmapDescriptorFactory.HUE_YELLOW;
        } else if(status.equalsIgnoreCase("3")) {
            markerHue = BitmapDescriptorFactory.HUE_RED;
        }
        return markerHue;
    }

    /**
     * Any status outside "1" to "3" gives "No Status". This text is also what the search matches,
     * so typing "Progress" finds every status "2" entry.
     */
    public String getStatusString(String status) {
        String data = "No Status";
        if (status.equalsIgnoreCase("1")) {
            data = "Complete";
        } else if(status.equalsIgnoreCase("2")) {
            data = "In Progress";
        } else if(status.equalsIgnoreCase("3")) {
            data = "Pending";
        }
        return data;
    }



    /**
     * Created lazily by getFilter and reused after that.
     */
    private Filter filter;

    /**
     * Returns the one Filter of this screen, so queries run in turn and only the latest is
     * published. performFiltering builds its own list; publishResults alone writes the field.
     */
    public Filter getFilter() {
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The worker's own list; the field of that name is read by the UI thread.
                ArrayList<MapInfoModel> mapDataFilteredList;
                // An empty query hands back the full list itself, which restores every marker.
                if (constraint.toString().isEmpty()){
                    mapDataFilteredList = mapDataList;
                }
                else{
                    List<MapInfoModel> filteredList = new ArrayList<>();
                    for (MapInfoModel mapInfoModel : mapDataList){

                        // Both checks are case-sensitive substring matches: "pending" finds
                        // nothing, while "Pend" finds the three status "3" entries.
                        if (getStatusString(mapInfoModel.getStatus()).contains(constraint) ||
                                mapInfoModel.getProjectName().contains(constraint)){
                            filteredList.add(mapInfoModel);
                        }
                    }
                    // The cast succeeds because filteredList was created as an ArrayList.
                    mapDataFilteredList = (ArrayList<MapInfoModel>)filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mapDataFilteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so swapping the field here cannot change the list while
                // onMapReady is iterating over it.
                mapDataFilteredList = (ArrayList<MapInfoModel>) results.values;
                // Before the map is ready, onMapReady draws the filtered list itself.
                if (mMap != null)
                    onMapReady(mMap);
            }
        };
        return filter;
    }
}
