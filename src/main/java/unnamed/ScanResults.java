package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixriria.antivirus.data.problem.IProblem;

import java.util.Set;

/**
 * The problems of the last scan that are still unresolved.
 */
public class ScanResults extends SavedProblems {
    ScanResults(SharedPreferences preferences, Gson gson) {
        super(preferences, gson, "scan_results");
    }

    public int getProblemCount() {
        return getCount();
    }

    /**
     * Puts a problem back, e.g. one the user no longer ignores.
     */
    public void restore(IProblem problem) {
        add(problem);
    }

    /**
     * Replaces the results with what a scan found.
     */
    public void setProblems(Set<IProblem> problems) {
        getItems().clear();
        getItems().addAll(problems);
    }
}
