/*
 * Test helpers that set up the device the way the scanner reads it. app builds a PackageInfo,
 * registers it with Robolectric's shadow package manager and records its installer, so the code
 * under test sees a really installed app. installThree installs the fixed trio that other tests
 * count on. reloaded builds a fresh dependency graph from the application, so tests read what was
 * persisted rather than objects kept in memory. usbDebugging writes the global ADB setting that
 * SystemProblem reads.
 */
package com.ixriria.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import unnamed.AppDependencyProvider;
import unnamed.AppGraph;

/**
 * Installs apps and sets device settings the way the scanner reads them.
 */
public final class TestApps {
    public static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

    private TestApps() {
    }

    public static PackageInfo app(String packageName, String installer, String activity, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the text after the last dot: "com.example.ads" becomes "ads", which is the
        // title that the UI tests expect in list rows.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        // A null activity leaves activities null, as for an app with no declared activities.
        if (activity != null) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.name = activity;
            activityInfo.packageName = packageName;
            activityInfo.applicationInfo = info.applicationInfo;
            info.activities = new ActivityInfo[]{activityInfo};
        }
        // When no permissions are passed, the varargs give an empty array, not null.
        info.requestedPermissions = permissions;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(info);
        // Set after installing, so the package is known when its installer is recorded. A null
        // installer stands for an app that is not from Google Play, and "com.android.vending"
        // stands for one that is.
        packageManager.setInstallerPackageName(packageName, installer);
        return info;
    }

    /** An app with an ad activity (high risk), one asking to read SMS from outside Play, one clean. */
    public static void installThree() {
        app("com.example.ads", "com.android.vending", AD_ACTIVITY);
        app("com.example.sideload", null, null, "android.permission.READ_SMS");
        app("com.example.clean", "com.android.vending", null, "android.permission.CAMERA");
    }

    /** The stores as the app reads them back when it starts again. */
    public static AppGraph reloaded() {
        // The provider is initialised before createPrimary, in the same order the code uses
        // elsewhere to build the graph from stored data.
        AppDependencyProvider provider = new AppDependencyProvider();
        provider.init(RuntimeEnvironment.getApplication());
        return provider.createPrimary(RuntimeEnvironment.getApplication());
    }

    public static void usbDebugging(boolean on) {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ADB_ENABLED, on ? 1 : 0);
    }
}
