package unnamed;

import android.content.Context;

/**
 * Builds the app's two dependency graphs; init runs once before either is created.
 */
public interface DependencyProvider {
    void init(Context context);

    AppGraph createPrimary(Context context);

    NetworkGraph createSecondary(Context context);
}
