/*
 * Plays queued gift messages one at a time in a single text chip. addData enqueues a message and
 * starts playback when idle. playNext shows the head of the queue and schedules itself again after
 * SHOW_TIME, hiding the view once the queue is empty. The playing flag keeps addData from
 * restarting while a message is on screen.
 */
package com.pelnovo.live.module.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.im.model.newmsg.IMMessage;
import com.pelnovo.live.R;

import java.util.ArrayDeque;

/** Shows the gifts of a live chat one after another, each for two seconds. */
public class GiftQueueView extends TextView {
  private static final long SHOW_TIME = 2000;
  private final ArrayDeque<IMMessage> queue = new ArrayDeque<>();
  private final boolean showSender;
  private final Runnable next = this::playNext;
  private boolean playing;

  private GiftQueueView(Context context, boolean showSender) {
    super(context);
    this.showSender = showSender;
    setBackgroundResource(R.drawable.bg_gift_item);
    setTextColor(0xFFFFFFFF);
    int pad = (int) (10 * getResources().getDisplayMetrics().density);
    setPadding(pad, pad / 2, pad, pad / 2);
    setVisibility(GONE);
  }

  /** A gift view added to the container; showSender puts the sender's name before the gift. */
  public static GiftQueueView createAndAddTo(ViewGroup container, boolean showSender) {
    GiftQueueView view = new GiftQueueView(container.getContext(), showSender);
    container.addView(view, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    return view;
  }

  public void addData(IMMessage message) {
    queue.add(message);
    if (!playing) {
      playNext();
    }
  }

  private void playNext() {
    IMMessage message = queue.poll();
    // playing stays true while a message is shown and the next poll is pending, and turns false
    // only when the queue runs dry. Three quick gifts show at 0, 2 and 4 seconds, and the chip
    // hides at 6.
    playing = message != null;
    if (message == null) {
      setVisibility(GONE);
      return;
    }
    String gift = getResources().getString(R.string.live_gift_item, message.content);
    setText(showSender && message.fromNick != null ? message.fromNick + " " + gift : gift);
    setVisibility(VISIBLE);
    postDelayed(next, SHOW_TIME);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(next);
    queue.clear();
  }
}
