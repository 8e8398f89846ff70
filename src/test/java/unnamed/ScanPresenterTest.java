/*
 * Tests how ScanPresenter chooses what its view shows. A fake view records each call as a string
 * in shown, so the assertions check both which calls happen and their order. The presenter gets
 * the app's real preferences and problem repository from Injection under Robolectric.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.ixriria.antivirus.data.problem.IProblem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScanPresenterTest {
    private final List<String> shown = new ArrayList<>();
    private final ScanPresenter.ScanView view = new ScanPresenter.ScanView() {
        public void showNeverScanned() { shown.add("never"); }
        public void showLastScan(LocalDateTime date) { shown.add("last " + date); }
        public void showFirstAnalysisState() { shown.add("first"); }
        public void showProtectedState() { shown.add("protected"); }
        public void showMediumRisk(int count) { shown.add("medium " + count); }
        public void showHighRisk(int count) { shown.add("high " + count); }
        public void openSettings() { shown.add("settings"); }
    };

    @Test
    public void picksTheStateFromTheLastScanAndTheRisks() {
        SharedPreferences preferences = Injection.providePreferences(RuntimeEnvironment.getApplication());
        ScanPresenter presenter = new ScanPresenter(view, preferences,
                Injection.provideProblemRepository(RuntimeEnvironment.getApplication()));
        presenter.start();
        // With no last scan stored, start reports never scanned and then the first-analysis state.
        assertEquals(asList("never", "first"), shown);

        // Stored in ISO form, which LocalDateTime prints back unchanged in the recorded entry.
        preferences.edit().putString(ScanPresenter.KEY_LAST_SCAN, "2026-12-18T10:15:30").apply();
        shown.clear();
        presenter.resume();
        // An empty set gives protected and one problem gives medium 1. Adding a problem whose last
        // flag is true gives high, counted over the whole set as 2.
        presenter.updateProblems(Collections.<IProblem>emptySet());
        Set<IProblem> problems = new LinkedHashSet<>();
        problems.add(new AppProblem("com.example.side", Collections.<String>emptySet(), null, false, false));
        presenter.updateProblems(problems);
        problems.add(new AppProblem("com.example.black", Collections.<String>emptySet(), null, false, true));
        presenter.updateProblems(problems);
        assertEquals(asList("last 2026-12-18T10:15:30", "protected", "medium 1", "high 2"), shown);
    }
}
