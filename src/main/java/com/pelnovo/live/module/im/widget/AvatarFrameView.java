/*
 * Stacks two children in a frame layout: a solid oval behind, hidden by default, and an AvatarView
 * inset on every side, so showing the oval leaves a colored ring around the image. AvatarView
 * strokes a circle over its own image once a border width above zero is set.
 */
package com.pelnovo.live.module.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Round avatar with a border, and a frame ring drawn around it for VIP users. */
public class AvatarFrameView extends FrameLayout {
  private final AvatarView avatarView;
  private final View frameView;

  public AvatarFrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Converts 3 dp to pixels, for example 9 px at density 3.0. The cast truncates, so density
    // 2.625 gives 7 px.
    int inset = (int) (3 * getResources().getDisplayMetrics().density);
    frameView = new View(context);
    GradientDrawable ring = new GradientDrawable();
    ring.setShape(GradientDrawable.OVAL);
    ring.setColor(Color.parseColor("#FFFFC107"));
    frameView.setBackground(ring);
    frameView.setVisibility(GONE);
    addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    avatarView = new AvatarView(context);
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    lp.setMargins(inset, inset, inset, inset);
    addView(avatarView, lp);
  }

  public AvatarView getAvatarView() {
    return avatarView;
  }

  public void setAvatarFrameVisible(boolean visible) {
    frameView.setVisibility(visible ? VISIBLE : GONE);
  }

  public static class AvatarView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarView(Context context) {
      super(context);
      borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int width) {
      borderPaint.setStrokeWidth(width);
      invalidate();
    }

    public void setBorderColor(int color) {
      borderPaint.setColor(color);
      invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float w = borderPaint.getStrokeWidth();
      if (w > 0) {
        // The radius is shrunk by half the stroke because a stroke is centered on its path. A 100
        // by 80 view with width 4 draws radius 38 at (50, 40), so the ring stays inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w / 2, borderPaint);
      }
    }
  }
}
