/*
 * Holds an optional data model for a page's view model. It runs registered cleanup actions when an
 * observed lifecycle reaches ON_DESTROY or when the view model is cleared, whichever comes first.
 */
package com.common.architecture.base.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

/** View model over a data model; follows the lifecycle of the page that observes it. */
public class BaseViewModel<M> extends AndroidViewModel implements LifecycleObserver {
    protected M mModel;
    private final List<Runnable> destroyListeners = new ArrayList<>();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        mModel = model;
    }

    /** Runs the given action once, when this view model is destroyed. */
    public void addOnDestroyListener(Runnable listener) {
        destroyListeners.add(listener);
    }

    /**
     * Empty hook for subclasses, called when an observed lifecycle is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Copying and then clearing lets a listener add another without disturbing the loop. It
        // also makes the second call, as when ON_DESTROY is followed by onCleared, run nothing
        // again.
        List<Runnable> listeners = new ArrayList<>(destroyListeners);
        destroyListeners.clear();
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        onDestroy();
    }
}
