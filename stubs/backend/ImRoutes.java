// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Routes of the IM area: adding a friend paid with diamonds, the VIP daily diamonds. */
final class ImRoutes {
    private ImRoutes() {
    }

    static void register(Backend b) {
        JsonObject s = b.state;
        b.route("V1/friend/add/pay", r -> {
            JsonObject user = b.user(r);
            long price = s.getAsJsonObject("userConfig").get("chargeChatPrice").getAsLong();
            if (user.get("gold").getAsLong() < price) throw new Backend.Fail(1101, "not enough diamonds");
            if (!user.has("friendRequests")) user.add("friendRequests", new JsonArray());
            user.getAsJsonArray("friendRequests").add(r.num("uid"));
            return DataRoutes.addGold(user, -price);
        });
        b.route("V1/vip/daily/reward", r -> {
            JsonObject user = b.user(r);
            if (user.get("isVip").getAsInt() != 1) throw new Backend.Fail(1102, "not a VIP");
            JsonObject counter = DataRoutes.daily(user, "vipDailyReward");
            if (counter.get("count").getAsInt() > 0) throw new Backend.Fail(1103, "already claimed today");
            counter.addProperty("count", 1);
            return DataRoutes.addGold(user, s.getAsJsonObject("vipDailyReward").get("gold").getAsLong());
        });
    }
}
