/*
 * Free-diamond award data, filled either by Gson or field by field through its setters. Only gold,
 * nextTime and first can be read back through this class.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** A free-diamond award popup; nextTime is the app time when the next award is due. */
public class GetAwardResponse implements Serializable {
    private String code;
    private long id;
    private long gold;
    /**
     * The three action codes are stored as given; nothing here reads or checks them.
     */
    private int clickAction;
    private int closeAction;
    private int genderSelectAction;
    private long nextTime;
    private boolean enabledAd;
    /**
     * false when the reply omits it.
     */
    private boolean first;

    public long getGold() { return gold; }
    public long getNextTime() { return nextTime; }
    public boolean isFirst() { return first; }
    public void setCode(String code) { this.code = code; }
    public void setId(long id) { this.id = id; }
    public void setGold(long gold) { this.gold = gold; }
    public void setClickAction(int clickAction) { this.clickAction = clickAction; }
    public void setCloseAction(int closeAction) { this.closeAction = closeAction; }
    public void setGenderSelectAction(int genderSelectAction) { this.genderSelectAction = genderSelectAction; }
    public void setNextTime(long nextTime) { this.nextTime = nextTime; }
    public void setEnabledAd(boolean enabledAd) { this.enabledAd = enabledAd; }
    public void setFirst(boolean first) { this.first = first; }
}
