package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the app graph's single instances to the screens and the scanner.
 */
public final class Injection {
    private Injection() {
    }

    public static SharedPreferences providePreferences(Context context) {
        return Injector.getAppGraph().getPreferences();
    }

    public static ScanResults provideProblemRepository(Context context) {
        return Injector.getAppGraph().getScanResults();
    }

    public static IgnoredProblems provideIgnoredProblems(Context context) {
        return Injector.getAppGraph().getIgnoredProblems();
    }
}
