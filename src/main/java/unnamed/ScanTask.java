/*
 * Replays a finished scan on the scan screen, one app per tick of a main-thread Handler. On each
 * tick it takes the next app, counts it as a problem when its package appears among the given
 * problems, and updates the icon, label, counters and progress bar. execute starts the chain of
 * ticks, pause drops the pending tick and resume posts a new one. The scanned and problemsFound
 * counters live in the object, so a paused replay continues where it stopped. When no apps are
 * left, the listener is called if one is set.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.antivirus.data.problem.IProblem;
import com.ixriria.antivirus.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import mobi.vivvsecurity.uk.R;

/**
 * Shows a finished scan app by app on the scan screen, one app per tick on the main thread.
 */
public class ScanTask {
    /**
     * Delay between ticks, so the replay of n apps takes about n × 50 ms.
     */
    private static final long TICK_MILLIS = 50;

    private final MainActivity activity;
    private final List<PackageInfo> apps;
    private final ArrayList<IProblem> problems;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in one field so that removeCallbacks is given the same Runnable object that was posted;
     * a separately written this::step need not be that object and would not be removed.
     */
    private final Runnable step = this::step;
    private OnFinishedListener onFinishedListener;
    private int scanned = 0;
    private int problemsFound = 0;

    public ScanTask(MainActivity activity, List<PackageInfo> apps, ArrayList<IProblem> problems) {
        this.activity = activity;
        this.apps = apps;
        this.problems = problems;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    public void execute() {
        handler.postDelayed(step, TICK_MILLIS);
    }

    public void pause() {
        handler.removeCallbacks(step);
    }

    public void resume() {
        // Removing first means that calling resume without a pause before it still leaves only one
        // chain of ticks queued.
        handler.removeCallbacks(step);
        handler.postDelayed(step, TICK_MILLIS);
    }

    private void step() {
        // With an empty list this branch is skipped, so showProgress never divides by zero and the
        // listener is called on the first tick.
        if (scanned < apps.size()) {
            PackageInfo app = apps.get(scanned++);
            if (ProblemLookup.containsPackage(app.packageName, problems)) {
                problemsFound++;
            }
            showProgress(app);
        }
        // Checked again after the increment, so the tick that shows the last app also reports the
        // finish, with no extra 50 ms tick.
        if (scanned < apps.size()) {
            handler.postDelayed(step, TICK_MILLIS);
        } else if (onFinishedListener != null) {
            onFinishedListener.onFinished();
        }
    }

    private void showProgress(PackageInfo app) {
        PackageManager packageManager = activity.getPackageManager();
        ((ImageView) activity.findViewById(R.id.ivIcon)).setImageDrawable(app.applicationInfo.loadIcon(packageManager));
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(app.applicationInfo.loadLabel(packageManager));
        ((TextView) activity.findViewById(R.id.tvScannedCount)).setText(String.valueOf(scanned));
        ((TextView) activity.findViewById(R.id.tvProblemsCount)).setText(String.valueOf(problemsFound));
        // Integer division rounds down: 2 of 3 apps gives 200 / 3 = 66 percent, and only the last
        // app reaches 100.
        int percent = scanned * 100 / apps.size();
        ((ProgressBar) activity.findViewById(R.id.pbProgress)).setProgress(percent);
        ((TextView) activity.findViewById(R.id.tvProgressPercent)).setText(percent + "%");
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
