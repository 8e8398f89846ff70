/*
 * Decides which installed apps and device states count as problems, and keeps the stored results
 * current. A scan walks the installed packages and runs checkApp on each against rules parsed from
 * a bundled JSON resource. It then saves the found set and the scan time, and reports to a
 * ScanListener on the calling thread before returning. While the service exists, a package
 * broadcast receiver sends installs and removals to the same checkApp and the same shared results
 * store, so full scans and single edits write to one object.
 */
package com.ixriria.antivirus.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriria.antivirus.data.network.response.RuleResponse;
import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.domain.scanner.Permission;

import org.threeten.bp.LocalDateTime;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mobi.vivvsecurity.uk.R;

import unnamed.AppProblem;
import unnamed.IgnoredProblems;
import unnamed.Injection;
import unnamed.ProblemLookup;
import unnamed.ScanPresenter;
import unnamed.ScanResults;
import unnamed.SystemProblem;

/**
 * Runs scans and, while it runs, the real-time shield that checks every app installed and drops
 * the problem of every app removed.
 */
public class MonitorShieldService extends Service implements PackageBroadcastReceiver.PackageListener {
    /**
     * Activities and requested permissions must be loaded because checkApp reads both from the
     * PackageInfo; without these flags those arrays come back null and only package rules could
     * match.
     */
    private static final int PACKAGE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS;
    /**
     * Installer package name that marks an app as installed from Google Play.
     */
    private static final String GOOGLE_PLAY = "com.android.vending";
    /**
     * An app that requests any of these is flagged, even with no rule matching it, unless Google
     * Play installed it.
     */
    private static final List<String> WATCHED_PERMISSIONS = Arrays.asList(
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_SMS",
            "android.permission.WRITE_SMS",
            "android.permission.SEND_SMS",
            "com.android.browser.permission.READ_HISTORY_BOOKMARKS",
            "com.android.browser.permission.WRITE_HISTORY_BOOKMARKS",
            "android.permission.CALL_PHONE",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA");

    /**
     * Registered in onCreate and unregistered in onDestroy, so install and removal events arrive
     * only while the service exists.
     */
    private PackageBroadcastReceiver packageReceiver;

    /**
     * Scans every installed non-system app but this one and the ignored ones, and the device;
     * stores the problems found as the scan results, then reports them.
     */
    public static void scan(Context context, ScanListener listener) {
        IgnoredProblems ignored = Injection.provideIgnoredProblems(context);
        List<RuleResponse> rules = loadRules(context);
        List<PackageInfo> apps = new ArrayList<>();
        Set<IProblem> problems = new LinkedHashSet<>();
        for (PackageInfo app : context.getPackageManager().getInstalledPackages(PACKAGE_FLAGS)) {
            // System apps, this app itself and apps whose problem the user ignored are neither
            // checked nor listed in apps.
            if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || app.packageName.equals(context.getPackageName())
                    || ProblemLookup.containsPackage(app.packageName, ignored.getItems())) {
                continue;
            }
            apps.add(app);
            // The one parsed rule list is reused for every app in this scan.
            AppProblem problem = checkApp(context, app, rules);
            if (problem != null) {
                problems.add(problem);
            }
        }
        SystemProblem systemProblem = new SystemProblem();
        // The device-level problem is added after the app problems, so it comes last in the
        // insertion-ordered set.
        if (systemProblem.isAvailable(context) && !ignored.contains(systemProblem)) {
            problems.add(systemProblem);
        }

        // The found set is stored and persisted before any listener call, so it is already saved
        // when the listener hears of it.
        ScanResults scanResults = Injection.provideProblemRepository(context);
        scanResults.setProblems(problems);
        scanResults.save();
        // ScanPresenter parses this time back, and its presence moves the scan screen out of the
        // first-analysis state.
        Injection.providePreferences(context).edit()
                .putString(ScanPresenter.KEY_LAST_SCAN, LocalDateTime.now().toString()).apply();

        // Each problem is reported one at a time, then the whole set with the checked apps, all
        // before scan returns.
        for (IProblem problem : problems) {
            listener.onProblemFound(problem);
        }
        listener.onScanComplete(apps, problems);
    }

    /**
     * Reads the raw resource anew on each call, so each scan and each install check parses the
     * rules again.
     */
    private static List<RuleResponse> loadRules(Context context) {
        InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.rules));
        return new Gson().fromJson(reader, new TypeToken<List<RuleResponse>>() {
        }.getType());
    }

    /**
     * The app's problem, or null when a whitelist rule names it or nothing is wrong with it: an
     * app is a problem when a blacklist rule names it, it holds an ad activity, or it requests a
     * watched permission and was not installed from Google Play.
     */
    static AppProblem checkApp(Context context, PackageInfo app, List<RuleResponse> rules) {
        Set<String> activities = new HashSet<>();
        // activities is null when the app declares none.
        if (app.activities != null) {
            for (ActivityInfo activity : app.activities) {
                activities.add(activity.name);
            }
        }
        boolean blacklisted = false;
        Set<String> ads = new LinkedHashSet<>();
        // A whitelist package rule ends the check at once with null, even after a blacklist rule
        // for the same package matched; e.g. rules [blacklist X, whitelist X] give null for X.
        for (RuleResponse rule : rules) {
            if (rule.isDeleted) {
                continue;
            }
            if (rule.type == RuleResponse.TYPE_PACKAGE && rule.title.equals(app.packageName)) {
                if (rule.typeOfList == RuleResponse.WHITELIST) {
                    return null;
                }
                blacklisted = true;
            } else if (rule.type == RuleResponse.TYPE_ACTIVITY && rule.typeOfList == RuleResponse.BLACKLIST
                    && activities.contains(rule.title)) {
                // Activity rules count only when they are blacklist rules naming an activity the
                // app declares; matches keep rule order without repeats.
                ads.add(rule.title);
            }
        }
        Set<Permission> permissions = new LinkedHashSet<>();
        // requestedPermissions is null for an app that requests none.
        if (app.requestedPermissions != null) {
            for (String permission : app.requestedPermissions) {
                if (WATCHED_PERMISSIONS.contains(permission)) {
                    permissions.add(new Permission(permission, true));
                }
            }
        }
        // The installer name can be null for a sideloaded app; calling equals on the constant
        // turns that into false instead of throwing.
        boolean fromGooglePlay = GOOGLE_PLAY.equals(context.getPackageManager().getInstallerPackageName(app.packageName));
        // E.g. an app requesting CAMERA, installed outside Google Play, with no rule hit, is a
        // problem but not high risk; the same app from Google Play gives null.
        if (blacklisted || !ads.isEmpty() || (!permissions.isEmpty() && !fromGooglePlay)) {
            return new AppProblem(app.packageName, ads, permissions, fromGooglePlay, blacklisted);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageReceiver = new PackageBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and a filter without this scheme matches no
        // intent that has data, so the receiver would never fire.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onPackageAdded(Intent intent) {
        // The broadcast data is a package: URI; its scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        // Ignored apps are skipped, as in a full scan.
        if (ProblemLookup.containsPackage(packageName, Injection.provideIgnoredProblems(this).getItems())) {
            return;
        }
        try {
            // Throws NameNotFoundException when the package is gone by the time this runs.
            PackageInfo app = getPackageManager().getPackageInfo(packageName, PACKAGE_FLAGS);
            AppProblem problem = checkApp(this, app, loadRules(this));
            if (problem != null) {
                ScanResults scanResults = Injection.provideProblemRepository(this);
                scanResults.add(problem);
                // Saved at once, so the finding is persisted without a new scan.
                scanResults.save();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // removed again before it could be checked
        }
    }

    @Override
    public void onPackageRemoved(Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        ScanResults scanResults = Injection.provideProblemRepository(this);
        // AppProblem equality looks only at the package name, so an entry with empty sets is
        // enough to match and remove the stored one.
        scanResults.remove(new AppProblem(packageName, Collections.<String>emptySet(),
                Collections.<Permission>emptySet(), false, false));
        scanResults.save();
    }

    /**
     * Called on the thread that called scan: onProblemFound once per problem, then onScanComplete
     * once.
     */
    public interface ScanListener {
        void onProblemFound(IProblem problem);

        void onScanComplete(List<PackageInfo> apps, Set<IProblem> problems);
    }
}
