/*
 * Carries what checkApp found for one app and answers the IProblem questions from it. Risk is
 * derived: a blacklist hit or any ad activity makes it high risk and fixable, while watched
 * permissions alone do not. Title, description and icon are looked up from the package manager
 * each time, with fallbacks when the app is gone.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.domain.scanner.Permission;

import java.util.Set;

/**
 * An installed app that a scan flagged. Equal by package name.
 */
public class AppProblem implements IProblem {
    /**
     * Gson stores these fields by name inside the saved problem JSON, so renaming one keeps older
     * stored data from loading into it.
     */
    private final String packageName;
    private final Set<String> ads;
    private final Set<Permission> permissions;
    private final boolean installedFromGooglePlay;
    private final boolean blacklisted;

    public AppProblem(String packageName, Set<String> ads, Set<Permission> permissions,
                      boolean installedFromGooglePlay, boolean blacklisted) {
        this.packageName = packageName;
        this.ads = ads;
        this.permissions = permissions;
        this.installedFromGooglePlay = installedFromGooglePlay;
        this.blacklisted = blacklisted;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Ad activities found in the app.
     */
    public Set<String> getAds() {
        return ads;
    }

    /**
     * Watched permissions the app requests.
     */
    public Set<Permission> getPermissions() {
        return permissions;
    }

    public boolean isInstalledFromGooglePlay() {
        return installedFromGooglePlay;
    }

    @Override
    public boolean isHighRisk() {
        // E.g. no blacklist hit, no ads and permissions {CAMERA} give false, so the scan screen
        // shows medium risk.
        return blacklisted || !ads.isEmpty();
    }

    @Override
    public boolean isFixable() {
        return isHighRisk();
    }

    @Override
    public boolean isAvailable(Context context) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.APP;
    }

    @Override
    public String getTitle(Context context) {
        return AppUtils.getAppName(context, packageName);
    }

    @Override
    public String getDescription(Context context) {
        return AppUtils.getAppName(context, packageName);
    }

    @Override
    public Drawable getIcon(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled app gets the platform's default icon instead of an error.
            return packageManager.getDefaultActivityIcon();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppProblem && packageName.equals(((AppProblem) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
