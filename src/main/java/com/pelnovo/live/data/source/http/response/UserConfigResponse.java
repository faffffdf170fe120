/*
 * Gson fills this from the user config reply, and LocalDataSourceImpl stores it as JSON under
 * user_config, handing out an empty instance when nothing is saved. Any field the reply omits
 * keeps its Java default of false, 0 or null. The one exception is genderSelectPosition, whose
 * initializer sets 2; Gson keeps that value because the class has a no-argument constructor.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.HashMap;

/** Per-user switches and A/B settings from the server. */
public class UserConfigResponse implements Serializable {
    private boolean functionPriorityEnable;
    /**
     * Home pages as ServerProtocol.HomeType values; HomeType.valueOf throws for any number outside
     * 1 to 5.
     */
    private String functionPriorityDisplay;
    private String discoverSwitch;
    /** Discover pages shown, comma separated: 1 hot, 2 card, 3 game. */
    private String discoverPages;
    private String fairyBoardLocation;
    private int momentsSwitch;
    private String abTestDiscoverPage;
    private int abTestButton;
    private String triggerGenderSceneSelection;
    private long genderGuideReminderInterval;
    private int genderSelectionDailyReminderTimes;
    private int genderGuidePopupStyle;
    /**
     * Default 2 survives an omitted field, and LocalDataSourceImpl.getSelectPosition returns it
     * before any config is saved.
     */
    private int genderSelectPosition = 2;
    private String fieryVideosPricePopUp;
    private int videoAddFriendSwitch;
    private String videoAddFriendScene;
    private int videoAddFriendStyle;
    private int fairyBoardShopStyle;
    private boolean videoDetailReport;
    private boolean videoDetailProfileEnable;
    private boolean phoneTypeDisplay;
    private String callNotification;
    /**
     * Null when omitted. LocalDataSourceImpl.getLiveFriendGuide replaces null with an empty guide
     * of duration 0 and null content.
     */
    private FriendGuide liveFriendGuide;
    /**
     * Like the other int settings, 0 when omitted. LocalDataSourceImpl reads this and the chat
     * price, active type, unlock price and like-guide duration straight off the saved config.
     */
    private int videoCallPurchaseGuideTime;
    private int chargeChatPrice;
    private int chargeActiveType;
    private int heartUnlockPrice;
    private String heartPlayRange;
    private int heartLikeGuideDuration;
    private int heartMatchLimitCount;
    private int heartMatchLimitMinutes;

    public boolean isFunctionPriorityEnable() { return functionPriorityEnable; }
    public String getFunctionPriorityDisplay() { return functionPriorityDisplay; }
    public String getDiscoverSwitch() { return discoverSwitch; }
    /**
     * Returned raw; splitting is up to the caller, e.g. "1,3" selects the hot and game pages.
     */
    public String getDiscoverPages() { return discoverPages; }
    public String getFairyBoardLocation() { return fairyBoardLocation; }
    public int getMomentsSwitch() { return momentsSwitch; }
    public String getAbTestDiscoverPage() { return abTestDiscoverPage; }
    public int getAbTestButton() { return abTestButton; }
    public String getTriggerGenderSceneSelection() { return triggerGenderSceneSelection; }
    public long getGenderGuideReminderInterval() { return genderGuideReminderInterval; }
    public int getGenderSelectionDailyReminderTimes() { return genderSelectionDailyReminderTimes; }
    public int getGenderGuidePopupStyle() { return genderGuidePopupStyle; }
    public int getGenderSelectPosition() { return genderSelectPosition; }
    public String getFieryVideosPricePopUp() { return fieryVideosPricePopUp; }
    public int getVideoAddFriendSwitch() { return videoAddFriendSwitch; }
    public String getVideoAddFriendScene() { return videoAddFriendScene; }
    public int getVideoAddFriendStyle() { return videoAddFriendStyle; }
    public int getFairyBoardShopStyle() { return fairyBoardShopStyle; }
    public boolean isVideoDetailReport() { return videoDetailReport; }
    public boolean isVideoDetailProfileEnable() { return videoDetailProfileEnable; }
    public boolean isPhoneTypeDisplay() { return phoneTypeDisplay; }
    public String getCallNotification() { return callNotification; }
    public FriendGuide getLiveFriendGuide() { return liveFriendGuide; }
    public int getVideoCallPurchaseGuideTime() { return videoCallPurchaseGuideTime; }
    public int getChargeChatPrice() { return chargeChatPrice; }
    public int getChargeActiveType() { return chargeActiveType; }
    public int getHeartUnlockPrice() { return heartUnlockPrice; }
    public String getHeartPlayRange() { return heartPlayRange; }
    public int getHeartLikeGuideDuration() { return heartLikeGuideDuration; }
    public int getHeartMatchLimitCount() { return heartMatchLimitCount; }
    public int getHeartMatchLimitMinutes() { return heartMatchLimitMinutes; }

    /** How a friend request in a live call is shown: 2 a dialog, otherwise inline. */
    private int friendRequestStyle;

    /**
     * 0 when omitted, which is the inline style, since only 2 means a dialog.
     */
    public int getFriendRequestStyle() { return friendRequestStyle; }

    /** Guide to add the peer as a friend: seconds into a live chat, and its text per language. */
    public static class FriendGuide implements Serializable {
        private long duration;
        /**
         * Keyed by language and may be null, so check it before a lookup.
         */
        private HashMap<String, String> content;

        public long getDuration() { return duration; }
        public HashMap<String, String> getContent() { return content; }
    }
}
