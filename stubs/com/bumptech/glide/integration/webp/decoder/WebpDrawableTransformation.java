package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/** Stand-in for Glide's WebP integration transformation (not served): applies a bitmap transformation to the frame. */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
  private final Transformation<Bitmap> wrapped;

  public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
    this.wrapped = wrapped;
  }

  @NonNull
  @Override
  public Resource<WebpDrawable> transform(@NonNull Context context, @NonNull Resource<WebpDrawable> resource, int outWidth, int outHeight) {
    Bitmap frame = resource.get().getFirstFrame();
    Resource<Bitmap> in = BitmapResource.obtain(frame, Glide.get(context).getBitmapPool());
    Resource<Bitmap> out = wrapped.transform(context, in, outWidth, outHeight);
    // The library returns the same resource and sets the transformation on it for every frame;
    // this stub wraps only the transformed first frame in a new drawable.
    return out == in ? resource : new SimpleResource<>(new WebpDrawable(out.get()));
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
