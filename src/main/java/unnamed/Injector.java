package unnamed;

/**
 * Holds the two dependency graphs that MainApp sets up at start.
 */
public final class Injector {
    private static AppGraph appGraph;
    private static NetworkGraph networkGraph;

    private Injector() {
    }

    public static void setUp(AppGraph primary, NetworkGraph secondary) {
        appGraph = primary;
        networkGraph = secondary;
    }

    public static AppGraph getAppGraph() {
        return appGraph;
    }

    public static NetworkGraph getNetworkGraph() {
        return networkGraph;
    }
}
