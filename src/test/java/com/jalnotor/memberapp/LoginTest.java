package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInAndTheSessionIsKept() {
        DashboardActivity dashboard = loginMember("JN1001", "sunrise@123");
        assertEquals("JN1001", new SessionManager(RuntimeEnvironment.getApplication()).getLoginModel().getResponseData().getUnm());
        waitFor("the marquee", () -> text(dashboard, R.id.tv_marqueText_dashboard).length() > 0);
    }
}
