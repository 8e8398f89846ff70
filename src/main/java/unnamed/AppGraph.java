/*
 * Builds the shared storage objects once per graph: one private preferences file and two problem
 * stores, each of which reads its saved JSON from that file when constructed. Every getter returns
 * these same instances, so writers and readers share state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's preferences and the one instance of each problem store kept in them.
 */
public class AppGraph {
    private final SharedPreferences preferences;
    private final ScanResults scanResults;
    private final IgnoredProblems ignoredProblems;

    AppGraph(Context context, Gson gson) {
        preferences = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        scanResults = new ScanResults(preferences, gson);
        ignoredProblems = new IgnoredProblems(preferences, gson);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ScanResults getScanResults() {
        return scanResults;
    }

    public IgnoredProblems getIgnoredProblems() {
        return ignoredProblems;
    }
}
