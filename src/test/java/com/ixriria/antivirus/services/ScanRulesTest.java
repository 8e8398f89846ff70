/*
 * Runs MonitorShieldService.checkApp and scan against apps installed through TestApps and a fixed
 * rule list. The rules blacklist one package, whitelist another, carry a deleted blacklist entry
 * and blacklist the ad activity class. Ads or a blacklist make an app high risk. A whitelist
 * clears an app even with ads, SMS access and no Play installer, while a deleted rule has no
 * effect. Watched permissions count only when the app is not from Google Play. A scan leaves out
 * system apps and ignored problems, reports each problem through the listener, and stores the
 * result in the problem repository.
 */
package com.ixriria.antivirus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriria.antivirus.TestApps;
import com.ixriria.antivirus.data.network.response.RuleResponse;
import com.ixriria.antivirus.data.problem.IProblem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.AppProblem;
import unnamed.IgnoredProblems;
import unnamed.Injection;
import unnamed.SystemProblem;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gson's fromJson reads this lenient form, with unquoted names and single quotes. Here the
     * type 0 entries carry package names and the type 1 entry an activity class name. typeOfList 0
     * is the whitelist value and 1 the blacklist value.
     */
    private final List<RuleResponse> rules = new Gson().fromJson("["
            + "{title: 'com.example.black', type: 0, typeOfList: 1},"
            + "{title: 'com.example.white', type: 0, typeOfList: 0},"
            + "{title: 'com.example.gone', type: 0, typeOfList: 1, isDeleted: true},"
            + "{title: '" + TestApps.AD_ACTIVITY + "', type: 1, typeOfList: 1}]",
            new TypeToken<List<RuleResponse>>() {
            }.getType());

    private AppProblem check(PackageInfo app) {
        // checkApp returns null when nothing is wrong with an app; the tests below assert that
        // null.
        return MonitorShieldService.checkApp(context, app, rules);
    }

    @Test
    public void adsOrABlacklistMakeAHighRiskAndAWhitelistClearsAnApp() {
        AppProblem ads = check(TestApps.app("com.example.ads", "com.android.vending", TestApps.AD_ACTIVITY));
        // getAds holds the ad activity names that matched, here the single AdActivity.
        assertEquals(Collections.singleton(TestApps.AD_ACTIVITY), ads.getAds());
        assertTrue(ads.isHighRisk());
        assertTrue(ads.isInstalledFromGooglePlay());

        AppProblem black = check(TestApps.app("com.example.black", "com.android.vending", null));
        assertTrue(black.isHighRisk());
        assertTrue(black.getAds().isEmpty());

        // The whitelist wins over an ad activity, a missing installer and READ_SMS all together.
        assertNull(check(TestApps.app("com.example.white", null, TestApps.AD_ACTIVITY, "android.permission.READ_SMS")));
        // The matching blacklist rule is marked deleted, so the app comes back clean.
        assertNull(check(TestApps.app("com.example.gone", "com.android.vending", null)));
    }

    @Test
    public void watchedPermissionsCountOnlyOutsideGooglePlay() {
        AppProblem sideloaded = check(TestApps.app("com.example.side", null, null,
                "android.permission.INTERNET", "android.permission.CAMERA"));
        // Of INTERNET and CAMERA, only CAMERA is a watched permission.
        assertEquals(1, sideloaded.getPermissions().size());
        assertEquals("android.permission.CAMERA", sideloaded.getPermissions().iterator().next().getName());
        assertFalse(sideloaded.isHighRisk());
        assertFalse(sideloaded.isInstalledFromGooglePlay());

        // The same camera permission on an app installed from Google Play raises nothing.
        assertNull(check(TestApps.app("com.example.play", "com.android.vending", null, "android.permission.CAMERA")));
        assertNull(check(TestApps.app("com.example.net", null, null, "android.permission.INTERNET")));
    }

    @Test
    public void aScanLeavesOutSystemAppsItselfAndWhatIsIgnored() {
        TestApps.installThree();
        PackageInfo system = TestApps.app("com.example.system", null, TestApps.AD_ACTIVITY);
        // FLAG_SYSTEM marks the app as a system app; the scan must skip it even though it has the
        // ad activity.
        system.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        TestApps.usbDebugging(true);
        IgnoredProblems ignored = Injection.provideIgnoredProblems(context);
        // Ignoring sideload's problem keeps that app out of both the scanned apps and the found
        // problems.
        ignored.add(new AppProblem("com.example.sideload", null, null, false, false));
        // USB debugging is on but ignored, so no SystemProblem is reported.
        ignored.add(new SystemProblem());

        List<String> scanned = new ArrayList<>();
        List<IProblem> found = new ArrayList<>();
        // The asserts after this call read the lists at once, so they rely on scan calling the
        // listener before it returns.
        MonitorShieldService.scan(context, new MonitorShieldService.ScanListener() {
            @Override
            public void onProblemFound(IProblem problem) {
                found.add(problem);
            }

            @Override
            public void onScanComplete(List<PackageInfo> apps, Set<IProblem> problems) {
                for (PackageInfo app : apps) {
                    scanned.add(app.packageName);
                }
                // The callbacks and the final set must report the same problems; with one problem,
                // order plays no part.
                assertEquals(found, new ArrayList<>(problems));
            }
        });

        // Sorted so the check does not depend on the order of the app list.
        Collections.sort(scanned);
        assertEquals(java.util.Arrays.asList("com.example.ads", "com.example.clean"), scanned);
        assertEquals(Collections.singletonList(new AppProblem("com.example.ads", null, null, false, false)), found);
        // The problems found are also saved in the repository.
        assertEquals(found, Injection.provideProblemRepository(context).getProblems());
    }
}
