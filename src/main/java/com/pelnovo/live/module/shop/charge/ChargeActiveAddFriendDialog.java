/*
 * Shows the same diamond-charge dialog as ChargeActiveChatDialog, but with add-friend wording.
 * Both factories route their arguments through the inherited setParams. Only the two content
 * string ids differ, and updateView picks between them by whether the balance covers the price.
 */
package com.pelnovo.live.module.shop.charge;

import com.android.im.model.IMUser;
import com.pelnovo.live.R;

public class ChargeActiveAddFriendDialog extends ChargeActiveChatDialog {

  public ChargeActiveAddFriendDialog(String tagPre) {
    super(tagPre);
  }

  public static ChargeActiveAddFriendDialog create(IMUser user, String tagPre, int from, int dialogFrom, String status) {
    ChargeActiveAddFriendDialog dialog = new ChargeActiveAddFriendDialog(tagPre);
    dialog.setParams(user, from, dialogFrom, status);
    return dialog;
  }

  public static  ChargeActiveAddFriendDialog create(IMUser user, String tagPre, int from, int dialogFrom) {
    ChargeActiveAddFriendDialog dialog = new ChargeActiveAddFriendDialog(tagPre);
    dialog.setParams(user, from, dialogFrom);
    return dialog;
  }

  /**
   * Each id is formatted with the diamond placeholder text and the price as arguments, so the
   * template must take those two values.
   */
  @Override
  public int getAssetEnoughContentStringId() {
    return R.string.tip_charge_friend_add_friend;
  }

  @Override
  public int getAssetNotEnoughContentStringId() {
    return R.string.tip_charge_friend_add_friend_no_enough_diamond;
  }
}
