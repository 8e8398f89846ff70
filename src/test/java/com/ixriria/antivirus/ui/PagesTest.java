/*
 * Drives the main activity's pages with three apps installed and USB debugging on, which gives
 * three problems. scan() starts a scan, clicks resolve and runs pending main-thread work. The
 * tests cover the results list with its header rows and stale-row clicks, the details page of each
 * problem type, trust with its confirm dialog, ignore, uninstall through the system delete screen,
 * the system problem leaving once its setting is off, and restoring from the ignored list.
 * Persistence is checked through TestApps.reloaded, so a change kept only in memory fails.
 */
package com.ixriria.antivirus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixriria.antivirus.TestApps;
import com.ixriria.antivirus.ui.main.MainActivity;
import com.ixriria.antivirus.ui.main.ScanFragment;
import com.ixriria.antivirus.ui.main.ignored.IgnoredProblemsFragment;
import com.ixriria.antivirus.ui.main.scan.results.ResultsFragment;
import com.ixriria.antivirus.ui.main.scan.results.details.InfoAppFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import mobi.vivvsecurity.uk.R;

import unnamed.AppProblem;
import unnamed.SystemProblem;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * These bare instances must equal the stored problems for the same packages.
     */
    private static final AppProblem ADS = new AppProblem("com.example.ads", null, null, false, false);
    private static final AppProblem SIDELOAD = new AppProblem("com.example.sideload", null, null, false, false);

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void scanned() {
        TestApps.installThree();
        TestApps.usbDebugging(true);
        // setup takes the activity through create, start and resume, so it is ready for clicks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void scan() {
        activity.startScan(null);
        activity.findViewById(R.id.btnResolve).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rvItems);
        // A RecyclerView creates view holders only after layout. The fixed 1000 × 4000 size is
        // tall enough for the five rows the tests read; without it
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void openDetails(int position) {
        row(position).performClick();
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof InfoAppFragment);
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private boolean onScanScreen() {
        return activity.getFragmentManager().findFragmentById(R.id.container) instanceof ScanFragment;
    }

    @Test
    public void resolveListsTheAppsAndTheSystemProblemUnderHeaders() {
        scan();
        // The three threats are ads, sideload and USB debugging; the clean app asks only for the
        // camera and comes from Google Play.
        assertEquals("3 threats found", text(R.id.tvCount));
        // Header rows take adapter positions: 0 Applications, 1 ads, 2 sideload, 3 System, 4 USB
        // debugging.
        assertEquals("Applications", rowText(0, R.id.tvTitle));
        assertEquals("ads", rowText(1, R.id.tvTitle));
        assertEquals("High risk", rowText(1, R.id.tvRisk));
        // Risk text uses fixed ARGB colours, one for high risk and another for medium risk.
        assertEquals(0xFFC62828, ((TextView) row(1).findViewById(R.id.tvRisk)).getCurrentTextColor());
        assertEquals("sideload", rowText(2, R.id.tvTitle));
        assertEquals("Medium risk", rowText(2, R.id.tvRisk));
        assertEquals(0xFFE65100, ((TextView) row(2).findViewById(R.id.tvRisk)).getCurrentTextColor());
        assertEquals("System", rowText(3, R.id.tvTitle));
        assertEquals("USB debugging", rowText(4, R.id.tvTitle));

        View tapped = row(1);
        // Pausing and resuming refills the list, so the view taken before no longer has an adapter
        // position.
        controller.pause().resume();
        tapped.performClick(); // the list is being refilled: the row has no position
        idle();
        // The stale click is dropped and the results page stays open.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ResultsFragment);
    }

    @Test
    public void trustAsksThenMovesTheAppToTheIgnoredList() {
        scan();
        openDetails(1);
        assertEquals("ads", text(R.id.tvTitle));
        assertEquals("High risk", text(R.id.tvWarningLevel));
        assertEquals("Advertising", rowText(0, R.id.tvTitle));
        // ads is from Google Play and asks for no watched permission, so its only detail row is
        // Advertising.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvItems)).getAdapter().getItemCount());
        // An app problem shows the app buttons and hides the settings buttons; the system problem
        // shows the opposite.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonsAppContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonsConfigContainer).getVisibility());

        activity.findViewById(R.id.btnTrust).performClick();
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the dialog leaves the problem in place and the trust button usable again.
        assertTrue(activity.getScanResults().contains(ADS));
        assertTrue(activity.findViewById(R.id.btnTrust).isEnabled());

        activity.findViewById(R.id.btnTrust).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // reloaded reads from storage, so this checks that the move was saved, not only made in
        // memory.
        assertFalse(TestApps.reloaded().getScanResults().contains(ADS));
        assertTrue(TestApps.reloaded().getIgnoredProblems().contains(ADS));
        assertTrue(onScanScreen());
    }

    @Test
    public void uninstallOpensTheSystemScreenAndDropsOnlyAnAppReallyGone() {
        scan();
        openDetails(2);
        // sideload's detail rows are its SMS permission and its install source outside Google
        // Play.
        assertEquals(Arrays.asList("Reads your SMS", "Not from Google Play"),
                Arrays.asList(rowText(0, R.id.tvTitle), rowText(1, R.id.tvTitle)));
        activity.findViewById(R.id.btnUninstall).performClick();
        // Uninstall only opens the system delete screen for the package URI; the problem stays
        // until the app is really gone.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.sideload", intent.getDataString());
        // The package is still installed on resume, so the problem is kept and the scan screen is
        // shown.
        controller.pause().resume();
        idle();
        assertTrue(activity.getScanResults().contains(SIDELOAD));
        assertTrue(onScanScreen());

        activity.findViewById(R.id.btnResolve).performClick();
        idle();
        openDetails(2);
        activity.findViewById(R.id.btnUninstall).performClick();
        // The package is deleted before resume, as if the user had confirmed the system dialog.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.sideload");
        controller.pause().resume();
        idle();
        assertFalse(TestApps.reloaded().getScanResults().contains(SIDELOAD));
        assertTrue(onScanScreen());

        activity.findViewById(R.id.btnResolve).performClick();
        idle();
        openDetails(1);
        // ads is deleted without tapping uninstall, and it is still dropped on resume, so the
        // check on resume covers any open details page.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.ads");
        controller.pause().resume();
        idle();
        assertFalse(TestApps.reloaded().getScanResults().contains(ADS));
        assertTrue(onScanScreen());
    }

    @Test
    public void ignoreMovesTheProblemAtOnce() {
        scan();
        openDetails(2);
        activity.findViewById(R.id.btnIgnore).performClick();
        idle();
        assertFalse(TestApps.reloaded().getScanResults().contains(SIDELOAD));
        assertTrue(TestApps.reloaded().getIgnoredProblems().contains(SIDELOAD));
        assertTrue(onScanScreen());
    }

    @Test
    public void theSystemProblemOpensItsSettingsAndLeavesOnceTheSettingIsOff() {
        scan();
        openDetails(4);
        assertEquals("USB debugging", rowText(0, R.id.tvTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonsAppContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonsConfigContainer).getVisibility());
        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // With the setting off, the next resume finds the system problem unavailable and removes
        // it.
        TestApps.usbDebugging(false);
        controller.pause().resume();
        idle();
        assertFalse(TestApps.reloaded().getScanResults().contains(new SystemProblem()));
        assertTrue(onScanScreen());
    }

    @Test
    public void theMenuOpensTheIgnoredListWhereAProblemGoesBack() {
        // Ignored problems are seeded before the scan so that the scan leaves them out; both show
        // in the ignored list.
        activity.getTrustedItems().add(SIDELOAD);
        activity.getTrustedItems().add(new SystemProblem());
        activity.startScan(null);
        shadowOf(activity).clickMenuItem(R.id.action_ignored);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof IgnoredProblemsFragment);
        assertEquals("2 ignored", text(R.id.tvCount));

        View first = row(0);
        first.performClick();
        // The confirm message uses the app's label, sideload.
        assertEquals("Scan this app again: sideload", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        first.performClick(); // the row just removed has no position
        // The list shrinks at once, and the problem is saved back into the scan results.
        assertEquals("1 ignored", text(R.id.tvCount));
        assertTrue(TestApps.reloaded().getScanResults().contains(SIDELOAD));
        assertFalse(TestApps.reloaded().getIgnoredProblems().contains(SIDELOAD));

        // Unlike the results list, the ignored list has no header rows, so the remaining system
        // problem is at position 0.
        row(0).performClick();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApps.reloaded().getScanResults().contains(new SystemProblem()));
        // Once the last ignored problem is restored, the page returns to the scan screen.
        assertTrue(onScanScreen());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The settings menu opens the system details screen for the app's own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:mobi.vivvsecurity.uk", intent.getDataString());
    }
}
