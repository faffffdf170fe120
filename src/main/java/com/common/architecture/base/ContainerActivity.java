/*
 * Opens any fragment as a full page. start packs the fragment's class name and an optional bundle
 * into an intent, and onCreate builds the fragment by reflection into a single frame and hands it
 * the bundle as arguments. A back press goes first to a CommonMvvmFragment page, then to an
 * optional listener, then to the default handling.
 */
package com.common.architecture.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;

/** Hosts one fragment, named by class in its intent, with the bundle given. */
public class ContainerActivity extends AppCompatActivity {
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    private Fragment fragment;
    private OnBackPressedListener onBackPressedListener;

    public static void start(Context context, String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        // A context that is not an activity has no task to start into, so the new-task flag is
        // needed there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);
        // After recreation the fragment manager has already restored the page into the frame, so a
        // new one is built only on first creation; otherwise the page would be added twice.
        fragment = getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (fragment == null) {
            fragment = createFragment(getIntent().getStringExtra(FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE));
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commitNow();
        }
    }

    private static Fragment createFragment(String name) {
        try {
            Class<?> type = Class.forName(name);
            try {
                // Prefers a public constructor taking a String, given the class's simple name, and
                // falls back to the public no-argument one. Any other reflection failure,
                // including an unknown class name, becomes an IllegalArgumentException.
                return (Fragment) type.getConstructor(String.class).newInstance(type.getSimpleName());
            } catch (NoSuchMethodException e) {
                return (Fragment) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot open " + name, e);
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A page that returns true consumes the press. Otherwise the listener is only notified,
        // and the default handling still runs after it.
        if (fragment instanceof CommonMvvmFragment && ((CommonMvvmFragment<?, ?>) fragment).handleOnBackPressed()) {
            return;
        }
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        }
        super.onBackPressed();
    }
}
