/*
 * Dashboard screen shown after sign-in. onCreate asks for the app's permissions, starts a location
 * lookup, fills the user and reporting boss labels from preferences, and attaches a navigation
 * drawer. Its single button leaves for InspectionActivity, and the drawer toggle gets first say on
 * action bar taps.
 */
package com.drataro.mis.rhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.utility.AppConfig;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.UserPermission;

public class MainActivity extends AppCompatActivity {

    private Button btnGoToInspection;
    private ActionBarDrawerToggle mDrawerToggol;
    private TextView txtProjecetTitle, txtRhdTitle, txtWelcome;
    private TextView txtLoginUserName, txtLoginUserLocation, txtReportionBoss,txtReportionBossName,txtReportionBossDesignation;
    private MyPreferences preferences;
    private LocationManager locationManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UserPermission.requestAppPermission(MainActivity.this);

        preferences = MyPreferences.getPreferences(MainActivity.this);

        // LocationManager here is the app's own class from the utility package, not the Android
        // system service; it receives both the application context and this activity.
        locationManager =new LocationManager(getApplicationContext(),MainActivity.this);
        locationManager.getLocation();

        btnGoToInspection = findViewById(R.id.btnGoToInspection);
        txtProjecetTitle = findViewById(R.id.txtProjecetTitle);
        txtRhdTitle = findViewById(R.id.txtRhdTitle);
        txtWelcome = findViewById(R.id.txtWelcome);
        txtLoginUserName = findViewById(R.id.txtLoginUserName);
        txtLoginUserLocation = findViewById(R.id.txtLoginUserLocation);
        txtReportionBoss = findViewById(R.id.txtReportionBoss);
        txtReportionBossName = findViewById(R.id.txtReportionBossName);
        txtReportionBossDesignation = findViewById(R.id.txtReportionBossDesignation);

        // The labels are filled only when a user id is stored; with an empty id they keep the
        // layout's default text.
        if (!preferences.getUserId().isEmpty()) {
            txtLoginUserName.setText(preferences.getUserName());
            // Division and location names are joined with one space into a single line.
            txtLoginUserLocation.setText(preferences.getDivisionName() + " " + preferences.getLocationName());
            txtReportionBossName.setText(preferences.getUserReportingBossName());
            txtReportionBossDesignation.setText(preferences.getUserReportingBossDesignation());
        }
        mDrawerToggol = AppConfig.addNavigationDrawer(MainActivity.this, this, R.id.drawer_layout, R.id.dashboard, false);
    }

    /**
     * Layout click handler. finish() removes this dashboard, so going back from the inspection
     * screen does not return here.
     */
    public void onClickBtnGoToInspection(View view) {
        if(view.getId()==R.id.btnGoToInspection) {
            startActivity(new Intent(MainActivity.this,InspectionActivity.class));
            finish();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first, and returning true stops the event
        // there; any other item falls through to the default handling.
        if (mDrawerToggol.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }
}
