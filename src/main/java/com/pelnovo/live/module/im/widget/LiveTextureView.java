/*
 * Registers itself as its own SurfaceTextureListener and passes each surface event on to a
 * copy-on-write list of listeners. Several users can share one TextureView this way and add or
 * remove themselves even during a callback.
 */
package com.pelnovo.live.module.im.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

/** TextureView that hands its surface callbacks to every listener added. */
public class LiveTextureView extends TextureView implements TextureView.SurfaceTextureListener {
  private final CopyOnWriteArrayList<SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();

  public LiveTextureView(Context context) {
    this(context, null);
  }

  public LiveTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Callers must use addSurfaceTextureListener; calling setSurfaceTextureListener replaces this
    // view as the listener and stops the pass-through.
    setSurfaceTextureListener(this);
  }

  public void addSurfaceTextureListener(SurfaceTextureListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeSurfaceTextureListener(SurfaceTextureListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    for (SurfaceTextureListener l : listeners) l.onSurfaceTextureAvailable(surface, width, height);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    for (SurfaceTextureListener l : listeners) l.onSurfaceTextureSizeChanged(surface, width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    for (SurfaceTextureListener l : listeners) l.onSurfaceTextureDestroyed(surface);
    // Returns true whatever the listeners do, so TextureView releases the SurfaceTexture after
    // this returns, and listeners must not keep using it.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    for (SurfaceTextureListener l : listeners) l.onSurfaceTextureUpdated(surface);
  }
}
