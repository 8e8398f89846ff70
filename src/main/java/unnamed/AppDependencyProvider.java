package unnamed;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The app's own provider: both graphs share the one Gson instance made in init.
 */
public class AppDependencyProvider implements DependencyProvider {
    private Gson gson;

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    @Override
    public AppGraph createPrimary(Context context) {
        return new AppGraph(context, gson);
    }

    @Override
    public NetworkGraph createSecondary(Context context) {
        return new NetworkGraph(context, gson);
    }
}
