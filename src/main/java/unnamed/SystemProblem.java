/*
 * Reports USB debugging as a problem while the global ADB setting reads 1. Title, description and
 * icon come from resources. The problem cannot be fixed in the app and is not high risk, so
 * openSettings sends the user to the developer settings instead. The warning accessors reuse the
 * icon and the title but show a separate message. Equality goes by type, so any two instances are
 * equal, and a new instance matches one that is already stored in a set or a list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.ixriria.antivirus.data.problem.IProblem;

import mobi.vivvsecurity.uk.R;

/**
 * USB debugging is on. There is only one such problem, so all instances are equal.
 */
public class SystemProblem implements IProblem {
    @Override
    public boolean isAvailable(Context context) {
        // The default of 0 treats a device without this setting as having debugging off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    @Override
    public boolean isFixable() {
        return false;
    }

    @Override
    public boolean isHighRisk() {
        return false;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.SYSTEM;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.usb_debugging_title);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.usb_debugging_description);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_usb);
    }

    public Drawable getWarningIcon(Context context) {
        return getIcon(context);
    }

    public String getWarningTitle(Context context) {
        return getTitle(context);
    }

    public String getWarningDescription(Context context) {
        return context.getString(R.string.usb_debugging_message);
    }

    /**
     * Opens the developer settings, where USB debugging is switched off.
     */
    public void openSettings(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, so the context passed in should be an Activity.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemProblem;
    }

    @Override
    public int hashCode() {
        // A constant hash that matches equals: every instance lands in the same bucket and counts
        // as the same key.
        return SystemProblem.class.hashCode();
    }
}
