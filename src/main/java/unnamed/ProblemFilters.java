/*
 * Splits a problem collection by type. Each public method walks the input once and appends matches
 * to the caller's collection, which it never clears.
 */
package unnamed;

import com.ixriria.antivirus.data.problem.IProblem;

import java.util.Collection;

/**
 * Adds the problems of one type to out, in order.
 */
public final class ProblemFilters {
    private ProblemFilters() {
    }

    public static void collectApps(Collection<IProblem> problems, Collection<IProblem> out) {
        collect(problems, IProblem.ProblemType.APP, out);
    }

    public static void collectSystem(Collection<IProblem> problems, Collection<IProblem> out) {
        collect(problems, IProblem.ProblemType.SYSTEM, out);
    }

    private static void collect(Collection<IProblem> problems, IProblem.ProblemType type, Collection<IProblem> out) {
        for (IProblem problem : problems) {
            if (problem.getType() == type) {
                out.add(problem);
            }
        }
    }
}
