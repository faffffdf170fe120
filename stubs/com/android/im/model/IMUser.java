package com.android.im.model;

import java.io.Serializable;

/** Stand-in for the IM SDK's user model (the SDK is not served): the peer an IM message or call goes to. */
public class IMUser implements Serializable {
  private long uid;
  private String nickname;
  private String avatar;
  private String country;
  private int gender;
  private int userType;
  private boolean vip;

  public IMUser(long uid) {
    this.uid = uid;
  }

  public long getUid() { return uid; }
  public String getNickname() { return nickname; }
  public String getAvatar() { return avatar; }
  public String getCountry() { return country; }
  public int getGender() { return gender; }
  public int getUserType() { return userType; }
  public boolean isVip() { return vip; }

  public IMUser setNickname(String nickname) { this.nickname = nickname; return this; }
  public IMUser setAvatar(String avatar) { this.avatar = avatar; return this; }
  public IMUser setCountry(String country) { this.country = country; return this; }
  public IMUser setGender(int gender) { this.gender = gender; return this; }
  public IMUser setUserType(int userType) { this.userType = userType; return this; }
  public IMUser setVip(boolean vip) { this.vip = vip; return this; }
}
