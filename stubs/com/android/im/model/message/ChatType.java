package com.android.im.model.message;

/** Stand-in for the IM SDK's message types (the SDK is not served). */
public enum ChatType {
  TEXT, IMAGE, GIFT, FRIEND_REQUEST, FRIEND_AGREE, ADD_FRIEND_GUIDE,
  /** Diamond award: start the countdown only, or show the award. */
  AWARD_COUNTDOWN, AWARD,
  VIP_REWARD, VIP_EXPIRED
}
