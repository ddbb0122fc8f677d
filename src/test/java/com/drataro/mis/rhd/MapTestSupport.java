/*
 * Gives the Robolectric map and progress-report tests their shared steps: getting the GoogleMap
 * out of a map fragment, reading marker titles and hues, typing into the action-bar search,
 * tapping RecyclerView rows and checking which screen was started. Several helpers call idle()
 * before they read views. forgetStartedScreens and startedScreen are used as a pair: empty the
 * queue of started intents, do one action, then take the next intent and check its target class.
 * AddressBook is a Geocoder shadow that a test class switches on through @Config(shadows = ...).
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.activity.ProjectCategoryActivityForProgressReport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Steps shared by the map and progress-report tests. */
public final class MapTestSupport {

    private MapTestSupport() {
    }

    /** Geocoder of the device in these tests: every point has the address "Near lat,lng". */
    @Implements(Geocoder.class)
    public static class AddressBook {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Near " + latitude);
            address.setAddressLine(1, String.valueOf(longitude));
            return Collections.singletonList(address);
        }
    }

    /**
     * The fragment with fragmentId must be a SupportMapFragment, or the cast fails; idle() comes
     * first so the map is read only after pending setup work.
     */
    public static GoogleMap mapOf(AppCompatActivity activity, int fragmentId) {
        idle();
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMap();
    }

    /**
     * Titles come in the order map.getMarkers() returns, and the tests compare whole lists, so
     * that order matters.
     */
    public static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /**
     * Hues follow the BitmapDescriptorFactory scale the tests use: 120 green, 60 yellow, 0 red.
     */
    public static List<Float> hues(GoogleMap map) {
        List<Float> hues = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            hues.add(marker.getHue());
        }
        return hues;
    }

    /**
     * The view with this id must exist under root and be a TextView, or this throws.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the search field of the action bar, as a user does. */
    public static void search(Activity activity, String query) {
        idle();
        // Searches from the decor view rather than the content view, because the action bar's
        // SearchView sits outside the content layout.
        SearchView searchView = find(activity.getWindow().getDecorView(), SearchView.class);
        assertNotNull("no search field in the action bar", searchView);
        // Passing false changes the text without submitting, so only the query-change listener
        // reacts.
        searchView.setQuery(query, false);
    }

    /**
     * Depth-first in child order: returns the view itself if it matches, otherwise the first match
     * among its descendants, or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row with this text in a RecyclerView. */
    public static void tapRow(RecyclerView list, int textId, String text) {
        idle();
        // Only rows currently attached as children are checked, so a row that has not been laid
        // out cannot be tapped; the match is on exact text, and each child must contain textId.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(textId);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Forgets the screens started so far. */
    public static void forgetStartedScreens() {
        // Each getNextStartedActivity call removes one intent from the queue, so looping until
        // null empties it.
        while (shadowOf(application()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The next screen started since the last look, waiting for a server answer if needed. */
    public static Intent startedScreen(Class<? extends Activity> screen) {
        // A one-element array lets the lambda below store the intent it takes, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Each check removes one intent; the first non-null one is kept, so if a different screen
        // starts first the class check fails instead of skipping it.
        idleUntil(() -> (started[0] = shadowOf(application()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * shadowOf needs an Application, so the app() value is cast here.
     */
    private static Application application() {
        return (Application) app();
    }

    /** Opens the category screen of a signed-in user. */
    public static ProjectCategoryActivityForProgressReport categoryScreen() {
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ProjectCategoryActivityForProgressReport.class).setup().get();
    }

    /** As a user does it: picks the budget head by name and taps "Show progress map". */
    public static void pickHeadAndShowMap(ProjectCategoryActivityForProgressReport activity, String headName) {
        // The row tap comes first so a head is chosen; started screens are cleared afterwards so
        // the next startedScreen sees only the screen started by the button.
        tapRow(activity.findViewById(R.id.projecetCategoryListView), R.id.txtProjectCategory, headName);
        forgetStartedScreens();
        activity.findViewById(R.id.btnGoToInspection).performClick();
    }
}
