// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Routes of the live pages: gifts (charged in diamonds), the gif panel, reports, recording, heartbeats, call start. */
final class VideoRoutes {
    private VideoRoutes() {
    }

    /** The state's list of that name, made when missing. */
    static JsonArray list(JsonObject s, String name) {
        if (!s.has(name)) s.add(name, new JsonArray());
        return s.getAsJsonArray(name);
    }

    static void register(Backend b) {
        JsonObject s = b.state;
        b.route("V1/gift/list", r -> s.get("gifts"));
        b.route("V1/gif/list", r -> s.get("gifs"));
        b.route("V1/gift/send", r -> {
            JsonObject gift = null;
            for (JsonElement e : s.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("id").getAsLong() == r.num("giftId")) gift = e.getAsJsonObject();
            }
            if (gift == null) throw new Backend.Fail(2001, "no such gift");
            JsonObject user = b.user(r);
            long gold = user.get("gold").getAsLong() - gift.get("price").getAsLong();
            if (gold < 0) throw new Backend.Fail(2002, "not enough diamonds");
            user.addProperty("gold", gold);
            list(s, "giftsSent").add(r.body);
            return gold;
        });
        b.route("V1/report/live", r -> {
            list(s, "liveReports").add(r.body);
            return new JsonObject();
        });
        b.route("V1/live/record/start", r -> {
            list(s, "recordingRooms").add(r.str("roomId"));
            return new JsonObject();
        });
        b.route("V1/live/record/stop", r -> {
            list(s, "recordingRooms").remove(r.body.get("roomId"));
            return new JsonObject();
        });
        b.route("V1/live/heartbeat", r -> {
            list(s, "liveHeartbeats").add(r.body);
            return new JsonObject();
        });
        b.route("V1/video/call/start", r -> {
            JsonObject call = r.body.deepCopy();
            call.addProperty("startTime", System.currentTimeMillis());
            list(s, "videoCalls").add(call);
            return call;
        });
    }
}
