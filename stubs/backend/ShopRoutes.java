// Part of the stand-in for the app's API server (see Backend): this area's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Routes of the diamond shop: the product list with the limited-time offer, paying, the balance. */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(Backend b) {
        JsonObject s = b.state;
        b.route("V1/shop/list", r -> {
            JsonArray products = new JsonArray();
            for (JsonElement p : s.getAsJsonArray("shopProducts")) {
                if (p.getAsJsonObject().get("type").getAsLong() == r.num("type")) products.add(p);
            }
            JsonObject user = b.user(r);
            JsonObject offer = s.getAsJsonObject("shopDiscount");
            if (!user.has("shopDiscountEnd")) {
                user.addProperty("shopDiscountEnd", System.currentTimeMillis() + offer.get("durationMs").getAsLong());
            }
            long remain = user.get("shopDiscountEnd").getAsLong() - System.currentTimeMillis();
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            answer.add("discount", remain > 0 ? offer.get("product") : null);
            answer.addProperty("discountRemain", Math.max(0, remain));
            return answer;
        });
        b.route("V1/shop/pay", r -> {
            String token = r.str("purchaseToken");
            if (token == null || token.isEmpty()) throw new Backend.Fail(2001, "no purchase");
            if (!s.has("shopPurchases")) s.add("shopPurchases", new JsonArray());
            JsonArray purchases = s.getAsJsonArray("shopPurchases");
            for (JsonElement p : purchases) {
                if (token.equals(p.getAsJsonObject().get("purchaseToken").getAsString())) throw new Backend.Fail(2002, "purchase already redeemed");
            }
            JsonObject product = product(s, r.str("productId"));
            if (product == null) throw new Backend.Fail(2003, "no such product");
            JsonObject user = b.user(r);
            DataRoutes.addGold(user, product.get("gold").getAsLong());
            purchases.add(r.body);
            return user.get("gold");
        });
        b.route("V1/shop/balance", r -> b.user(r).get("gold"));
    }

    /** The product (or offer) sold under the given store product id. */
    private static JsonObject product(JsonObject s, String productId) {
        JsonArray all = s.getAsJsonArray("shopProducts").deepCopy();
        all.add(s.getAsJsonObject("shopDiscount").get("product"));
        for (JsonElement p : all) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("productChannels")) {
                if (c.getAsJsonObject().get("platformProductId").getAsString().equals(productId)) return p.getAsJsonObject();
            }
        }
        return null;
    }
}
