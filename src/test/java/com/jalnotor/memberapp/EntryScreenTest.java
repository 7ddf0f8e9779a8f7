/*
 * Opens the entry chooser screen and checks that its three login buttons show, that the events
 * count loads and the advertisement dialog appears with three pages, and that each button and the
 * events tile start their screen.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalnotor.memberapp.activity.ChoiseTypeActivity;
import com.jalnotor.memberapp.activity.FormActivity;
import com.jalnotor.memberapp.activity.LoginActivity;
import com.jalnotor.memberapp.activity.NewAndEventActivity;
import com.jalnotor.memberapp.activity.UnderConstructionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EntryScreenTest extends AppTestBase {

    @Test
    public void entryScreenShowsEventsCountAdvertisementsAndOpensEachPath() {
        ChoiseTypeActivity activity = launch(ChoiseTypeActivity.class);
        assertTrue(activity.findViewById(R.id.tv_student_login_button).isShown());
        assertTrue(activity.findViewById(R.id.tv_franchise_login_button).isShown());
        assertTrue(activity.findViewById(R.id.tv_admin_login_button).isShown());

        // The events count and the advertisement dialog both arrive after launch, so each one is
        // polled.
        waitFor("events count", () -> text(activity, R.id.tv_events_dashboard).equals("14"));
        waitFor("advertisements", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, ((ViewPager) dialog.findViewById(R.id.vp_advertisement)).getAdapter().getCount());

        click(activity, R.id.tv_student_login_button);
        // The student login opens the exam form with fromStudent set to true; the dashboard's exam
        // item leaves it unset.
        assertTrue(follow(activity, FormActivity.class).getIntent().getBooleanExtra("fromStudent", false));
        click(activity, R.id.tv_franchise_login_button);
        follow(activity, LoginActivity.class);
        click(activity, R.id.tv_admin_login_button);
        follow(activity, UnderConstructionActivity.class);
        click(activity, R.id.ll_event_dashboard);
        follow(activity, NewAndEventActivity.class);
    }
}
