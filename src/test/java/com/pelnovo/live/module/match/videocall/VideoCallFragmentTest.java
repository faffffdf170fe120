/*
 * Robolectric tests for the one-to-one video call page, reached the way a user reaches it: from
 * the heartbeat page's first card, a like, the match screen and its "Video call" button. A
 * VideoLivingFragmentTest instance supplies the backend, the page tracking and the view helpers,
 * and its static helpers drive the looper and IM notices. open() must run first, because it fills
 * the call wrapper that later steps use to address permissions and finish notices to the right
 * user and room.
 */
package com.pelnovo.live.module.match.videocall;

import static com.pelnovo.live.module.live.heart.HeartbeatFragmentTest.waitFor;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.await;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.idle;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.lastEvent;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.im.IMServer;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.common.architecture.base.ContainerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnovo.live.R;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.live.heart.HeartbeatFragment;
import com.pelnovo.live.module.match.random.VideoLivingFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerTime;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFragmentTest {
  /**
   * Serves only as a helper: its setUp and tearDown run from this class's own, and its activity
   * field always points at the page opened last.
   */
  private final VideoLivingFragmentTest page = new VideoLivingFragmentTest();
  private IMLiveUserWrapper call;

  @Before
  public void setUp() throws Exception {
    page.setUp();
  }

  @After
  public void tearDown() throws InterruptedException {
    page.tearDown();
  }

  /** Clicks a view of the open page, then opens the page that the click starts in its place. */
  private Intent follow(int id) throws Exception {
    page.activity.findViewById(id).performClick();
    // A one-element array lets the lambda store the intent it polls for. The current page is
    // destroyed before the started one is opened, so only one page is live.
    Intent[] started = new Intent[1];
    waitFor(() -> (started[0] = shadowOf(page.activity).getNextStartedActivity()) != null);
    page.close();
    page.open(started[0]);
    return started[0];
  }

  /** As the heart card starts it: the home page's matches, the first card liked, matched, then "Video call". */
  private void open() throws Exception {
    // With the choreographer paused, frame callbacks run only as the main looper's clock passes
    // each frame, so later steps advance time with idle.
    ShadowChoreographer.setPaused(true);
    page.open(HeartbeatFragment.class, null);
    follow(R.id.first_page);
    page.activity.findViewById(R.id.like_click_area).performClick();
    waitFor(() -> page.visibility(R.id.matched) == View.VISIBLE);
    // The wrapper the match screen passed to the call page is read back from the started intent's
    // "bundle_data".
    call = (IMLiveUserWrapper) follow(R.id.tv_video_call).getBundleExtra(ContainerActivity.BUNDLE).getSerializable("bundle_data");
  }

  private void permission(long endIn) {
    // The permission starts now and ends endIn ms later. The following 1 s idle makes the
    // remaining time about endIn minus 1000 when checked.
    push(new IMMediaCallPermissionInfo(call.getImUser().getUid(), call.getRoomId(), ServerTime.get().getRealTime(), ServerTime.get().getRealTime() + endIn));
    idle(1000);
  }

  @Test
  public void callSendsItsStartRequestAndHangingUpEndsAndReportsIt() throws Exception {
    open();
    await(() -> {
      synchronized (page.backend.state) {
        return page.backend.state.has("videoCalls");
      }
    });
    // The start request is recorded by the backend with the call's room id.
    assertEquals(call.getRoomId(), page.backend.state.getAsJsonArray("videoCalls").get(0).getAsJsonObject().get("roomId").getAsString());
    Thread.sleep(1000); // the call's timer counts by the clock
    idle(6500);
    // Zero-padded mm:ss text compares as strings in time order, so any value from "00:01" on
    // passes.
    assertTrue(page.text(R.id.time_text).compareTo("00:01") >= 0); // mm:ss, counting
    page.activity.findViewById(R.id.close_button).performClick();
    assertTrue(page.activity.isFinishing());
    assertTrue(IMServer.get().getReceived().stream().anyMatch(p -> p instanceof IMMediaCallFinishInfo
        && ((IMMediaCallFinishInfo) p).msgType == IMMediaCallMsgType.END));
    // Hanging up sends an END finish packet, logs the click with the room id and toasts before the
    // page is destroyed. The closing analytics row, reason "1", exists only after close().
    assertEquals(call.getRoomId(), lastEvent("video_call_click_hangup").getString("room_id"));
    assertEquals(page.activity.getString(R.string.you_finish_this_call), ShadowToast.getTextOfLatestToast());
    page.close();
    assertEquals("1", lastEvent("video_calling_info").getString("reason_char"));
    assertEquals("1", lastEvent("video_calling_info").getString("openscreen_confirmation_status"));
  }

  @Test
  public void peerEndingTheCallClosesThePageWithItsReason() throws Exception {
    open();
    // A finish notice from the peer for this room ends the page, with the other side's toast and
    // reason "2".
    push(new IMMediaCallFinishInfo(call.getImUser().getUid(), call.getRoomId(), IMMediaCallMsgType.END));
    idle(100); // past the paused choreographer's next frame
    assertTrue(page.activity.isFinishing());
    page.close();
    assertEquals(page.activity.getString(R.string.other_finish_this_call), ShadowToast.getTextOfLatestToast());
    assertEquals("2", lastEvent("video_calling_info").getString("reason_char"));
  }

  @Test
  public void guideShowsInItsWindowAndTheCountdownPulsesInTheLastMinute() throws Exception {
    JsonObject config = page.backend.state.getAsJsonObject("userConfig").deepCopy();
    // The purchase-guide time is set to 90 in the local config before the page opens.
    config.addProperty("videoCallPurchaseGuideTime", 90);
    LocalDataSourceImpl.getInstance().saveUserConfig(new Gson().fromJson(config, UserConfigResponse.class));
    open();
    ViewGroup notices = page.activity.findViewById(R.id.notice_parent);
    ViewGroup root = page.activity.findViewById(R.id.root_view);
    // The child count of root is taken before any permission, as the baseline for the countdown
    // check.
    int views = root.getChildCount();
    // The remaining times checked are about 119 s, 74.5 s, 49.5 s and 119 s: above 90 s, between
    // 60 s and 90 s, under 60 s, then above 90 s again. The guide shows between 60 s and 90 s, and
    // the extra root child appears under 60 s. A longer permission removes both.
    permission(120_000);
    assertEquals(0, notices.getChildCount());
    permission(75_500);
    assertEquals(1, notices.getChildCount());
    assertEquals(views, root.getChildCount());
    permission(50_500);
    assertEquals(views + 1, root.getChildCount());
    permission(120_000);
    assertEquals(0, notices.getChildCount());
    assertEquals(views, root.getChildCount());
  }
}
