/*
 * Robolectric tests run a whole scan through MainActivity. They set up fake apps and USB debugging
 * with TestApps, click the scan button, and move the main looper's clock forward with idle so the
 * scan advances step by step. The first test checks per-app progress, that a paused activity halts
 * the scan, the stored results both live and after a reload, and the result and main screens. The
 * second test checks the screens after a scan that finds nothing.
 */
package com.ixriria.antivirus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.antivirus.TestApps;
import com.ixriria.antivirus.ui.main.MainActivity;
import com.ixriria.antivirus.ui.main.scan.results.ResultsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import mobi.vivvsecurity.uk.R;

import unnamed.AppProblem;
import unnamed.ScanResults;
import unnamed.SystemProblem;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static void idle(long millis) {
        // Runs the main looper tasks that fall due within the next millis of simulated time, so
        // timed scan steps happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageRes(MainActivity activity, int id) {
        // Reads the resource id the shown drawable was created from, so icons can be compared as
        // plain ints.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scanNowStepsThroughTheAppsThenStoresAndShowsTheProblems() {
        TestApps.installThree();
        TestApps.usbDebugging(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        View scanButton = activity.findViewById(R.id.btnScan);
        scanButton.performClick();
        // The button stays disabled while the scan runs and must be enabled again once results
        // show.
        assertFalse(scanButton.isEnabled());
        // Polls in 10 ms steps, at most 100 of them or one simulated second, until the first app
        // is counted.
        for (int i = 0; i < 100 && text(activity, R.id.tvScannedCount).equals("0"); i++) {
            idle(10);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vgScanning).getVisibility());
        assertEquals("1", text(activity, R.id.tvScannedCount));
        // One of three apps done is 33% after rounding down, shown both as text and as progress
        // bar value.
        assertEquals("33%", text(activity, R.id.tvProgressPercent));
        assertEquals(33, ((ProgressBar) activity.findViewById(R.id.pbProgress)).getProgress());

        // The count stays at 1 through a second of pause and reaches 2 within 50 ms of resuming,
        // so the scan stops and restarts with the activity.
        controller.pause();
        idle(1000);
        assertEquals("1", text(activity, R.id.tvScannedCount));
        controller.resume();
        idle(50);
        assertEquals("2", text(activity, R.id.tvScannedCount));
        idle(1000);

        ScanResults results = activity.getScanResults();
        Set<Object> expected = new HashSet<>();
        expected.add(new AppProblem("com.example.ads", null, null, false, false));
        expected.add(new AppProblem("com.example.sideload", null, null, false, false));
        expected.add(new SystemProblem());
        // Compared as sets so result order does not matter; with USB debugging switched on above,
        // a SystemProblem is expected besides the two app problems.
        assertEquals(expected, new HashSet<Object>(results.getItems()));
        // as the app finds them when it starts again
        ScanResults reloaded = TestApps.reloaded().getScanResults();
        assertEquals(expected, new HashSet<Object>(reloaded.getItems()));
        // The cast expects the first reloaded problem to be an app problem, and its ad list must
        // still hold the ad activity after the reload.
        assertTrue(((AppProblem) reloaded.getProblems().get(0)).getAds().contains(TestApps.AD_ACTIVITY));

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ResultsFragment);
        assertEquals("3 threats found", text(activity, R.id.tvCount));
        assertTrue(scanButton.isEnabled());

        activity.goToMain();
        idle(10);
        assertEquals("3 unresolved threats", text(activity, R.id.tvState));
        assertEquals(R.drawable.ic_shield_risk_high, imageRes(activity, R.id.ivShield));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnResolve).getVisibility());
        // Uses minute precision in the label's own format, and passes the actual label as the
        // failure message.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy - HH:mm"));
        assertTrue(text(activity, R.id.tvLastScan), text(activity, R.id.tvLastScan).startsWith("Last scan: " + now));
    }

    @Test
    public void aScanWithNothingToReportShowsProtected() {
        TestApps.app("com.example.clean", "com.android.vending", null, "android.permission.CAMERA");
        TestApps.usbDebugging(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.btnScan).performClick();
        // One simulated second brings the results screen with no threats; 2500 ms more bring back
        // the main screen, showing the protected state with the button enabled.
        idle(1000);
        assertEquals("No threats found", text(activity, R.id.tvTitle));
        assertEquals(R.drawable.ic_ok, imageRes(activity, R.id.ivIcon));
        idle(2500);
        assertEquals(0, activity.getScanResults().getCount());
        assertEquals("You are protected", text(activity, R.id.tvState));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vgScanState).getVisibility());
        assertTrue(activity.findViewById(R.id.btnScan).isEnabled());
    }
}
