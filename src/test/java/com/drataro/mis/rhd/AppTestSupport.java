package com.drataro.mis.rhd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.drataro.mis.rhd.datasource.DatabaseHelper;
import com.drataro.mis.rhd.preference.MyPreferences;
import com.drataro.mis.rhd.retrofit.RetrofitApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared steps of the app's tests: the server stand-in on a free port (one for the whole run,
 * found through the app's own server setting), a fresh app state for each test, waiting for the
 * server's answers, and signing in through LoginActivity as a user does.
 */
public final class AppTestSupport {

    public static final String ENGINEER = "engineer";
    public static final String ENGINEER_PASSWORD = "engineer123";
    public static final String INSPECTOR = "inspector";
    public static final String INSPECTOR_PASSWORD = "inspector123";

    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in once, points the app at it and clears what a previous test left
     * in the app's singletons (preferences and database of an earlier application).
     */
    public static void freshApp() {
        if (System.getProperty(RetrofitApiClient.SERVER_URL_SETTING) == null) {
            System.setProperty(RetrofitApiClient.SERVER_URL_SETTING, StubServer.start(0).baseUrl());
        }
        clearStatic(MyPreferences.class, "myPreferences");
        clearStatic(DatabaseHelper.class, "instance");
        ((Map<?, ?>) readStatic(FileProvider.class, "sCache")).clear();
    }

    private static Object readStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static MyPreferences preferences() {
        return MyPreferences.getPreferences(app());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int rowCount(String table) {
        Cursor cursor = DatabaseHelper.getInstance(app()).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Takes the device offline for the rest of the test. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Types the user and password into LoginActivity's form and taps "Login". */
    public static LoginActivity submitLogin(String user, String password, boolean rememberMe) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        if (rememberMe) {
            activity.findViewById(R.id.chkRememberMe).performClick();
        }
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** Signs in through the form and waits until the master data sync has finished. */
    public static void signIn(String user, String password) {
        submitLogin(user, password, false);
        idleUntil(() -> rowCount("report_type_details") > 0);
        shadowOf((Application) app()).clearNextStartedActivities();
    }

    public static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
