/*
 * One shop package: gold, prices, artwork and the pay channels it can be bought through, read from
 * the reply. anim is the only field with a setter.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.List;

public class ShopProductInfo implements Serializable {
    private String packageId;
    private long gold;
    private double price;
    private double originalPrice;
    private String currency;
    private String currencySymbol;
    private String image;
    private String animation;
    /**
     * An int, not a boolean; 0 when the reply omits it.
     */
    private int isHot;
    private boolean anim;
    private boolean select;
    /**
     * One entry per pay channel; ProductChannels uses channel 0 for store billing.
     */
    private List<ProductChannels> productChannels;

    public String getPackageId() { return packageId; }
    public long getGold() { return gold; }
    public double getPrice() { return price; }
    public double getOriginalPrice() { return originalPrice; }
    public String getCurrency() { return currency; }
    public String getCurrencySymbol() { return currencySymbol; }
    public String getImage() { return image; }
    public String getAnimation() { return animation; }
    public int getIsHot() { return isHot; }
    public boolean isAnim() { return anim; }
    public boolean isSelect() { return select; }
    public List<ProductChannels> getProductChannels() { return productChannels; }
    public void setAnim(boolean anim) { this.anim = anim; }
}
