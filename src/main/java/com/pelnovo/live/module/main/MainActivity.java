/*
 * Gets MainActivityViewModel from the app factory and ties it to this activity's lifecycle. Either
 * of two events from it closes the activity, and a third counts VIP discount popups. On first
 * launch the activity fills its content with the heart-match home page.
 */
package com.pelnovo.live.module.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.live.heart.HeartbeatFragment;

import unnamed.EventBus;

/** The launcher: runs MainActivityViewModel for its own life and shows the heart-match home page. */
public class MainActivity extends AppCompatActivity {
    private MainActivityViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, AppViewModelFactory.getInstance(getApplication())).get(MainActivityViewModel.class);
        // As a lifecycle observer, the view model receives this activity's lifecycle callbacks.
        getLifecycle().addObserver(viewModel);
        viewModel.finishActivityEvent.observe(this, finish -> finish());
        viewModel.isLoginOut.observe(this, loginOut -> {
            // Only a true value closes the activity; false is ignored.
            if (loginOut) finish();
        });
        viewModel.showVipDiscountDialog.observe(this, popup ->
                LocalDataSourceImpl.getInstance().addVipDiscountPopTimes(popup.currentScene, popup.currentLiveTime));
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, HeartbeatFragment.create("main")).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model's EventBus registrations end with this activity.
        EventBus.getDefault().unregister(viewModel);
    }
}
