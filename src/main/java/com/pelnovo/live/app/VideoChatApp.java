/*
 * Acts as the process-wide view model store owner: view models taken from getAppViewModelProvider
 * live in its own store and are created through AppViewModelFactory.
 */
package com.pelnovo.live.app;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/** The application: holds the app-scoped view models. */
public class VideoChatApp extends Application implements ViewModelStoreOwner {
    private static VideoChatApp instance;
    private final ViewModelStore appViewModelStore = new ViewModelStore();
    private ViewModelProvider appViewModelProvider;

    public static VideoChatApp get() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ViewModelProvider getAppViewModelProvider() {
        // Built on first use; after that the same provider is returned.
        if (appViewModelProvider == null) {
            appViewModelProvider = new ViewModelProvider(this, AppViewModelFactory.getInstance(this));
        }
        return appViewModelProvider;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }
}
