/*
 * Robolectric tests of one-to-one video calls, reusing a VideoLivingFragmentTest instance as a
 * page helper for setup, teardown, opening and closing fragments, IM pushes and tracked events. A
 * placed call starts in CallFragment, which sends a connect message and, when the peer accepts,
 * starts VideoCallFragment and finishes. The tests then push permission windows and finish
 * messages to check the call timer, the purchase guide, the end toast, the tracked calling event,
 * the END message sent back and the rows written to call history.
 */
package com.pelnovo.live.module.match.connect;

import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.PEER;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.idle;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.lastEvent;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.message;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.peer;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.im.IMServer;
import com.android.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.android.im.model.message.ChatType;
import com.common.architecture.base.ContainerActivity;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.data.db.database.AppRoomDatabase;
import com.pelnovo.live.data.db.entity.VideoCallHistory;
import com.pelnovo.live.module.match.random.VideoLivingFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

import unnamed.AppExecutors;
import unnamed.ServerTime;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFragmentTest {
  /**
   * Not the running test class, so its setUp and tearDown are called by hand below.
   */
  private final VideoLivingFragmentTest page = new VideoLivingFragmentTest();

  @Before
  public void setUp() throws Exception {
    page.setUp();
  }

  @After
  public void tearDown() throws InterruptedException {
    page.tearDown();
  }

  /** The call history, read on the database thread after the writes queued before. */
  private static List<VideoCallHistory> history() throws Exception {
    FutureTask<List<VideoCallHistory>> read = new FutureTask<>(() -> AppRoomDatabase.getDatabase().videoCallHistoryDao().getAll());
    AppExecutors.execute(read);
    // get() blocks the test thread until the query ran and rethrows any failure from it.
    return read.get();
  }

  /**
   * Pushes a permission whose window began startAgo ms before the server's real time and ends
   * endIn ms after it; for example (30_000, 300_000) is a call that started 30 s ago with five
   * minutes left. One second of looper time lets the fragment handle it.
   */
  private static void permission(long uid, long startAgo, long endIn) {
    long now = ServerTime.get().getRealTime();
    push(new IMMediaCallPermissionInfo(uid, "room1", now - startAgo, now + endIn));
    idle(1000);
  }

  @Test
  public void placedCallGoesLiveWhenAcceptedEndsOnEndAndKeepsHistory() throws Exception {
    long peer = 40001;
    page.open(CallFragment.class, CallFragment.createBundle(peer(peer, null, null), new VideoCallTrackerInfo(20, 60, 1)));
    // The connect message the client sent for this call, kept to check at the end that its room id
    // contains the peer's uid.
    IMMediaCallConnectInfo ring = (IMMediaCallConnectInfo) IMServer.get().getReceived().stream()
        .filter(p -> p instanceof IMMediaCallConnectInfo).findFirst().get();
    // Acceptance is expected to start VideoCallFragment in a new ContainerActivity and finish the
    // ringing one.
    push(new IMMediaCallAcceptedInfo(peer, "room1"));
    Intent call = shadowOf(page.activity).getNextStartedActivity();
    assertEquals(VideoCallFragment.class.getCanonicalName(), call.getStringExtra(ContainerActivity.FRAGMENT));
    assertTrue(page.activity.isFinishing());
    page.close();

    // Reopened with the captured intent, so the call screen gets exactly the extras CallFragment
    // gave it.
    page.open(call);
    assertEquals(View.VISIBLE, page.visibility(R.id.remote_video_view));
    permission(peer, 30_000, 300_000);
    // The timer counts from the permission's start, 30 s ago by the server clock (followed with some delay).
    int seconds = Integer.parseInt(page.text(R.id.time_text).replace(":", ""));
    assertTrue(seconds >= 28 && seconds < 40);
    // A DECLINE_BY on a call already in progress is expected not to end it, while END does.
    push(new IMMediaCallFinishInfo(peer, "room1", IMMediaCallMsgType.DECLINE_BY));
    assertFalse(page.activity.isFinishing());
    push(new IMMediaCallFinishInfo(peer, "room1", IMMediaCallMsgType.END));
    assertTrue(page.activity.isFinishing());
    page.close();
    assertEquals(page.activity.getString(R.string.call_end), ShadowToast.getTextOfLatestToast());
    // The tracked event for this END carries reason_char "2" and a duration of at least the 30 s
    // the permission said had passed.
    assertEquals("2", lastEvent("video_calling_info").getString("reason_char"));
    assertTrue(lastEvent("video_calling_info").getLong("duration") >= 30_000);
    // The client is expected to send its own END for room1 back to the IM server.
    assertTrue(IMServer.get().getReceived().stream().anyMatch(p -> p instanceof IMMediaCallFinishInfo
        && ((IMMediaCallFinishInfo) p).msgType == IMMediaCallMsgType.END && "room1".equals(((IMMediaCallFinishInfo) p).roomId)));
    // One history row for the peer, marked as not incoming.
    List<VideoCallHistory> rows = history();
    assertEquals(1, rows.size());
    assertEquals(peer, rows.get(0).uid);
    assertFalse(rows.get(0).callIn);
    assertTrue(ring.roomId.contains(String.valueOf(peer)));
  }

  @Test
  public void callWithAFriendKeepsNoHistory() throws Exception {
    long friend = 40002;
    // The FRIEND_AGREE message makes the caller a friend first; the test then expects the call to
    // leave no history.
    push(message(ChatType.FRIEND_AGREE, friend, null));
    page.open(VideoCallFragment.class, VideoCallFragment.createBundle(peer(friend, "room1", null), 0, false, null));
    push(new IMMediaCallFinishInfo(friend, "room1", IMMediaCallMsgType.END));
    page.close();
    assertTrue(history().isEmpty());
  }

  @Test
  public void purchaseGuideShowsOnlyInTheLastSecondsOfAPlacedCall() throws Exception {
    page.open(VideoCallFragment.class, VideoCallFragment.createBundle(peer(PEER, "room1", null), 0, true, null));
    // With 25 s left the guide stays hidden; with 15.9 s left it shows a subtitle holding a number
    // from 10 to 15 and a progress bar of maximum 20; with 40 s left it hides again.
    permission(PEER, 0, 25_000);
    assertEquals(View.GONE, page.visibility(R.id.purchase_guide_layout));
    permission(PEER, 0, 15_900);
    assertEquals(View.VISIBLE, page.visibility(R.id.purchase_guide_layout));
    assertTrue(page.text(R.id.purchase_guide_sub_title).matches(".*\\b1[0-5]\\b.*"));
    assertEquals(20, ((android.widget.ProgressBar) page.activity.findViewById(R.id.purchase_guide_progress)).getMax());
    assertTrue(lastEvent("video_calling_purchase_guide_show") != null);
    permission(PEER, 0, 40_000);
    assertEquals(View.GONE, page.visibility(R.id.purchase_guide_layout));
  }
}
