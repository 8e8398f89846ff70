/*
 * Appends every problem of one collection to another; the target collection decides how duplicates
 * are handled.
 */
package unnamed;

import com.ixriria.antivirus.data.problem.IProblem;

import java.util.Collection;

public final class ProblemUtils {
    private ProblemUtils() {
    }

    public static void copyProblems(Collection<? extends IProblem> from, Collection<IProblem> to) {
        to.addAll(from);
    }
}
