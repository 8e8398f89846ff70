/*
 * Starts the app from the splash screen in Robolectric with nothing stored. It checks that the
 * splash hands off to the main activity and finishes itself. It then checks that the main activity
 * shows the scan fragment in its never-scanned state, with the resolve button hidden, that it has
 * a menu and that it starts the monitoring service.
 */
package com.ixriria.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixriria.antivirus.services.MonitorShieldService;
import com.ixriria.antivirus.ui.main.MainActivity;
import com.ixriria.antivirus.ui.main.ScanFragment;
import com.ixriria.antivirus.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.vivvsecurity.uk.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheScanScreenNeverScanned() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // The shadow records the intent that the splash started. Passing it to buildActivity
        // launches the main activity the way the splash asked for.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ScanFragment);
        // These texts match the default English resources, so a change to those strings breaks the
        // test.
        assertEquals("Last scan: never", ((TextView) main.findViewById(R.id.tvLastScan)).getText().toString());
        assertEquals("Run your first analysis", ((TextView) main.findViewById(R.id.tvState)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btnResolve).getVisibility());
        assertNotNull(main.getMenu());
        assertEquals(MonitorShieldService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
