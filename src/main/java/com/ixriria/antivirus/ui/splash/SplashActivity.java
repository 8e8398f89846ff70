package com.ixriria.antivirus.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixriria.antivirus.ui.main.MainActivity;

/**
 * The launcher entry: opens the main screen and closes.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
