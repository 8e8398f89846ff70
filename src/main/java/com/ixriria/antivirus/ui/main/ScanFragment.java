/*
 * Shows the device's security state and drives a scan from the button press to the result. A press
 * disables the scan button, hides menu group 0 and fades the scanning panel in over 500 ms. When
 * that fade ends, the fragment asks MainActivity to scan, then runs a ScanTask over the returned
 * apps with a copy of the problems. When the task finishes, the fragment either hands the problems
 * to the results fragment or plays a no-problems animation and fades the state panel back in.
 * ScanPresenter chooses among the four state layouts through the ScanView callbacks, and the
 * scanTask field tells the lifecycle callbacks whether a task is running.
 */
package com.ixriria.antivirus.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.services.MonitorShieldService;
import com.ixriria.antivirus.ui.main.scan.results.ResultsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import mobi.vivvsecurity.uk.R;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import unnamed.BaseFragment;
import unnamed.Injection;
import unnamed.ProblemUtils;
import unnamed.ScanPresenter;
import unnamed.ScanTask;

/**
 * Scan Fragment that provides dynamic stats about current security state, and allows the user to
 * scan for potential problems.
 * Contains MVP View methods affecting the layout.
 */
public class ScanFragment extends BaseFragment implements ScanPresenter.ScanView {

    @BindView(R.id.vgScanning)
    ViewGroup vgScanning;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvProgressPercent)
    TextView tvProgressPercent;
    @BindView(R.id.tvScannedCount)
    TextView tvScannedCount;
    @BindView(R.id.tvProblemsCount)
    TextView tvProblemsCount;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.vgScanState)
    ViewGroup vgScanState;
    @BindView(R.id.ivShield)
    ImageView ivShield;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.btnResolve)
    Button btnResolve;
    @BindView(R.id.btnScan)
    Button btnScan;

    @BindView(R.id.tvLastScan)
    TextView tvLastScan;

    /**
     * Renders month, day and four-digit year, then 24-hour time with seconds, joined by " - ".
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy - HH:mm:ss");
    private ScanPresenter presenter;
    /**
     * Holds the running ScanTask, and is null when none runs; onPause and onResume check it to
     * pause or resume the task, and both finish paths set it back to null.
     */
    ScanTask scanTask = null;

    /**
     * The cast assumes the host activity is a MainActivity; getActivity() gives null while the
     * fragment is detached.
     */
    MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so one presenter outlives view recreation
        // until onDestroy releases it.
        presenter = new ScanPresenter(this, Injection.providePreferences(getContext()), Injection.provideProblemRepository
                (getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the state panel shown and the scanning panel hidden, with no fade.
        showScanResultState();
        btnScan.setEnabled(true);
        // Sends the activity's current problems to the presenter, which answers through one of the
        // show* state methods below.
        refreshProblems();
        presenter.start();
        showScanResultState();
    }

    @OnClick(R.id.btnResolve)
    void resolveProblems() {
        Set<IProblem> problems = getMainActivity().getProblems();
        // A null or empty set returns early, so nothing is shown and no analytics event is logged.
        if (problems == null || problems.size() == 0) {
            return;
        }
        // Copied into a list because showResults takes a List, while the activity holds a Set.
        showResults(new ArrayList<>(problems));
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "resolve");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event
                .SELECT_CONTENT, params);
    }

    @OnClick(R.id.btnScan)
    void scanNow() {
        // Disabled to block a second scan while one runs. onViewCreated, onScanFinished and
        // animateToScanState enable it again.
        btnScan.setEnabled(false);
        // Menu group 0 stays hidden during the scan and reappears through showScanResultState or
        // at the end of animateToScanState.
        getMainActivity().getMenu().setGroupVisible(0, false);
        startScanAnimation();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "scan");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event
                .SELECT_CONTENT, params);
    }

    @Override
    public void showNeverScanned() {
        tvLastScan.setText(getString(R.string.last_scanned, getString(R.string.never)));
    }

    @Override
    public void showLastScan(LocalDateTime date) {
        tvLastScan.setText(getString(R.string.last_scanned, date.format(dateFormatter)));
    }

    void showScanResultState() {
        // The null checks let this run while the activity or its options menu is absent; the
        // panels still switch at once.
        if (getMainActivity() != null && getMainActivity().getMenu() != null) {
            getMainActivity().getMenu().setGroupVisible(0, true);
        }
        vgScanning.setVisibility(View.GONE);
        vgScanState.setVisibility(View.VISIBLE);
    }

    private void startScanAnimation() {
        // reset progress views
        pbProgress.setProgress(0);
        tvScannedCount.setText("0");
        tvProblemsCount.setText("0");

        // fade in the scanning state:
        vgScanning.setAlpha(0.f);
        vgScanning.setVisibility(View.VISIBLE);
        // runScan is the end action of this fade-in, so the scan starts only once the scanning
        // panel is fully visible.
        vgScanning.animate()
                .alpha(1.0f)
                .withEndAction(this::runScan)
                .setDuration(500)
                .start();

        // fade out the scan result state:
        vgScanState.setAlpha(1.F);
        vgScanState.animate()
                .alpha(0.f)
                .withEndAction(() -> vgScanState.setVisibility(View.GONE))
                .setDuration(500)
                .start();
    }

    /**
     * Reverse crossfade taking animationTime ms for both panels; the scan button is enabled at the
     * start, but the menu group only returns when the state panel has finished fading in.
     */
    private void animateToScanState(int animationTime) {
        btnScan.setEnabled(true);
        vgScanState.setAlpha(0.F);
        vgScanState.setVisibility(View.VISIBLE);
        vgScanState
                .animate()
                .alpha(1.f)
                .withEndAction(() -> getMainActivity().getMenu().setGroupVisible(0, true))
                .setDuration(animationTime)
                .start();

        vgScanning.setAlpha(1.f);
        vgScanning.animate()
                .alpha(0.F)
                .withEndAction(() -> vgScanning.setVisibility(View.GONE))
                .setDuration(animationTime)
                .start();
    }

    public void runScan() {
        getMainActivity().startScan(new MonitorShieldService.ScanListener() {
            @Override
            public void onProblemFound(IProblem problem) {
                // ignore
            }

            @Override
            public void onScanComplete(List<PackageInfo> apps, Set<IProblem> problems) {
                // Detaches this listener from the activity before handing the results to a
                // ScanTask.
                getMainActivity().setScanListener(null);
                startScanTask(apps, problems);
            }
        });
    }

    private void startScanTask(List<PackageInfo> apps, Collection<? extends IProblem>
            problems) {

        // ScanTask works on a copy filled by ProblemUtils.copyProblems, while onScanFinished later
        // gets the original collection captured by the listener.
        ArrayList<IProblem> existingProblems = new ArrayList<>();
        ProblemUtils.copyProblems(problems, existingProblems);

        // start scan task
        scanTask = new ScanTask(getMainActivity(), apps, existingProblems);
        scanTask.setOnFinishedListener(new ScanTask.OnFinishedListener() {

            @Override
            public void onFinished() {
                scanTask = null;
                onScanFinished(problems);
            }
        });
        scanTask.execute();

    }

    void onScanFinished(Collection<? extends IProblem> problems) {
        scanTask = null; // release scan task
        // The branch uses the activity's scan result count, not the collection passed in: with a
        // count of 3 the state and results are shown at once, and with 0 the no-problems animation
        // runs and re-enables the button later through animateToScanState.
        if (getMainActivity().getScanResults().getProblemCount() > 0) {
            // SHOW PROBLEMS, HERE THE RESULTS USING A FRAGMENT
            refreshProblems();
            btnScan.setEnabled(true);
            showScanResultState();
            showResults(new ArrayList<>(problems));
        } else {
            showNoProblemsAnimation();
        }
    }

    /**
     * Flips the icon: it turns to 90 degrees in 100 ms so it is edge-on, the title and image are
     * swapped while unseen, and it turns back to 0 in 100 ms, for about 200 ms of flip.
     */
    void showNoProblemsAnimation() {
        // no scan results
        ivIcon.animate().rotationY(90.f)
                .setDuration(100)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tvTitle.setText(R.string.scan_result_none_found);
                        ivIcon.setImageResource(R.drawable.ic_ok);
                        ivIcon.animate().rotationY(0.f)
                                .setDuration(100)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        refreshProblems();
                                        // After the flip, the result stays on screen for 2000 ms,
                                        // then the panels crossfade back in 200 ms, so the
                                        // sequence takes about 2.4 s in all.
                                        vgScanState.postDelayed(() -> animateToScanState(200), 2000);
                                    }
                                })
                        .start();
                    }
                })
                .start();
    }

    /**
     * Opens the results page under tag "ResultFragmentTag", or hands the problems to the one present.
     */
    void showResults(List<IProblem> problems) {
        // The cast assumes any fragment under this tag is a ResultsFragment.
        ResultsFragment resultsFragment = (ResultsFragment) getMainActivity().findFragment
                ("ResultFragmentTag");
        if (resultsFragment != null) {
            resultsFragment.setProblems(problems);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field keeps the paused task, so onResume can continue it instead of refreshing.
        if (scanTask != null) scanTask.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes in both branches, before the task check.
        presenter.resume();
        if (scanTask != null) {
            scanTask.resume();
        } else {
            // With no task running, the state is recomputed and the result panel is forced
            // visible, which restores the layout after returning to the screen.
            refreshProblems();
            showScanResultState();
        }
    }

    @Override
    public void openSettings() {
        getMainActivity().openSettings();
    }

    void refreshProblems() {
        presenter.updateProblems(getMainActivity().getProblems());
    }

    @Override
    public void showFirstAnalysisState() {
        vgScanState.setBackgroundResource(R.drawable.bg_yellow);
        ivShield.setImageResource(R.drawable.ic_shield_risk_medium);
        tvState.setText(R.string.execute_first_analysis);
        btnResolve.setVisibility(View.GONE);
        btnScan.setBackgroundResource(R.drawable.btn_blue);
    }

    @Override
    public void showProtectedState() {
        vgScanState.setBackgroundResource(R.drawable.bg_green);
        ivShield.setImageResource(R.drawable.ic_shield_protected);
        tvState.setText(R.string.are_protected);
        btnResolve.setVisibility(View.GONE);
        btnScan.setBackgroundResource(R.drawable.btn_blue);
    }

    @Override
    public void showMediumRisk(int problemsCount) {
        vgScanState.setBackgroundResource(R.drawable.bg_yellow);
        ivShield.setImageResource(R.drawable.ic_shield_risk_medium);
        showUnresolvedCount(problemsCount);
        btnResolve.setVisibility(View.VISIBLE);
        btnScan.setBackgroundResource(R.drawable.btn_blue);
    }

    @Override
    public void showHighRisk(int problemsCount) {
        vgScanState.setBackgroundResource(R.drawable.bg_red);
        ivShield.setImageResource(R.drawable.ic_shield_risk_high);
        showUnresolvedCount(problemsCount);
        btnResolve.setVisibility(View.VISIBLE);
        btnScan.setBackgroundResource(R.drawable.btn_yellow);
    }

    private void showUnresolvedCount(int problemsCount) {
        // The count fills the menaces_unresolved format string, for example 2 gives that string
        // with 2 in its placeholder.
        tvState.setText(getString(R.string.menaces_unresolved, problemsCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter's creation in onCreate.
        presenter.destroy();
    }
}
