package unnamed;

import com.ixriria.antivirus.data.problem.IProblem;

import java.util.Collection;

public final class ProblemLookup {
    private ProblemLookup() {
    }

    /**
     * Whether an app problem of that package is among the items.
     */
    public static boolean containsPackage(String packageName, Collection<IProblem> items) {
        for (IProblem item : items) {
            if (item instanceof AppProblem && ((AppProblem) item).getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
