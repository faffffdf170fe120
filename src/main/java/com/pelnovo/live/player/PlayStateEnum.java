/*
 * Lists the states of a media player: idle, preparing, prepared, playing, paused and error.
 */
package com.pelnovo.live.player;

public enum PlayStateEnum {
  STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_ERROR
}
