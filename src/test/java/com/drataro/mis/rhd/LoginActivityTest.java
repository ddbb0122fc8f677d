/*
 * Checks the sign-in screen: a good sign-in fills preferences and the master-data tables, then
 * moves on to the scope screen, while an empty field, a wrong password and no network each give
 * their own toast. The remember-me test moves the stored login date back one day to show that the
 * saved session only lasts for that day. The last test reads the Bengali names straight from the
 * local database.
 */
package com.drataro.mis.rhd;

import static com.drataro.mis.rhd.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mis.rhd.activity.PermittedScopeActivity;
import com.drataro.mis.rhd.datasource.DatabaseHelper;
import com.drataro.mis.rhd.preference.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Signing in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        freshApp();
    }

    @Test
    public void signInStoresTheProfileSyncsMasterDataAndOpensTheScopes() {
        LoginActivity activity = submitLogin(ENGINEER, ENGINEER_PASSWORD, false);
        // Master data arrives after the sign-in itself, so the test waits until
        // report_type_details has rows before checking the other tables.
        idleUntil(() -> rowCount("report_type_details") > 0);

        MyPreferences preferences = preferences();
        assertEquals("engineer", preferences.getLoginId());
        assertFalse(preferences.getUserName().isEmpty());
        assertFalse(preferences.getToken().isEmpty());
        assertFalse(preferences.getMAX_CAPTURE_IMAGE().isEmpty());
        // The scopes and offices are stored as text, and the checks only look for a known entry
        // inside it.
        assertTrue(preferences.getPermittedScopes().contains("ProgressReport"));
        assertTrue(preferences.getPermittedOffices().contains("OfficeName"));
        for (String table : new String[]{"pms_cc_budget", "observation_checklist", "obstacle_checklist",
                "opinion_type_radio_checklist", "report_types"}) {
            assertTrue(table, rowCount(table) > 0);
        }
        assertEquals(PermittedScopeActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
        // The login screen finishes, so it does not stay behind the scope screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldWrongPasswordAndOfflineEachGiveTheirMessage() {
        submitLogin(ENGINEER, "", false);
        assertEquals(app().getString(R.string.msgWrongUserPass), latestToast());

        LoginActivity wrong = submitLogin(ENGINEER, "not-the-password", false);
        // A wrong password gets the server's message, opens no screen and leaves the token empty.
        idleUntil(() -> "Invalid user and password".equals(latestToast()));
        assertNull(nextStartedActivity(wrong));
        assertEquals("", preferences().getToken());

        goOffline();
        // Offline, even valid credentials get only the connection message.
        submitLogin(ENGINEER, ENGINEER_PASSWORD, false);
        assertEquals(app().getString(R.string.msgInternetConnection), latestToast());
    }

    @Test
    public void rememberMeSkipsTheFormOnlyOnTheDayOfSignIn() {
        submitLogin(ENGINEER, ENGINEER_PASSWORD, true);
        idleUntil(() -> rowCount("report_type_details") > 0);
        assertEquals("1", preferences().getRememberMeFlag());

        // Opened on the day of sign-in with the flag set, the screen goes straight to the scopes.
        LoginActivity sameDay = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PermittedScopeActivity.class.getName(), nextStartedActivity(sameDay).getComponent().getClassName());

        // Yesterday's date, in the dd-MM-yyyy form used for the stored login date; 86,400,000 ms
        // is one day.
        String yesterday = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 86_400_000L));
        preferences().setLoginDate(yesterday);
        // On a later day the screen restarts itself and clears the remember flag and the token, so
        // the user has to sign in again.
        LoginActivity nextDay = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = nextStartedActivity(nextDay);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", preferences().getRememberMeFlag());
        assertEquals("", preferences().getToken());
    }

    @Test
    public void forgotPasswordShowsItsToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnForgotPassword).performClick();
        assertEquals("System Not Ready!!", latestToast());
    }

    @Test
    public void signInStoresTheBengaliNamesOfTheMasterData() {
        signIn(ENGINEER, ENGINEER_PASSWORD);
        // Reads the name_bn columns directly to check that the Bengali text was stored intact.
        SQLiteDatabase db = DatabaseHelper.getInstance(app()).getReadableDatabase();
        assertEquals("বার্ষিক উন্নয়ন কর্মসূচি", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM pms_cc_budget WHERE id = 1", null));
        assertEquals("নিষ্কাশন", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM observation_checklist WHERE id = 1", null));
        assertEquals("ভূমি অধিগ্রহণ", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM obstacle_checklist WHERE id = 1", null));
        assertEquals("ভালো", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM opinion_type_radio_checklist WHERE id = 1", null));
        assertEquals("সাধারণ", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM report_types WHERE id = 1", null));
        assertEquals("মাসিক পর্যালোচনা", DatabaseUtils.stringForQuery(db, "SELECT name_bn FROM report_type_details WHERE id = 2", null));
    }
}
