/*
 * Boots the app under Robolectric against the local Backend, then reports what it shows.
 * startBackend sets the base URL property and stores the signed-in user and config before any
 * activity starts. start chooses what to open from start.fragment: the launcher activity, an
 * Activity class with the bundle as extras, a DialogFragment over an empty activity, or any other
 * fragment in ContainerActivity. run advances the paused main looper in steps for a wall-clock
 * period, between the optional clicks. Then the view trees, toasts, analytics rows and started
 * intents are printed, and the screen is drawn into a PNG.
 */
package com.pelnovo.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.Map;

/**
 * The README's start: `mvn test -Dtest=StartApp [-Dstart.fragment=CLASS -Dstart.bundle=JSON]
 * [-Dstart.seconds=N] [-Dstart.png=FILE]`. Opens the launcher activity, or the named fragment in
 * ContainerActivity, runs it for a while, prints the visible view tree, the toasts, the analytics events
 * stored and the activities started, and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoChatApp app = (VideoChatApp) RuntimeEnvironment.getApplication();
        // Runs before any activity exists, so the app's first requests already go to the local
        // backend.
        Backend backend = startBackend();
        // Animation frames come only as the clock advances, so an endless animation cannot hold up idle().
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        String fragment = System.getProperty("start.fragment", "");
        Intent intent;
        if (fragment.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (Activity.class.isAssignableFrom(Class.forName(fragment))) {
            // An activity class is started directly, with the JSON bundle as its extras instead of
            // under ContainerActivity.
            intent = new Intent(app, Class.forName(fragment)).putExtras(bundle(System.getProperty("start.bundle", "{}")));
        } else {
            intent = new Intent(app, ContainerActivity.class)
                    .putExtra(ContainerActivity.FRAGMENT, fragment)
                    .putExtra(ContainerActivity.BUNDLE, bundle(System.getProperty("start.bundle", "{}")));
        }
        // Robolectric's media player knows no media: any video URL plays as a one-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity activity;
        // For a DialogFragment, the intent built above is used only to carry the BUNDLE extra.
        if (!fragment.isEmpty() && DialogFragment.class.isAssignableFrom(Class.forName(fragment))) {
            // A dialog is shown over an empty activity of its own.
            activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The dialog class needs a public constructor taking one String; "StartApp" is passed
            // as that argument.
            DialogFragment dialog = (DialogFragment) Class.forName(fragment).getConstructor(String.class).newInstance("StartApp");
            dialog.setArguments(intent.getBundleExtra(ContainerActivity.BUNDLE));
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), fragment);
        } else {
            // The class comes from whichever intent was chosen, including the launcher activity's
            // resolved component.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        }
        // Three seconds when start.seconds is not given.
        run(Long.getLong("start.seconds", 3));
        // -Dstart.click=id,id: clicks those views (on the dialog on top, else the activity), one after another.
        for (String id : System.getProperty("start.click", "").split(",")) {
            // Splitting an empty property gives one empty string, and "a,,b" gives an empty middle
            // entry; both are skipped here.
            if (id.isEmpty()) {
                continue;
            }
            Dialog top = ShadowDialog.getLatestDialog();
            View scope = top != null && top.isShowing() ? top.getWindow().getDecorView() : activity.getWindow().getDecorView();
            // The id name is looked up among the app package's id resources. A missing view, or
            // one whose performClick returns false, is printed as "(not clickable)".
            View target = scope.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("click: " + id + (target != null && target.performClick() ? "" : " (not clickable)"));
            // One second of running after each click, so its effects settle before the next click.
            run(1);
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
            // The toast text is read from the shadow's field "text" by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        // Only runs when the app has created the analytics database file.
        if (app.getDatabasePath("analytics.db").exists()) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("analytics.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT event_name, event_info FROM ANALYTICS_INFO ORDER BY id", null)) {
                while (c.moveToNext()) {
                    System.out.println("event: " + c.getString(0) + " " + c.getString(1));
                }
            }
        }
        Intent started;
        // Each call removes the intent it returns, so the loop drains every recorded start once.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started: " + started.getComponent().getClassName() + " " + started.getExtras());
        }
        // Clamped to at least 1 because Bitmap.createBitmap rejects a zero width or height, which
        // a root that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog over the activity. For example, a 1080x1920 root with an 800x600
            // dialog shifts the canvas by (140, 660).
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
        backend.stop();
    }

    /** Starts the backend replacement, points the app at it and signs its user in (user info and config stored). */
    public static Backend startBackend() throws java.io.IOException {
        // The signed-in user is the "users" entry whose key is state's "loginUid". That user and
        // "userConfig" are copied from the backend's JSON state into local storage.
        Backend backend = Backend.start();
        // The http data source reads its base URL from the system property named by BASE_URL_KEY.
        System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
        JsonObject state = backend.state;
        Gson gson = new Gson();
        LocalDataSourceImpl.getInstance().saveUserInfo(gson.fromJson(state.getAsJsonObject("users").get(state.get("loginUid").getAsString()), UserInfoEntity.class));
        LocalDataSourceImpl.getInstance().saveUserConfig(gson.fromJson(state.get("userConfig"), UserConfigResponse.class));
        return backend;
    }

    private static void run(long seconds) throws InterruptedException {
        // Bounded by wall-clock time, not looper time. Each round advances the main looper 100 ms
        // and sleeps 20 ms so work on other threads can finish. Three seconds is at most 150
        // rounds, or at most 15 s of looper time.
        long end = System.currentTimeMillis() + 1000L * seconds;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Values are strings, numbers or booleans, objects whose "@class" names a Serializable that gson fills, or lists of such objects. */
    static Bundle bundle(String json) throws ClassNotFoundException {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // The JSON must be an object; each of its keys becomes one bundle key.
        for (Map.Entry<String, JsonElement> e : gson.fromJson(json, JsonObject.class).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                java.util.ArrayList<Serializable> list = new java.util.ArrayList<>();
                for (JsonElement item : v.getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    // "@class" is removed before gson fills the object, so the marker is not read
                    // as a field. Each list item must be an object with that key.
                    list.add((Serializable) gson.fromJson(o, Class.forName(o.remove("@class").getAsString())));
                }
                bundle.putSerializable(e.getKey(), list);
            } else if (v.isJsonObject()) {
                JsonObject o = v.getAsJsonObject();
                Class<?> type = Class.forName(o.remove("@class").getAsString());
                bundle.putSerializable(e.getKey(), (Serializable) gson.fromJson(o, type));
            } else if (v.getAsJsonPrimitive().isBoolean()) {
                bundle.putBoolean(e.getKey(), v.getAsBoolean());
            } else if (v.getAsJsonPrimitive().isNumber()) {
                Number n = v.getAsNumber();
                // 5 stays equal through intValue and is stored as an int; 2.5 becomes 2 and is
                // stored as a double. A whole number beyond the int range also fails this check
                // and is stored as a double.
                if (n.doubleValue() == n.intValue()) {
                    bundle.putInt(e.getKey(), n.intValue());
                } else {
                    bundle.putDouble(e.getKey(), n.doubleValue());
                }
            } else {
                // Any other primitive, such as a string, is stored as a string.
                bundle.putString(e.getKey(), v.getAsString());
            }
        }
        return bundle;
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries make this throw. In that case the raw number
                // is printed instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        // Covers TextView subclasses such as buttons and edit fields.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
