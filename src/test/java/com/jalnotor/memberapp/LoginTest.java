/*
 * Drives the login screen in Robolectric through three cases: a member login that ends on the
 * dashboard with a stored session, blank-field checks that must neither start a screen nor store a
 * session, and a rejected password that leaves the screen open. Each case is built from
 * AppTestBase helpers for launching, typing, clicking and waiting. The stored login is read back
 * through a fresh SessionManager on the application context, so each check sees what was saved.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.LoginActivity;
import com.jalnotor.memberapp.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInAndTheSessionIsKept() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        // A new SessionManager over the application context reads the saved login, so this check
        // covers what was stored and not only what the screen showed.
        assertEquals("JN1001", new SessionManager(RuntimeEnvironment.getApplication()).getLoginModel().getResponseData().getUnm());
        assertTrue(dashboard.getIntent().getBooleanExtra("isFromLogin", false));
        int flags = dashboard.getIntent().getFlags();
        // Masking with the two flags ignores any other flags on the intent, so the check passes
        // only when both NEW_TASK and CLEAR_TASK are set and the dashboard replaced the login
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("Welcome Sunrise Computer Centre, Jaipur! New ADCA batch starts on 1st of next month.", ShadowToast.getTextOfLatestToast());
        // The marquee text is filled after launch, so the test polls for it instead of reading it
        // at once.
        waitFor("the marquee", () -> text(dashboard, R.id.tv_marqueText_dashboard).length() > 0);
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() {
        // A separate screen covers each case (both fields blank, user name only, password only),
        // so errors from one case cannot carry over into another.
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_signin_button);
        assertEquals("Please enter user name", error(login, R.id.tl_user_login));
        assertEquals("Please enter password", error(login, R.id.tl_password_login));
        // a field filled since the last tap no longer shows its error
        type(login, R.id.et_user_login, "JN1001");
        click(login, R.id.tv_signin_button);
        assertNull(error(login, R.id.tl_user_login));

        LoginActivity userOnly = launch(LoginActivity.class);
        type(userOnly, R.id.et_user_login, "JN1001");
        click(userOnly, R.id.tv_signin_button);
        assertNull(error(userOnly, R.id.tl_user_login));
        assertEquals("Please enter password", error(userOnly, R.id.tl_password_login));

        LoginActivity passwordOnly = launch(LoginActivity.class);
        type(passwordOnly, R.id.et_password_login, "sunrise@123");
        click(passwordOnly, R.id.tv_signin_button);
        assertEquals("Please enter user name", error(passwordOnly, R.id.tl_user_login));
        assertNull(error(passwordOnly, R.id.tl_password_login));

        // Settling first lets any work queued by the clicks run before the test checks that there
        // is no toast, no started screen and no stored login.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(userOnly).getNextStartedActivity());
        assertNull(shadowOf(passwordOnly).getNextStartedActivity());
        // Null means none of the three blank-field attempts saved a login.
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginModel());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_user_login, "JN1001");
        type(login, R.id.et_password_login, "lotus@456");
        click(login, R.id.tv_signin_button);
        // The toast appears only once the server answers, so the test waits for any toast before
        // it compares the text.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a rejected password the login screen must stay open so the user can try again.
        assertFalse(login.isFinishing());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginModel());
    }

    /**
     * Turns a TextInputLayout's error into a String and keeps null when no error is shown, so
     * assertNull can confirm that a field's error was cleared.
     */
    private static String error(LoginActivity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
