package com.pelnovo.live.module.member;

/** Member privileges; the ordinal tells the membership page which one to show first. */
public enum MemberData {
  CAMERA, TRANSLATE
}
