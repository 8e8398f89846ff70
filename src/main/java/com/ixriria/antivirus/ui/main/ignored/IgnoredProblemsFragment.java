package com.ixriria.antivirus.ui.main.ignored;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.vivvsecurity.uk.R;

import unnamed.AppProblem;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.Dimens;
import unnamed.IgnoredProblems;
import unnamed.ItemSpacingDecoration;
import unnamed.ProblemAdapter;
import unnamed.ScanResults;

/**
 * Lists the problems the user chose to ignore. A tap asks for confirmation, then moves the problem
 * back into the activity's scan results.
 */
public class IgnoredProblemsFragment extends BaseFragment {
    private final ProblemAdapter adapter = new ProblemAdapter();
    IgnoredProblems ignoredProblems = null;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;

    @BindView(R.id.tvCount)
    TextView tvCount;

    MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * ignoredProblems must be set before onCreate, because onCreate, onResume and updateCount use
     * it without a null check. The context argument is not used.
     */
    @Deprecated
    public void setIgnoredProblems(Context context, IgnoredProblems ignoredProblems) {
        this.ignoredProblems = ignoredProblems;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item is looked up by position when the click happens, so the cast relies on this
        // adapter holding only IProblem items. A row tapped while the list changes has no position
        // and asks nothing.
        adapter.getDelegates().add(new ProblemDelegate(getContext(), position -> {
            if (position != RecyclerView.NO_POSITION) {
                confirmUnignore((IProblem) adapter.getItem(position), position);
            }
        }));

        adapter.addAll(ignoredProblems.getProblems());
    }

    private void confirmUnignore(final IProblem problem, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.warning)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        adapter.removeAt(position);

                        ScanResults scanResults = getMainActivity().getScanResults();
                        // The problem is removed from the ignored list and saved there before it
                        // is restored into the scan results and saved. Both stores are persisted in
                        // the same click.
                        ignoredProblems.remove(problem);
                        ignoredProblems.save();

                        scanResults.restore(problem);
                        scanResults.save();
                        // updateCount reads ignoredProblems, so it has to follow the remove above
                        // to show the new total.
                        updateCount();
                        if (problem.getType() == IProblem.ProblemType.APP) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                                    ((AppProblem) problem).getPackageName());

                            FirebaseAnalytics.getInstance(getContext()).logEvent("unignore", bundle);
                        }
                        // Once the last row is gone, the activity is told that nothing is left to
                        // show here.
                        if (adapter.getItemCount() <= 0) {
                            getMainActivity().onProblemsCleared();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        String message;
        if (problem.getType() == IProblem.ProblemType.APP) {
            final AppProblem appProblem = (AppProblem) problem;

            message = getString(R.string.remove_ignored_app_message) + " " +
                    AppUtils.getAppName(getContext(), appProblem.getPackageName());
        } else {
            message = problem.getDescription(getContext());
        }

        builder.setMessage(message);

        builder.show();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ignored_problems, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);

        // Adds an 8 dp gap below each row, converted to pixels for the screen density.
        final Rect itemSpacing = new Rect(0, 0, 0, Dimens.dpToPx(8.0F));
        rvItems.addItemDecoration(new ItemSpacingDecoration(0, 0.0F, itemSpacing));

        updateCount();
    }


    private void updateCount() {
        tvCount.setText(getString(R.string.ignored_counter, ignoredProblems.getCount()));
    }

    /**
     * Returns a new list holding only the problems whose isAvailable is true for the context, in
     * iteration order. The input collection is not changed, and an empty input gives an empty
     * list.
     */
    public static List<IProblem> filterProblems(Context context, Collection<IProblem> problems) {
        List<IProblem> result = new ArrayList<>();
        for (IProblem problem : problems) {
            if (problem.isAvailable(context))
                result.add(problem);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().onPageResumed();
        // Reloads from ignoredProblems on every resume, so problems ignored on other pages appear
        // here.
        adapter.replaceAll(ignoredProblems.getProblems());
        updateCount();
        if (ignoredProblems.getCount() <= 0) {
            getMainActivity().onProblemsCleared();
        }
    }
}
