// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Routes of heart match: the matched cards, likes, unlocking a locked card for diamonds, reports. */
final class HeartRoutes {
    private HeartRoutes() {
    }

    static JsonArray list(JsonObject user, String name) {
        if (!user.has(name)) user.add(name, new JsonArray());
        return user.getAsJsonArray(name);
    }

    static JsonObject heartUser(JsonObject s, long uid) throws Backend.Fail {
        for (JsonElement e : s.getAsJsonArray("heartUsers")) {
            if (e.getAsJsonObject().get("matchedUid").getAsLong() == uid) return e.getAsJsonObject();
        }
        throw new Backend.Fail(3001, "no such heart user");
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static void register(Backend b) {
        JsonObject s = b.state;
        // The first heartFreeCount cards are free; later ones are locked unless this user unlocked them.
        b.route("V1/heart/match", r -> {
            JsonObject user = b.user(r);
            int free = s.get("heartFreeCount").getAsInt();
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("heartUsers")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                JsonPrimitive uid = card.get("matchedUid").getAsJsonPrimitive();
                boolean unlocked = list(user, "heartUnlocked").contains(uid);
                card.addProperty("freeCount", free);
                card.addProperty("unlocked", unlocked);
                card.addProperty("lock", cards.size() >= free && !unlocked);
                card.addProperty("friend", list(user, "friends").contains(uid));
                cards.add(card);
            }
            return cards;
        });
        // type 1: the user likes likeUid; type 0: only asks. Answer: 1 the user liked, 2 likeUid liked.
        b.route("V1/heart/like", r -> {
            JsonObject peer = heartUser(s, r.num("likeUid"));
            JsonArray likes = list(b.user(r), "heartLikes");
            JsonPrimitive uid = peer.get("matchedUid").getAsJsonPrimitive();
            if (r.num("type") == 1 && !likes.contains(uid)) likes.add(uid);
            boolean liked = likes.contains(uid);
            boolean peerLikes = flag(peer, "likeFirst") || liked && flag(peer, "likeBack");
            return (liked ? 1 : 0) | (peerLikes ? 2 : 0);
        });
        b.route("V1/heart/unlock", r -> {
            JsonObject user = b.user(r);
            JsonPrimitive uid = heartUser(s, r.num("uid")).get("matchedUid").getAsJsonPrimitive();
            long price = s.getAsJsonObject("userConfig").get("heartUnlockPrice").getAsLong();
            if (!list(user, "heartUnlocked").contains(uid)) {
                if (user.get("gold").getAsLong() < price) throw new Backend.Fail(1001, "not enough diamonds");
                DataRoutes.addGold(user, -price);
                list(user, "heartUnlocked").add(uid);
            }
            return user.get("gold").getAsLong();
        });
        b.route("V1/report/user", r -> {
            list(s, "userReports").add(r.body);
            return new JsonObject();
        });
    }
}
