/*
 * Gathers helpers that each screen calls on its own. addNavigationDrawer finds the drawer's
 * NavigationView, fills it with one of two menus and routes taps through screenOf, which maps a
 * menu item to the activity that replaces the current one. translate_date_EnToBn swaps digits by
 * position between two ten-character strings. The other two methods read the connectivity and
 * package services.
 */
package com.drataro.mis.rhd.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drataro.mis.rhd.MainActivity;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.InspectionActivity;
import com.drataro.mis.rhd.activity.InspectionListActivity;
import com.drataro.mis.rhd.activity.InspectionListFromServerActivity;
import com.drataro.mis.rhd.activity.MapsActivity;
import com.drataro.mis.rhd.activity.ProgressReportActivity;
import com.drataro.mis.rhd.activity.ProjectCategoryActivityForProgressReport;
import com.google.android.material.navigation.NavigationView;

/**
 * App-wide helpers: connectivity, the navigation drawer of every screen, the Bengali date text and
 * the version name.
 */
public class AppConfig {

    /**
     * The two strings pair up by index: the digit at index n of ENGLISH_DIGITS is written as the
     * character at index n of BENGALI_DIGITS. Both must therefore list ten digits in order, zero
     * to nine.
     */
    private static final String ENGLISH_DIGITS = "0123456789";
    private static final String BENGALI_DIGITS = "০১২৩৪৫৬৭৮৯";

    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; so does a network that
        // is known but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fills the NavigationView of the drawer with the inspection menu, or with the progress-report
     * menu when progressReport is true, checks checkedItemId and opens the screen of a tapped
     * item. The returned toggle handles the action bar's home button.
     */
    public static ActionBarDrawerToggle addNavigationDrawer(final Activity activity, Context context, int drawerLayoutId, int checkedItemId, final boolean progressReport) {
        final DrawerLayout drawerLayout = activity.findViewById(drawerLayoutId);
        NavigationView navigationView = null;
        // The loop keeps the last NavigationView among the drawer's direct children, so the layout
        // must hold one as a direct child.
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            if (child instanceof NavigationView) {
                navigationView = (NavigationView) child;
            }
        }
        navigationView.inflateMenu(progressReport ? R.menu.drawer_menu_progress_report : R.menu.drawer_menu);
        // checkedItemId has to be an item of the menu just inflated for the right entry to show as
        // current.
        navigationView.setCheckedItem(checkedItemId);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawers();
                Class<?> screen = screenOf(item.getItemId(), progressReport);
                // Tapping the item of the screen already open only closes the drawer. Any other
                // screen is started and the current one finished, so drawer screens do not pile up
                // on the back stack.
                if (screen != null && screen != activity.getClass()) {
                    activity.startActivity(new Intent(activity, screen));
                    activity.finish();
                }
                return true;
            }
        });

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the home icon to the drawer's current open or closed state.
        toggle.syncState();
        return toggle;
    }

    /**
     * Only the add and list items depend on the menu: with progressReport true, inspectionList
     * opens ProgressReportActivity, otherwise InspectionListActivity. Dashboard, uploaded
     * inspections and current location open the same screens from both menus. Any other id gives
     * null, so its tap just closes the drawer.
     */
    private static Class<?> screenOf(int itemId, boolean progressReport) {
        if (itemId == R.id.dashboard) {
            return MainActivity.class;
        } else if (itemId == R.id.addNewInspection) {
            return progressReport ? ProjectCategoryActivityForProgressReport.class : InspectionActivity.class;
        } else if (itemId == R.id.inspectionList) {
            return progressReport ? ProgressReportActivity.class : InspectionListActivity.class;
        } else if (itemId == R.id.uploadedInspection) {
            return InspectionListFromServerActivity.class;
        } else if (itemId == R.id.currentLocation) {
            return MapsActivity.class;
        }
        return null;
    }

    /**
     * Writes the digits of a date in Bengali and AM/PM as the Bengali forenoon and afternoon words
     * that the screens turn back before calling this again.
     */
    public static String translate_date_EnToBn(String date) {
        StringBuilder translated = new StringBuilder();
        // AM and PM are replaced before the digit pass. For "10:30 AM", the digits 1, 0, 3 and 0
        // each become the Bengali digit at their index, while the colon and space pass through
        // unchanged.
        for (char c : date.replace("AM", "পুর্বাহ্ন").replace("PM", "অপরাহ্ন").toCharArray()) {
            int digit = ENGLISH_DIGITS.indexOf(c);
            translated.append(digit >= 0 ? BENGALI_DIGITS.charAt(digit) : c);
        }
        return translated.toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name stands for a package lookup that failed.
            return "";
        }
    }
}
