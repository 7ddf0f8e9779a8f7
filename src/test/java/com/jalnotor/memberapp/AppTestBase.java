package com.jalnotor.memberapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.material.navigation.NavigationView;
import com.jalnotor.memberapp.activity.DashboardActivity;
import com.jalnotor.memberapp.activity.FormActivity;
import com.jalnotor.memberapp.activity.LoginActivity;
import com.jalnotor.memberapp.activity.StudentDashboard;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, reached through the app's
 * own URLs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        // Started once per test class, before any screen makes a request.
        BackendServer.start();
    }

    /** Creates the manifest's content providers (Picasso's), as the device does at start. */
    @Before
    public void installProviders() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
        // Class.forName needs every manifest provider on the test classpath; a missing class fails
        // setup for every test.
        for (ProviderInfo provider : packageInfo.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Idles the main looper until the condition holds, so that network answers reach the screen. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 20 seconds in all; each round idles, checks, then sleeps 20 ms so that the backend's
        // threads can answer.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first so that callbacks already posted run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * As waitFor, but also moves the clock on: Picasso hands its loaded pictures to the screen in
     * batches after a delay on its own looper, which runs on Robolectric's clock.
     */
    protected static void waitForImage(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // 100 ms of clock per round moves the delayed image batches forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets requests in flight finish, for checks that nothing changed. */
    protected static void settle() {
        // 25 rounds of 20 ms, about half a second of real time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps while every backend request fails, as in an outage. */
    protected static void whileBackendFails(Runnable steps) {
        // Cleared in finally so that a failing step cannot leave later tests in the outage.
        System.setProperty(BackendServer.FAILING, "true");
        try {
            steps.run();
        } finally {
            System.clearProperty(BackendServer.FAILING);
        }
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Opens the screen that the activity started last, as the device would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        // Compares class names so that a wrong screen fails naming both, not as a cast error
        // later.
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        // Launched with the started intent, so its extras reach the new screen.
        return launch(expected, intent);
    }

    /** Logs a franchise member in through the login screen and opens the dashboard it starts. */
    protected static DashboardActivity loginMember(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_user_login, user);
        type(login, R.id.et_password_login, password);
        click(login, R.id.tv_signin_button);
        // The login answer arrives asynchronously; peek leaves the intent for follow to take.
        waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, DashboardActivity.class);
    }

    /** Logs a student in through the student form and opens the student dashboard it starts. */
    protected static StudentDashboard loginStudent(String formNumber, String dob) {
        FormActivity form = launch(FormActivity.class, new Intent().putExtra("fromStudent", true));
        type(form, R.id.et_formNum_login, formNumber);
        type(form, R.id.et_dob_login, dob);
        click(form, R.id.tv_procced_button);
        waitFor("the student dashboard", () -> shadowOf(form).peekNextStartedActivity() != null);
        return follow(form, StudentDashboard.class);
    }

    /** Taps an item of the screen's drawer menu. */
    protected static void drawerItem(Activity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nv_navigration_View);
        // performIdentifierAction answers false when no item has that id or nothing handles it.
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Taps the date field and picks the date (month from 0) in the calendar that it opens. */
    protected static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by OK runs the app's own date listener, as a user's pick would.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the first visible TextView in the tree whose text is the given one. */
    protected static TextView findText(View root, String value) {
        // isShown needs the view and every ancestor visible; the search is depth-first, in child
        // order.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(value)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
