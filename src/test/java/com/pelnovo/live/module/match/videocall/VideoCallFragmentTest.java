package com.pelnovo.live.module.match.videocall;

import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.PEER;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.await;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.idle;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.lastEvent;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.peer;
import static com.pelnovo.live.module.match.random.VideoLivingFragmentTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.android.im.IMServer;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.match.random.VideoLivingFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerTime;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFragmentTest {
  private final VideoLivingFragmentTest page = new VideoLivingFragmentTest();

  @Before
  public void setUp() throws Exception {
    page.setUp();
  }

  @After
  public void tearDown() throws InterruptedException {
    page.tearDown();
  }

  private void open() {
    page.open(VideoCallFragment.class, VideoCallFragment.createBundle(peer(PEER, "room1", null), false, new VideoCallTrackerInfo(3, 60, 1)));
  }

  private static void permission(long endIn) {
    push(new IMMediaCallPermissionInfo(PEER, "room1", ServerTime.get().getRealTime(), ServerTime.get().getRealTime() + endIn));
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
    assertEquals("room1", page.backend.state.getAsJsonArray("videoCalls").get(0).getAsJsonObject().get("roomId").getAsString());
    idle(6500);
    page.activity.findViewById(R.id.close_button).performClick();
    assertTrue(page.activity.isFinishing());
    assertTrue(IMServer.get().getReceived().stream().anyMatch(p -> p instanceof IMMediaCallFinishInfo
        && ((IMMediaCallFinishInfo) p).msgType == IMMediaCallMsgType.END));
    assertEquals("room1", lastEvent("video_call_click_hangup").getString("room_id"));
    assertEquals(page.activity.getString(R.string.you_finish_this_call), ShadowToast.getTextOfLatestToast());
    page.close();
    assertEquals("1", lastEvent("video_calling_info").getString("reason_char"));
    assertEquals("1", lastEvent("video_calling_info").getString("openscreen_confirmation_status"));
  }

  @Test
  public void peerEndingTheCallClosesThePageWithItsReason() throws Exception {
    open();
    push(new IMMediaCallFinishInfo(PEER, "room1", IMMediaCallMsgType.END));
    assertTrue(page.activity.isFinishing());
    page.close();
    assertEquals(page.activity.getString(R.string.other_finish_this_call), ShadowToast.getTextOfLatestToast());
    assertEquals("2", lastEvent("video_calling_info").getString("reason_char"));
  }

  @Test
  public void guideShowsInItsWindowAndTheCountdownPulsesInTheLastMinute() {
    JsonObject config = page.backend.state.getAsJsonObject("userConfig").deepCopy();
    config.addProperty("videoCallPurchaseGuideTime", 90);
    LocalDataSourceImpl.getInstance().saveUserConfig(new Gson().fromJson(config, UserConfigResponse.class));
    open();
    ViewGroup notices = page.activity.findViewById(R.id.notice_parent);
    ViewGroup root = page.activity.findViewById(R.id.root_view);
    int views = root.getChildCount();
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
