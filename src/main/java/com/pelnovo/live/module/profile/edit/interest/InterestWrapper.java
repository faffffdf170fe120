/*
 * A mutable holder for one interest tag's display data: the label text, an index, and three int
 * resource values for colour, background and item layout, all filled through setters.
 */
package com.pelnovo.live.module.profile.edit.interest;

/** One interest tag as shown: label, interest id, colour, background and item layout. */
public class InterestWrapper {
    private String tag;
    private int index;
    private int colorRes;
    private int bgRes;
    private int layoutRes;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public void setIndex(int index) { this.index = index; }
    public int getColorRes() { return colorRes; }
    public void setColorRes(int colorRes) { this.colorRes = colorRes; }
    public int getBgRes() { return bgRes; }
    public void setBgRes(int bgRes) { this.bgRes = bgRes; }
    public int getLayoutRes() { return layoutRes; }
    public void setLayoutRes(int layoutRes) { this.layoutRes = layoutRes; }
}
