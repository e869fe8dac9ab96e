/*
 * ensurePrivacyAgreed drives the screen: its listener finishes the activity when the state becomes
 * declined and calls openMain on completion. openMain starts MainActivity at most once and
 * finishes the splash, so back does not return here. The activity is on the EventBus only to drop
 * a sticky LoginEvent, and its loading bar is released in onDestroy.
 */
package com.syvetor.main.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.main.MainActivity;
import com.syvetor.step.R;
import com.syvetor.step.view.StepAppStartProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdStatusListener;
import unnamed.LoginEvent;
import unnamed.PrivacyManager;

/**
 * Launcher activity: asks for privacy consent (PrivacyManager), then opens MainActivity.
 * Without consent the app goes no further.
 */
public class SplashScreen extends AppCompatActivity {
    /** PrivacyManager reports this state when the user declines. */
    private static final int STATE_DECLINED = 2;

    private boolean mainOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);
        PrivacyManager.getInstance().ensurePrivacyAgreed(this, new AdStatusListener() {
            @Override
            public void onStatusChanged(int newState) {
                // Other states are ignored; only the declined one ends the screen.
                if (newState == STATE_DECLINED) {
                    finish();
                }
            }

            @Override
            public void onComplete() {
                openMain();
            }
        });
    }

    private void openMain() {
        // Skipped if MainActivity was already started or the screen is finishing, for example
        // after a decline.
        if (mainOpened || isFinishing()) {
            return;
        }
        mainOpened = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The bar, when the layout has one, is released so that its running work stops with the
        // screen.
        StepAppStartProgressBar progressBar = findViewById(R.id.splash_progress);
        if (progressBar != null) {
            progressBar.release();
        }
        super.onDestroy();
    }
}
