/*
 * Builds view models for ViewModelProvider by reflection. Each one gets the application and, if it
 * declares such a constructor, the shared data repository built from the HTTP and local data
 * source singletons. One factory is kept per process and replaced when it is asked for with a
 * different application.
 */
package com.pelnovo.live.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

/** Creates view models with the app's data repository when they take one, else with the application alone. */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static volatile AppViewModelFactory instance;
    private final Application application;
    private final DataRepository repository;

    private AppViewModelFactory(Application application, DataRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    public static AppViewModelFactory getInstance(Application application) {
        // Double-checked locking: the volatile field makes a factory published by one thread fully
        // visible to others, and the second check inside the lock stops two threads from each
        // building one.
        if (instance == null || instance.application != application) {
            synchronized (AppViewModelFactory.class) {
                if (instance == null || instance.application != application) {
                    instance = new AppViewModelFactory(application,
                            DataRepository.getInstance(HttpDataSourceImpl.getInstance(), LocalDataSourceImpl.getInstance()));
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            try {
                // Only public constructors are found. A class with neither shape, or one whose
                // constructor throws, ends in IllegalArgumentException.
                return modelClass.getConstructor(Application.class, DataRepository.class).newInstance(application, repository);
            } catch (NoSuchMethodException e) {
                return modelClass.getConstructor(Application.class).newInstance(application);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + modelClass, e);
        }
    }
}
