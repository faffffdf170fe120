/*
 * The logged-in user's profile and balance. LocalDataSourceImpl stores it as JSON and parses it
 * again on each read.
 */
package com.pelnovo.live.data.source.http.response;

import java.util.List;

public class UserInfoEntity extends BaseUserInfoEntity {
    private String avatar;
    private int gender;
    /**
     * LocalDataSourceImpl.isVipUser counts only 1 as VIP.
     */
    private int isVip;
    private int recharge;
    /**
     * Copied into the int asset counter whenever user info is saved.
     */
    private long gold;
    private boolean testUser;

    public String getAvatar() { return avatar; }
    public int getGender() { return gender; }
    public int getIsVip() { return isVip; }
    public int getRecharge() { return recharge; }
    public long getGold() { return gold; }
    public boolean isTestUser() { return testUser; }

    public static class Interest implements java.io.Serializable {
        private int id;
        private String name;
        private int color;

        public int getId() { return id; }
        public String getName() { return name; }
        public int getColor() { return color; }
        public void setColor(int color) { this.color = color; }
    }
}
