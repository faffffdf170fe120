// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Routes of the data layer and the main screen: user, configs, awards, ads, VIP discount, counters. */
final class DataRoutes {
    private DataRoutes() {
    }

    /**
     * This counts days since the epoch in UTC, so daily counters reset at UTC midnight, not local
     * midnight.
     */
    static long today() {
        return System.currentTimeMillis() / 86_400_000L;
    }

    /** The user's counter for today, reset when the day changes. */
    static JsonObject daily(JsonObject user, String name) {
        JsonObject counter = user.getAsJsonObject(name);
        if (counter == null || counter.get("day").getAsLong() != today()) {
            counter = new JsonObject();
            counter.addProperty("day", today());
            counter.addProperty("count", 0);
            counter.add("ids", new JsonArray());
            user.add(name, counter);
        }
        return counter;
    }

    static JsonObject addGold(JsonObject user, long gold) {
        user.addProperty("gold", user.get("gold").getAsLong() + gold);
        JsonObject reward = new JsonObject();
        reward.addProperty("gold", gold);
        return reward;
    }

    static void register(Backend b) {
        JsonObject s = b.state;
        b.route("V1/user/info", r -> b.user(r));
        b.route("V1/user/config", r -> s.get("userConfig"));
        b.route("V1/user/update", r -> {
            JsonObject user = b.user(r);
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!e.getValue().isJsonNull() && user.has(e.getKey())) user.add(e.getKey(), e.getValue());
            }
            return user;
        });
        b.route("V1/user/properties", r -> s.getAsJsonObject("userProperties").deepCopy());
        b.route("V1/banner", r -> s.get("banner"));
        b.route("V1/ad/config", r -> s.get("adConfig"));
        b.route("V1/ad/fyber/config", r -> s.get("fyberAdConfig"));
        b.route("V1/ad/fyber/reward", r -> {
            JsonObject user = b.user(r);
            JsonObject counter = daily(user, "fyberRewards");
            JsonObject config = s.getAsJsonObject("fyberAdConfig").getAsJsonArray("result").get(0).getAsJsonObject();
            JsonArray ids = counter.getAsJsonArray("ids");
            String uuid = r.str("uuid");
            // A missing uuid, or one already claimed today, fails. Once today's count reaches
            // rewardCount, the call still succeeds with 0 gold and the uuid is not recorded.
            if (uuid == null || ids.contains(new JsonPrimitive(uuid))) throw new Backend.Fail(1001, "reward already claimed");
            if (counter.get("count").getAsInt() >= config.get("rewardCount").getAsInt()) return addGold(user, 0);
            ids.add(uuid);
            counter.addProperty("count", counter.get("count").getAsInt() + 1);
            return addGold(user, config.get("gold").getAsLong());
        });
        b.route("V1/shop/big/ad", r -> s.get("bigShopAd"));
        b.route("V1/shop/big/reward", r -> {
            JsonObject ad = s.getAsJsonObject("bigShopAd");
            if (r.num("adId") != ad.get("adId").getAsLong()) throw new Backend.Fail(1002, "no such ad");
            JsonObject user = b.user(r);
            JsonObject counter = daily(user, "bigShopRewards");
            if (counter.get("count").getAsInt() >= ad.get("maxCount").getAsInt()) return addGold(user, 0);
            counter.addProperty("count", counter.get("count").getAsInt() + 1);
            return addGold(user, ad.get("gold").getAsLong());
        });
        b.route("V1/discount/first", r -> {
            JsonObject offer = s.getAsJsonObject("firstDiscount").deepCopy();
            offer.addProperty("available", !b.user(r).has("firstDiscountOrder"));
            return offer;
        });
        b.route("V1/discount/first/post", r -> {
            JsonObject user = b.user(r);
            if (user.has("firstDiscountOrder")) throw new Backend.Fail(1003, "first discount already taken");
            String order = "FD" + user.get("uid").getAsString() + "-" + System.currentTimeMillis();
            user.addProperty("firstDiscountOrder", order);
            JsonObject answer = new JsonObject();
            answer.add("productId", s.getAsJsonObject("firstDiscount").get("productId"));
            answer.addProperty("orderId", order);
            return answer;
        });
        b.route("V1/sensitive/words", r -> {
            JsonObject answer = new JsonObject();
            answer.add("result", s.get("sensitiveWords"));
            return answer;
        });
        b.route("V1/app/version", r -> {
            JsonObject latest = s.getAsJsonObject("appVersion");
            return latest.get("versionCode").getAsLong() > r.num("versionCode") ? latest : null;
        });
        b.route("V1/award", r -> {
            JsonObject user = b.user(r);
            JsonObject award = s.getAsJsonObject("award");
            long now = System.currentTimeMillis();
            // Within the interval this answers null data. Otherwise the next award time is set
            // from now, not from the previous award time.
            if (user.has("nextAwardTime") && now < user.get("nextAwardTime").getAsLong()) return null;
            long next = now + award.get("intervalMs").getAsLong();
            user.addProperty("nextAwardTime", next);
            JsonObject answer = addGold(user, award.get("gold").getAsLong());
            answer.addProperty("code", award.get("code").getAsString());
            answer.addProperty("id", award.get("id").getAsLong());
            answer.addProperty("nextTime", next);
            return answer;
        });
        b.route("V1/vip/discount/config", r -> s.get("vipDiscountConfig"));
        b.route("V1/vip/discount/popup", r -> b.user(r).get("isVip").getAsInt() == 1 ? null : s.get("vipDiscountPopup"));
        b.route("V1/translate/count", r -> translate(b.user(r), 0));
        b.route("V1/translate/add", r -> translate(b.user(r), 1));
        b.route("V1/card/exposure", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("result", Math.min(r.num("count"), s.getAsJsonArray("cardUsers").size()));
            return answer;
        });
        b.route("V1/friend/relation", r -> {
            JsonArray friends = b.user(r).getAsJsonArray("friends");
            JsonObject answer = new JsonObject();
            answer.addProperty("type", friends != null && friends.contains(new JsonPrimitive(r.num("uid"))) ? 1 : -1);
            return answer;
        });
        b.route("V1/live/config", r -> s.get("liveVideoConfig"));
        b.route("V1/live/report/guide", r -> {
            if (!s.has("reportGuides")) s.add("reportGuides", new JsonArray());
            s.getAsJsonArray("reportGuides").add(r.body);
            return new JsonObject();
        });
    }

    private static JsonObject translate(JsonObject user, int add) {
        user.addProperty("translateCount", user.get("translateCount").getAsInt() + add);
        JsonObject answer = new JsonObject();
        answer.add("translateCount", user.get("translateCount"));
        return answer;
    }
}
