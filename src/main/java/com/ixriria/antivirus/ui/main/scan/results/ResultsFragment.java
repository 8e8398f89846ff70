/*
 * Shows the activity's scan results split into an applications section and a system section, each
 * preceded by a text header row, with a counter of problems only. Problems arrive through
 * setProblems, which onResume calls with the activity's current scan results; the adapter is
 * rebuilt then if a context exists, and again in onViewCreated from the stored list. Tapping a
 * problem row hands that problem to the details fragment the activity holds.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.ui.main.MainActivity;
import com.ixriria.antivirus.ui.main.scan.results.details.InfoAppFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.vivvsecurity.uk.R;

import unnamed.BaseFragment;
import unnamed.Dimens;
import unnamed.ItemSpacingDecoration;
import unnamed.ProblemAdapter;
import unnamed.ProblemFilters;
import unnamed.ScanResults;

public class ResultsFragment extends BaseFragment {
    private final ProblemAdapter adapter = new ProblemAdapter();
    /**
     * Last list given to setProblems; onViewCreated builds the rows from it.
     */
    private List<IProblem> problems = null;

    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;

    MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public void setProblems(List<IProblem> problems) {
        this.problems = problems;
        // Without a context the list is only stored, since building rows calls getString;
        // onViewCreated builds them from the stored list.
        if (getContext() != null) {
            populateAdapter(problems);
        }
    }

    private void populateAdapter(Collection<IProblem> problems) {
        // Rows are rebuilt from scratch on each call, so repeated calls do not stack sections.
        adapter.clear();

        // Header rows are subtracted so that only problems are counted
        int count = 0;

        final List<IProblem> appResults = new ArrayList<>();

        // Each section and its header are added only when its filter yields at least one problem,
        // so an empty section shows no header.
        ProblemFilters.collectApps(problems, appResults);

        if (appResults.size() > 0) {
            adapter.add(getString(R.string.applications_header_text));
            count--;

            adapter.addAll(appResults);
        }


        final List<IProblem> systemResults = new ArrayList<>();
        ProblemFilters.collectSystem(problems, systemResults);

        if (systemResults.size() > 0) {
            adapter.add(getString(R.string.system_header_text));
            count--;

            adapter.addAll(systemResults);
        }

        // Worked example: 3 app and 2 system problems give 3+1+2+1 = 7 rows, and with two headers
        // subtracted the counter reads 7 - 2 = 5; with no problems there are no rows and no
        // headers, so it reads 0.
        count += adapter.getItemCount();

        tvCount.setText(getString(R.string.threats_found, count));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TitleDelegate takes the String headers and AppDelegate takes every IProblem. Header rows
        // have no click listener, so the cast only ever sees problem rows. A row tapped while the
        // list changes has no position and opens nothing.
        adapter.getDelegates()
                .add(new TitleDelegate(getContext()))
                .add(new AppDelegate(getContext(), position -> {
                    if (position != RecyclerView.NO_POSITION) {
                        showProblemDetails((IProblem) adapter.getItem(position));
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);

        final Rect itemSpacing = new Rect(0, 0, 0, Dimens.dpToPx(8.0F));
        rvItems.addItemDecoration(new ItemSpacingDecoration(0, 0.0F, itemSpacing));

        populateAdapter(problems);

    }

    @Override
    public void onResume() {
        super.onResume();

        final ScanResults scanResults = getMainActivity().getScanResults();
        getMainActivity().onPageResumed();

        // Each resume reloads from the activity's scan results and replaces any list passed in
        // earlier.
        setProblems(scanResults.getProblems());

        // A count of zero or less is reported to the activity on each resume, not only when the
        // last row goes away.
        if (scanResults.getCount() <= 0) {
            getMainActivity().onProblemsCleared();
        }
    }

    void showProblemDetails(IProblem problem) {

        // The activity opens the details page under this tag when none is there yet.
        InfoAppFragment infoAppFragment =
                (InfoAppFragment) this.getMainActivity().findFragment("InfoFragmentTag");
        // If no details fragment is found under the tag, the tap has no effect.
        if (infoAppFragment != null) {
            infoAppFragment.setProblem(problem);
        }
    }
}
