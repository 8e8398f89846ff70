package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Problems the user trusts or ignores; scans leave them out.
 */
public class IgnoredProblems extends SavedProblems {
    IgnoredProblems(SharedPreferences preferences, Gson gson) {
        super(preferences, gson, "ignored_problems");
    }
}
