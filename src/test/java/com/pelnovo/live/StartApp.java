package com.pelnovo.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.common.architecture.base.ContainerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.Map;

/**
 * The README's start: `mvn test -Dtest=StartApp [-Dstart.fragment=CLASS -Dstart.bundle=JSON]
 * [-Dstart.seconds=N] [-Dstart.png=FILE]`. Opens the launcher activity, or the named fragment in
 * ContainerActivity, runs it for a while, prints the visible view tree, the toasts and the activities
 * started, and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoChatApp app = (VideoChatApp) RuntimeEnvironment.getApplication();
        Backend backend = startBackend();
        String fragment = System.getProperty("start.fragment", "");
        Intent intent;
        if (fragment.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, ContainerActivity.class)
                    .putExtra(ContainerActivity.FRAGMENT, fragment)
                    .putExtra(ContainerActivity.BUNDLE, bundle(System.getProperty("start.bundle", "{}")));
        }
        // Robolectric's media player knows no media: any video URL plays as a 10 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started: " + started.getComponent().getClassName() + " " + started.getExtras());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
        backend.stop();
    }

    /** Starts the backend replacement, points the app at it and signs its user in (user info and config stored). */
    public static Backend startBackend() throws java.io.IOException {
        Backend backend = Backend.start();
        System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
        JsonObject state = backend.state;
        Gson gson = new Gson();
        LocalDataSourceImpl.getInstance().saveUserInfo(gson.fromJson(state.getAsJsonObject("users").get(state.get("loginUid").getAsString()), UserInfoEntity.class));
        LocalDataSourceImpl.getInstance().saveUserConfig(gson.fromJson(state.get("userConfig"), UserConfigResponse.class));
        return backend;
    }

    /** Values are strings, numbers or booleans, or objects whose "@class" names a Serializable that gson fills. */
    static Bundle bundle(String json) throws ClassNotFoundException {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> e : gson.fromJson(json, JsonObject.class).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                JsonObject o = v.getAsJsonObject();
                Class<?> type = Class.forName(o.remove("@class").getAsString());
                bundle.putSerializable(e.getKey(), (Serializable) gson.fromJson(o, type));
            } else if (v.getAsJsonPrimitive().isBoolean()) {
                bundle.putBoolean(e.getKey(), v.getAsBoolean());
            } else if (v.getAsJsonPrimitive().isNumber()) {
                Number n = v.getAsNumber();
                if (n.doubleValue() == n.intValue()) {
                    bundle.putInt(e.getKey(), n.intValue());
                } else {
                    bundle.putDouble(e.getKey(), n.doubleValue());
                }
            } else {
                bundle.putString(e.getKey(), v.getAsString());
            }
        }
        return bundle;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
