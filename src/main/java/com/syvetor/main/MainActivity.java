/*
 * Hosts the home page that the main business service from ComponentManager builds, and forwards
 * lifecycle calls, activity results, new intents and scheme strings to that service. onCreate
 * registers on the EventBus, hands itself to the service, then asks for the page, which comes back
 * through showMainFragment into main_container. With no service registered, the activity keeps its
 * empty layout and every forward is skipped. The sticky-event handlers only remove their events
 * from the bus.
 */
package com.syvetor.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.step.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ExitEvent;
import unnamed.MainEvent;
import unnamed.OrderEvent;
import unnamed.PageInfo;
import unnamed.PayEvent2;
import unnamed.RefreshEvent;
import unnamed.SplashEvent;

/**
 * Main activity: hosts the page the main business service hands back and passes it the
 * activity's lifecycle.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    private IMainBusinessService mainService;
    private boolean homeOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering delivers sticky events posted before this activity existed, and the handlers
        // below then remove them.
        EventBus.getDefault().register(this);
        mainService = ComponentManager.getInstance().getMainService();
        if (mainService != null) {
            mainService.onMainCreate(this, savedInstanceState);
        }
        loadMainPage();
    }

    private void loadMainPage() {
        if (mainService == null) {
            return;
        }
        try {
            // The page arrives through showMainFragment. A RuntimeException while asking for it is
            // logged and leaves the empty view showing.
            mainService.createMainFragment(this, new PageInfo(mainService.getHomePath()), this::showMainFragment);
        } catch (RuntimeException e) {
            Log.w(TAG, "main page not built", e);
        }
    }

    private void showMainFragment(LayoutBaseFragment fragment) {
        // A null fragment, or one that arrives after the activity started finishing, is dropped,
        // so no transaction runs on a dying activity.
        if (fragment == null || isFinishing()) {
            return;
        }
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of the
        // saved state not including it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitAllowingStateLoss();
        findViewById(R.id.main_empty).setVisibility(View.GONE);
        // mainService is non-null here, since only loadMainPage passes this callback and it checks
        // the service first.
        mainService.onHomeReady(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainService != null) {
            mainService.onMainResumed(this);
            // onMainResumed runs on every resume and onHomeOpened only on the first. The flag is
            // not saved, so a recreated activity fires it again.
            if (!homeOpened) {
                homeOpened = true;
                mainService.onHomeOpened(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mainService != null) {
            mainService.onMainStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mainService != null) {
            mainService.onMainDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainService != null) {
            mainService.onMainActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this intent instead of the one that started the
        // activity.
        setIntent(intent);
        if (mainService != null) {
            mainService.onNewIntent(this, intent);
        }
    }

    /** A path handed back to the main activity (see MainActivityStringCallback). */
    public void onResult(String result) {
        if (mainService != null && result != null) {
            mainService.handleScheme(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSplashEvent(SplashEvent event) {
        // Removing it keeps the sticky event from being delivered again when this or any other
        // subscriber registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPayEvent(PayEvent2 event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /** Rebuilds the main page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        loadMainPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onExitEvent(ExitEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainEvent(MainEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
