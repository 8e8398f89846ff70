/*
 * Reads the last scan time and a problem set and tells a ScanView which state to show. start shows
 * both the time and the stored problems, resume refreshes only the time, and updateProblems can be
 * called again with fresh results. All of them use the view, so they must run before destroy.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ixriria.antivirus.data.problem.IProblem;

import org.threeten.bp.LocalDateTime;

import java.util.Set;

/**
 * Picks what the scan screen shows from the last scan's time and the stored problems.
 */
public class ScanPresenter {
    /**
     * Preferences key of the last scan's time, as LocalDateTime text; absent until the first scan.
     */
    public static final String KEY_LAST_SCAN = "last_scan";

    private ScanView view;
    private final SharedPreferences preferences;
    private final ScanResults scanResults;

    public ScanPresenter(ScanView view, SharedPreferences preferences, ScanResults scanResults) {
        this.view = view;
        this.preferences = preferences;
        this.scanResults = scanResults;
    }

    public void start() {
        showLastScanTime();
        updateProblems(scanResults.getItems());
    }

    public void resume() {
        showLastScanTime();
    }

    private void showLastScanTime() {
        String lastScan = preferences.getString(KEY_LAST_SCAN, null);
        if (lastScan == null) {
            view.showNeverScanned();
        } else {
            // The text is what LocalDateTime.toString wrote during scan, which parse reads back.
            view.showLastScan(LocalDateTime.parse(lastScan));
        }
    }

    public void updateProblems(Set<IProblem> problems) {
        // The checks run in order: never scanned wins over any problem set, then empty, then high
        // risk; e.g. a scan on record with 3 problems, one of them blacklisted, calls
        // showHighRisk(3).
        if (!preferences.contains(KEY_LAST_SCAN)) {
            view.showFirstAnalysisState();
        } else if (problems.isEmpty()) {
            view.showProtectedState();
        } else if (hasHighRisk(problems)) {
            view.showHighRisk(problems.size());
        } else {
            view.showMediumRisk(problems.size());
        }
    }

    /**
     * One high-risk problem is enough; the count passed on covers all problems.
     */
    private static boolean hasHighRisk(Set<IProblem> problems) {
        for (IProblem problem : problems) {
            if (problem.isHighRisk()) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        view = null;
    }

    public interface ScanView {
        void showNeverScanned();

        void showLastScan(LocalDateTime date);

        void showFirstAnalysisState();

        void showProtectedState();

        void showMediumRisk(int problemsCount);

        void showHighRisk(int problemsCount);

        void openSettings();
    }
}
