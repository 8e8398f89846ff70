/*
 * Holds an insertion-ordered set of problems in memory, loaded once from JSON under its key at
 * construction; add and remove change memory only until save runs. On disk, app problems are kept
 * as a list and any other problem only as a flag, which is restored as one new SystemProblem.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixriria.antivirus.data.problem.IProblem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of problems kept as JSON under one preferences key; save() writes it back.
 */
public class SavedProblems {
    private final SharedPreferences preferences;
    private final Gson gson;
    private final String key;
    private final Set<IProblem> problems = new LinkedHashSet<>();

    SavedProblems(SharedPreferences preferences, Gson gson, String key) {
        this.preferences = preferences;
        this.gson = gson;
        this.key = key;
        // A missing key reads as null, and Gson turns null into null, so a first run starts with
        // an empty set.
        Stored stored = gson.fromJson(preferences.getString(key, null), Stored.class);
        if (stored != null) {
            problems.addAll(stored.apps);
            if (stored.system) {
                problems.add(new SystemProblem());
            }
        }
    }

    public Set<IProblem> getItems() {
        return problems;
    }

    public List<IProblem> getProblems() {
        return new ArrayList<>(problems);
    }

    public int getCount() {
        return problems.size();
    }

    public boolean contains(IProblem problem) {
        return problems.contains(problem);
    }

    public void add(IProblem problem) {
        problems.add(problem);
    }

    public void remove(IProblem problem) {
        problems.remove(problem);
    }

    public void save() {
        Stored stored = new Stored();
        for (IProblem problem : problems) {
            if (problem.getType() == IProblem.ProblemType.APP) {
                // The cast needs every APP-typed problem to be an AppProblem instance.
                stored.apps.add((AppProblem) problem);
            } else {
                stored.system = true;
            }
        }
        preferences.edit().putString(key, gson.toJson(stored)).apply();
    }

    private static class Stored {
        List<AppProblem> apps = new ArrayList<>();
        boolean system;
    }
}
