package com.pelnovo.live.module.match.random;

/** What the live page shows: a robot's video, a random match's live stream, or a video call. */
public enum LivingType {
  ROBOTO, RANDOM, VIDEO_CALL
}
