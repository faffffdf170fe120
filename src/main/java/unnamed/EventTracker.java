/*
 * Stores analytics events and user-property updates as AnalyticsInfo rows in a database that the
 * singleton opens on first use. Every sendEvent overload ends in the synchronized JSONObject
 * variant. That variant builds a fresh object from the shared super properties and then the
 * event's own keys. Each row gets a new random id, the insert time and the session id fixed when
 * the tracker was created. checkSendAfProperty keeps the last stored attribution JSON in
 * SharedPreferences, so an unchanged attribute set is not stored twice.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.common.analytics.bean.AnalyticsInfo;
import com.pelnovo.live.app.VideoChatApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Records analytics events as AnalyticsInfo rows in the app's database. Each event's properties
 * are merged over the super properties; user properties are stored as rows of their own type.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";
    private static final int TYPE_TRACK = 0;
    private static final int TYPE_USER_SET = 1;
    private static EventTracker instance;

    public final DaoSession daoSession;
    private final SharedPreferences prefs;
    /**
     * One id per tracker instance, so every row written by this singleton carries the same session
     * id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();

    private EventTracker(Context context) {
        daoSession = DaoSession.open(context, "analytics.db");
        prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    /**
     * Builds the singleton from the application object on first call; synchronized so that
     * concurrent first calls create only one tracker.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker(VideoChatApp.get());
        }
        return instance;
    }

    public void sendEvent(String eventName) {
        sendEvent(eventName, new JSONObject());
    }

    public void sendEvent(String eventName, long toUid) {
        sendEventWithsObject(eventName, Collections.singletonMap("to_uid", toUid));
    }

    public void sendEventWithsObject(String eventName, Map<String, Object> properties) {
        sendEvent(eventName, new JSONObject(properties));
    }

    /**
     * Super keys go in first, so a key present in both takes the event's value; superProperties
     * itself is left unchanged.
     */
    public synchronized void sendEvent(String eventName, JSONObject properties) {
        JSONObject info = new JSONObject();
        merge(info, superProperties);
        merge(info, properties);
        save(eventName, TYPE_TRACK, info);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void userSet(JSONObject properties) {
        save("user_set", TYPE_USER_SET, properties);
    }

    /** Stores the attribution values as user properties when they differ from the ones last stored. */
    public synchronized void checkSendAfProperty(Map<String, Object> afAttr) {
        JSONObject properties = new JSONObject(afAttr);
        String json = properties.toString();
        // A missing stored value (null) never equals the JSON, so the first call always stores the
        // attributes.
        if (!json.equals(prefs.getString("af_property", null))) {
            userSet(properties);
            // Written only after userSet returns, so if the insert throws, the old value stays and
            // the attributes are tried again on the next call.
            prefs.edit().putString("af_property", json).apply();
        }
    }

    private void save(String eventName, int type, JSONObject info) {
        daoSession.getAnalyticsInfoDao().insert(new AnalyticsInfo(null, UUID.randomUUID().toString(),
                eventName, type, System.currentTimeMillis(), info.toString(), sessionId));
    }

    /**
     * Copies every key of source into target, replacing keys that already exist; a null source
     * leaves target untouched. If put throws partway, the keys copied so far stay in target.
     */
    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        try {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                target.put(key, source.opt(key));
            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
    }
}
