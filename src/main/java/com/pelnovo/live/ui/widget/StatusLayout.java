/*
 * Switches between its own children and one TextView that it adds lazily, centred and filling the
 * layout. showContent shows every other child and hides the text. showRetry and showEmpty hide the
 * other children and show their notice.
 */
package com.pelnovo.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnovo.live.R;

/** Shows its content, or in its place a network-error or an empty notice. */
public class StatusLayout extends FrameLayout {
  private TextView status;

  public StatusLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void showContent() {
    show(0);
  }

  public void showRetry() {
    show(R.string.shop_status_retry);
  }

  public void showEmpty() {
    show(R.string.shop_status_empty);
  }

  /**
   * text is a string resource id; 0 means content.
   */
  private void show(int text) {
    if (status == null) {
      status = new TextView(getContext());
      status.setGravity(Gravity.CENTER);
      addView(status, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // The two sides are compared. With a notice, the status view gives true == true, so VISIBLE,
      // and the others give false == true, so GONE. With 0 the result flips.
      child.setVisibility((child == status) == (text != 0) ? VISIBLE : GONE);
    }
    if (text != 0) {
      status.setText(text);
    }
  }
}
