/*
 * Holds the app's pages in one container and starts the monitoring service. The scan page is added
 * once without a back-stack entry; every other page replaces it and goes on the back stack, and
 * the Up arrow follows that stack. Scans run through MonitorShieldService with this activity as
 * the listener, and it passes each event on to whichever page last set itself as scanListener. The
 * result and ignored stores come from the shared app graph, so pages read the same objects the
 * service writes.
 */
package com.ixriria.antivirus.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.services.MonitorShieldService;
import com.ixriria.antivirus.ui.main.ignored.IgnoredProblemsFragment;
import com.ixriria.antivirus.ui.main.scan.results.ResultsFragment;
import com.ixriria.antivirus.ui.main.scan.results.details.InfoAppFragment;

import java.util.List;
import java.util.Set;

import mobi.vivvsecurity.uk.R;

import unnamed.IgnoredProblems;
import unnamed.Injection;
import unnamed.ScanResults;

/**
 * Hosts the scan screen and the pages opened from it, one at a time in one container.
 */
public class MainActivity extends Activity implements MonitorShieldService.ScanListener {
    /**
     * Kept for pages that change the menu; null until onCreateOptionsMenu has run.
     */
    private Menu menu;
    /**
     * The page that receives scan events; while this is null, the events are dropped.
     */
    private MonitorShieldService.ScanListener scanListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Up shows while any page sits on the back stack and hides when only the scan page is
        // left.
        getFragmentManager().addOnBackStackChangedListener(() -> getActionBar()
                .setDisplayHomeAsUpEnabled(getFragmentManager().getBackStackEntryCount() > 0));
        // After a recreation the fragment manager restores the scan page itself; adding it again
        // would put a second one in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new ScanFragment()).commit();
        }
        // Runs on each creation; a service that is already running gets no second instance.
        startService(new Intent(this, MonitorShieldService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts as Back and pops one page.
                onBackPressed();
                return true;
            case R.id.action_ignored:
                IgnoredProblemsFragment fragment = new IgnoredProblemsFragment();
                // The page gets the ignored store before it is shown.
                fragment.setIgnoredProblems(this, getTrustedItems());
                showPage(fragment, null);
                return true;
            case R.id.action_settings:
                openSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * The page under that tag; when there is none, the results or details page is created for it
     * and shown. The transaction runs later, so the caller can hand the page its data first.
     */
    public Fragment findFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if ("ResultFragmentTag".equals(tag)) {
                fragment = new ResultsFragment();
            } else if ("InfoFragmentTag".equals(tag)) {
                fragment = new InfoAppFragment();
            } else {
                // Only the results and details tags are known; any other absent tag gives null and
                // shows nothing.
                return null;
            }
            // Once this transaction has run, findFragmentByTag returns the page, so later calls
            // reuse it rather than creating another.
            showPage(fragment, tag);
        }
        return fragment;
    }

    private void showPage(Fragment fragment, String tag) {
        // Replacing keeps one page in the container, and the back-stack entry lets Back restore
        // the previous page.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void startScan(MonitorShieldService.ScanListener listener) {
        // The listener is set first because the scan reports synchronously, inside the call below.
        setScanListener(listener);
        // The activity, not the page, is the service's listener, so events pass through the relay
        // methods below.
        MonitorShieldService.scan(this, this);
    }

    public void setScanListener(MonitorShieldService.ScanListener listener) {
        scanListener = listener;
    }

    @Override
    public void onProblemFound(IProblem problem) {
        if (scanListener != null) {
            scanListener.onProblemFound(problem);
        }
    }

    @Override
    public void onScanComplete(List<PackageInfo> apps, Set<IProblem> problems) {
        if (scanListener != null) {
            scanListener.onScanComplete(apps, problems);
        }
    }

    public Set<IProblem> getProblems() {
        return getScanResults().getItems();
    }

    public ScanResults getScanResults() {
        return Injection.provideProblemRepository(this);
    }

    public IgnoredProblems getTrustedItems() {
        return Injection.provideIgnoredProblems(this);
    }

    /**
     * Back to the scan screen.
     */
    public void goToMain() {
        // Pops every back-stack entry, leaving only the scan page, which was added without one.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void onProblemsCleared() {
        goToMain();
    }

    /**
     * A page above the scan screen shows: the Up arrow leads back.
     */
    public void onPageResumed() {
        // Turns Up on directly; the next back-stack change sets it again from the entry count.
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void openSettings() {
        // Opens the system's app details screen for this package.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }
}
