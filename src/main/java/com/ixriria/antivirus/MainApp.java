package com.ixriria.antivirus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixriria.antivirus.ui.splash.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AppDependencyProvider;
import unnamed.DependencyProvider;
import unnamed.Injector;
import unnamed.MessageBus;

public class MainApp extends Application {
    /**
     * App-wide bus that lives as long as the process; SMSReceiver posts received codes here.
     */
    public static final MessageBus<Object> eventBus = new MessageBus<>();

    public static Intent createSplashIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DependencyProvider dependencyProvider = new AppDependencyProvider();
        // init runs first so the provider is set up before either dependency graph is created from
        // it.
        dependencyProvider.init(this);

        Injector.setUp(dependencyProvider.createPrimary(this), dependencyProvider.createSecondary(this));

        FirebaseAnalytics.getInstance(this);
    }
}
