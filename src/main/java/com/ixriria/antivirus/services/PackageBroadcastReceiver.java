package com.ixriria.antivirus.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards package add and remove broadcasts to a single listener, which gets the whole intent to
 * read extras itself.
 */
public class PackageBroadcastReceiver extends BroadcastReceiver {
    private final PackageListener listener;

    public PackageBroadcastReceiver(PackageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Does nothing when built with a null listener or when the intent has no action; other
        // actions fall through the switch.
        if (listener == null || action == null) {
            return;
        }

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                listener.onPackageAdded(intent);
                break;

            case Intent.ACTION_PACKAGE_REMOVED:
                listener.onPackageRemoved(intent);
                break;
        }
    }

    public interface PackageListener {
        void onPackageAdded(Intent intent);

        void onPackageRemoved(Intent intent);
    }
}
