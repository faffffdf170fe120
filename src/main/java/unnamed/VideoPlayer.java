/*
 * Plays a URL through MediaPlayer and tracks its own state. startPlayVideo removes any previous
 * player, adds a new texture view to the container and prepares asynchronously. onPrepared marks
 * the video prepared, and the caller then starts it with resume. The surface is handed to the
 * player when the texture becomes available. release undoes everything and returns the state to
 * idle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.pelnovo.live.module.im.widget.LiveTextureView;
import com.pelnovo.live.player.PlayStateEnum;

/**
 * Plays a video URL on android.media.MediaPlayer into a TextureView that it adds to the given
 * container. Preparing is asynchronous; playback starts with resume (or activityResume) once
 * prepared.
 */
public class VideoPlayer extends VideoListenerHost implements MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, TextureView.SurfaceTextureListener {
  private MediaPlayer mediaPlayer;
  private LiveTextureView textureView;
  private Surface surface;
  /**
   * Moves from IDLE to PREPARING to PREPARED, then between PLAYING and PAUSED. It is ERROR after a
   * failure and IDLE after release.
   */
  private PlayStateEnum state = PlayStateEnum.STATE_IDLE;
  /**
   * Looping and volume are kept here so that they also apply to players created by later calls of
   * startPlayVideo.
   */
  private boolean looping;
  private float leftVolume = 1f;
  private float rightVolume = 1f;

  public void startPlayVideo(ViewGroup container, String url) {
    // Each start replaces the previous player and its view.
    release();
    textureView = new LiveTextureView(container.getContext());
    textureView.addSurfaceTextureListener(this);
    container.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setLooping(looping);
    mediaPlayer.setVolume(leftVolume, rightVolume);
    state = PlayStateEnum.STATE_PREPARING;
    try {
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      Logger.e(e);
      // A failing setDataSource or prepareAsync goes through onError. The state becomes ERROR and
      // the error listener hears MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO.
      onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
    }
  }

  public PlayStateEnum getPlayState() {
    return state;
  }

  private boolean isPrepared() {
    return state == PlayStateEnum.STATE_PREPARED || state == PlayStateEnum.STATE_PLAYING || state == PlayStateEnum.STATE_PAUSED;
  }

  public void resume() {
    // Does nothing while idle or preparing, so a resume before onPrepared has no effect.
    if (isPrepared() && state != PlayStateEnum.STATE_PLAYING) {
      mediaPlayer.start();
      state = PlayStateEnum.STATE_PLAYING;
      if (playStartListener != null) {
        playStartListener.onPlayStart();
      }
    }
  }

  public void pause() {
    // Only a playing video is paused; other states are left alone.
    if (state == PlayStateEnum.STATE_PLAYING) {
      mediaPlayer.pause();
      state = PlayStateEnum.STATE_PAUSED;
      if (pauseListener != null) {
        pauseListener.onPlayPause();
      }
    }
  }

  /** Pauses while playing, otherwise starts a prepared video. */
  public void playPause() {
    if (state == PlayStateEnum.STATE_PLAYING) {
      pause();
    } else {
      resume();
    }
  }

  public void activityPause() {
    pause();
  }

  public void activityResume() {
    resume();
  }

  /**
   * With autoResume false the video stays as it was.
   */
  public void activityResume(boolean autoResume) {
    if (autoResume) {
      resume();
    }
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
    if (mediaPlayer != null) {
      mediaPlayer.setLooping(looping);
    }
  }

  public void setVolume(float left, float right) {
    leftVolume = left;
    rightVolume = right;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(left, right);
    }
  }

  public void mute() {
    setVolume(0, 0);
  }

  public long getDuration() {
    // Returns 0 before preparation, after release and after an error.
    return isPrepared() ? mediaPlayer.getDuration() : 0;
  }

  public long getCurrentPosition() {
    return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
  }

  public LiveTextureView getTextureView() {
    return textureView;
  }

  public Bitmap getFrameBitmap() {
    // getBitmap draws the current frame into a new bitmap; the result is null when there is no
    // view.
    return textureView == null ? null : textureView.getBitmap();
  }

  public void release() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    // The view is detached only if it is still in a parent.
    if (textureView != null && textureView.getParent() != null) {
      ((ViewGroup) textureView.getParent()).removeView(textureView);
    }
    textureView = null;
    if (surface != null) {
      surface.release();
      surface = null;
    }
    state = PlayStateEnum.STATE_IDLE;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    state = PlayStateEnum.STATE_PREPARED;
    if (preparedListener != null) {
      preparedListener.onPrepared(this);
    }
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    state = PlayStateEnum.STATE_ERROR;
    // ERROR is set before the listener runs; without a listener the result is false.
    return errorListener != null && errorListener.onError(this, what, extra);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    surface = new Surface(texture);
    // A texture that becomes available after startPlayVideo is handed to the current player here.
    if (mediaPlayer != null) {
      mediaPlayer.setSurface(surface);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
    // The player is detached before the surface is released; returning true lets the TextureView
    // release the SurfaceTexture itself.
    if (mediaPlayer != null) {
      mediaPlayer.setSurface(null);
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {
  }
}
