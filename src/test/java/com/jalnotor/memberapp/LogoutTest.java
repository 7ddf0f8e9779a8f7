/*
 * Checks the logout confirmation in the drawer of a logged-in member's dashboard. The negative
 * button closes the dialog and keeps the stored login, and the positive button clears the login
 * and starts the entry screen as a new task. The same SessionManager is read after each choice,
 * and each dialog is taken as the latest one Robolectric recorded.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jalnotor.memberapp.activity.ChoiseTypeActivity;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogoutTest extends AppTestBase {

    @Test
    public void memberLogsOutFromTheDrawerAfterConfirming() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

        // "No" keeps the member logged in
        DashboardTest.drawerItem(dashboard, R.id.action_logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout", shadowOf(ask).getTitle().toString());
        assertEquals("Are you sure you want to logout?", shadowOf(ask).getMessage().toString());
        // "No" must leave no started activity and a non-null login model.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertNotNull(session.getLoginModel());

        // "Yes" clears the session and opens the entry screen as a new task
        DashboardTest.drawerItem(dashboard, R.id.action_logout);
        // The dialog is looked up again because each drawer tap shows a new one, and the main
        // looper is idled so the click's queued work runs before the session is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(session.getLoginModel());
        // peek leaves the intent queued, so follow can still open it below.
        Intent entry = shadowOf(dashboard).peekNextStartedActivity();
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two task flags are compared, so extra flags on the intent do not fail the
        // check.
        assertEquals(newTask, entry.getFlags() & newTask);
        follow(dashboard, ChoiseTypeActivity.class);
    }
}
