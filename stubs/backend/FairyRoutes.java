// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Routes of the fairy board: the price of a video call with one of its anchors. */
final class FairyRoutes {
    private FairyRoutes() {
    }

    static void register(Backend b) {
        b.route("V1/call/price", r -> {
            for (JsonElement e : b.state.getAsJsonArray("fairyBoard")) {
                JsonObject anchor = e.getAsJsonObject();
                if (anchor.get("uid").getAsLong() != r.num("uid")) continue;
                JsonObject answer = new JsonObject();
                boolean limited = anchor.has("limitPrice");
                answer.add("price", anchor.get(limited ? "limitPrice" : "price"));
                answer.addProperty("limit", limited ? 1 : 0);
                return answer;
            }
            throw new Backend.Fail(3001, "no call price for this user");
        });
    }
}
