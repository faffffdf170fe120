/*
 * Robolectric tests for the random-match video page, hosted in ContainerActivity against a local
 * backend and the IMServer test double. Each test opens the page with a peer wrapper, then drives
 * it by advancing the main looper's clock, pushing IM notices and clicking views. It checks
 * visible state, the packets the page sent and the analytics rows it stored. The controller and
 * activity fields are shared with the open, close and view helpers. VideoCallFragmentTest reuses
 * an instance of this class and its static helpers, so their behaviour is relied on outside this
 * class too.
 */
package com.pelnovo.live.module.match.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.im.IMServer;
import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.notify.SingleNotifyInfo;
import com.android.im.model.notify.SysNotifyType;
import com.common.architecture.base.ContainerActivity;
import com.google.gson.JsonObject;
import com.pelnovo.live.R;
import com.pelnovo.live.StartApp;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.match.report.UserReportGuideDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import unnamed.EventTracker;
import unnamed.FaceDiscoverHandler;
import unnamed.ServerTime;

@RunWith(RobolectricTestRunner.class)
public class VideoLivingFragmentTest {
  public static final long PEER = 20001;
  public Backend backend;
  public ActivityController<ContainerActivity> controller;
  public ContainerActivity activity;

  @Before
  public void setUp() throws Exception {
    // Each test gets a fresh backend. The received list is cleared so that sent() and the stream
    // checks only count packets from the current test.
    backend = StartApp.startBackend();
    IMServer.get().getReceived().clear();
  }

  @After
  public void tearDown() throws InterruptedException {
    // Tests that already called close() have set controller to null, which keeps the page from
    // being destroyed twice.
    if (controller != null) controller.pause().stop().destroy();
    Thread.sleep(300); // requests the closing page sent are answered before the next test
    // Runs the main-thread callbacks that those late answers posted, before the backend they
    // depend on is stopped.
    idle(0);
    backend.stop();
  }

  /** Destroys the page, as the system does once it finishes. */
  public void close() {
    controller.pause().stop().destroy();
    // Clearing the field tells tearDown that the page is already destroyed.
    controller = null;
  }

  /**
   * The peer is always nicknamed "Maya", which the toast assertions rely on. In these tests a null
   * video gives a real user with a remote stream, and a URL gives a robot that plays that file.
   */
  public static IMLiveUserWrapper peer(long uid, String roomId, String video) {
    IMLiveUserWrapper wrapper = new IMLiveUserWrapper(new IMUser(uid).setNickname("Maya").setCountry("PH"), null);
    wrapper.setRoomId(roomId);
    wrapper.setVideo(video);
    return wrapper;
  }

  /**
   * ContainerActivity gets the fragment's canonical class name and its arguments as intent extras.
   */
  public ContainerActivity open(Class<? extends Fragment> page, Bundle bundle) {
    return open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
        .putExtra(ContainerActivity.FRAGMENT, page.getCanonicalName()).putExtra(ContainerActivity.BUNDLE, bundle));
  }

  public ContainerActivity open(Intent intent) {
    // setup() takes the activity through create, start and resume, so the fragment's views exist
    // when this returns. Both fields are overwritten, so only one page is tracked at a time.
    controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    activity = controller.get();
    return activity;
  }

  private void open(IMLiveUserWrapper wrapper) {
    Bundle bundle = new Bundle();
    // The wrapper goes under "bundle_data". The video-call test reads the same key back from a
    // started intent.
    bundle.putSerializable("bundle_data", wrapper);
    open(VideoLivingFragment.class, bundle);
  }

  public static void idle(long ms) {
    // Runs only on the main looper's virtual clock; idle(0) runs just the tasks already due.
    // Background threads are not advanced, which is why await also sleeps.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  public static void await(BooleanSupplier condition) throws InterruptedException {
    // Makes at most 250 rounds, each sleeping 20 ms of real time for background work and advancing
    // the looper 10 ms for posted callbacks. That is about 5 s of real time and 2.5 s of looper
    // time before the final assertion fails the test.
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      idle(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  public static void push(Object notice) {
    IMServer.get().push(notice);
    // Delivers whatever main-thread work the notice scheduled, so the assertion that follows sees
    // its effect.
    idle(0);
  }

  public static IMMessage message(ChatType type, long from, String content) {
    IMMessage message = new IMMessage();
    message.msgType = type;
    message.fromId = from;
    // The conversation id is set to the sender, as in a one-to-one chat.
    message.convId = from;
    message.fromNick = "Maya";
    message.content = content;
    return message;
  }

  public int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  public String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Properties of the last event of that name stored by the tracker. */
  public static JSONObject lastEvent(String name) throws Exception {
    List<com.module.common.analytics.bean.AnalyticsInfo> rows = EventTracker.getInstance().daoSession.getAnalyticsInfoDao().loadAll();
    // Scans from the end so the newest matching row wins. The result is null when no row has that
    // name, so a following getString fails the test with a NullPointerException.
    for (int i = rows.size() - 1; i >= 0; i--) {
      if (name.equals(rows.get(i).getEvent_name())) return new JSONObject(rows.get(i).getEvent_info());
    }
    return null;
  }

  public static long sent(Class<?> type, ChatType chatType) {
    // A null chatType counts every packet of the type. Otherwise each match is cast to IMMessage,
    // so type must then be IMMessage or a subclass.
    return IMServer.get().getReceived().stream().filter(p -> type.isInstance(p)
        && (chatType == null || ((IMMessage) p).msgType == chatType)).count();
  }

  @Test
  public void robotPlaysItsVideoAndTheCloseButtonEndsThePage() throws Exception {
    String url = "http://localhost/robot.mp4";
    // Registers a 60 s file with a preparation delay of 0 for the URL, so the shadow media player
    // can prepare it instead of failing.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    open(peer(PEER, "room1", url));
    idle(3500);
    assertEquals(View.VISIBLE, visibility(R.id.video_container));
    assertEquals(View.INVISIBLE, visibility(R.id.loading_view));
    // 3.5 s of looper time shows as whole seconds, "00:03".
    assertEquals("00:03", text(R.id.time_text));
    assertEquals(View.GONE, visibility(R.id.close_button));
    assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof VideoLivingFragment);
    // While the close button is hidden, back does not finish the page.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    // At 6.5 s in total the close button has appeared.
    idle(3000);
    assertEquals(View.VISIBLE, visibility(R.id.close_button));
    activity.findViewById(R.id.close_button).performClick();
    assertTrue(activity.isFinishing());
    close();
    // Closing by the button is logged with reason "1".
    assertEquals("1", lastEvent("random_match_info").getString("reason_char"));
  }

  @Test
  public void realUserGoesLiveAsksPermissionAndEndsWhenTheStreamLeaves() throws Exception {
    open(peer(PEER, "room1", null));
    assertEquals(View.VISIBLE, visibility(R.id.remote_video_view));
    // No permission request is sent on opening; one for room1 has gone out after 2 s.
    assertTrue(IMServer.get().getReceived().stream().noneMatch(p -> p instanceof IMMediaCallInfo));
    idle(2000);
    assertTrue(IMServer.get().getReceived().stream().anyMatch(p -> p instanceof IMMediaCallInfo
        && ((IMMediaCallInfo) p).msgType == IMMediaCallMsgType.PERMISSION && "room1".equals(((IMMediaCallInfo) p).roomId)));
    long now = ServerTime.get().getRealTime();
    // The permission began 65 s ago. After one more second the timer reads about 66 s, so "01:0"
    // allows for "01:05" or "01:06".
    push(new IMMediaCallPermissionInfo(PEER, "room1", now - 65_000, now + 60_000));
    idle(1000);
    assertTrue(text(R.id.time_text).startsWith("01:0"));

    // Removing the stream whose id is the peer's uid as a string ends the page with reason "2".
    // The logged duration includes the 65 s from the permission's start.
    com.zego.helper.ZGBaseHelper.sharedInstance().onStreamDelete(String.valueOf(PEER));
    idle(0);
    assertTrue(activity.isFinishing());
    close();
    JSONObject info = lastEvent("random_match_info");
    assertEquals("2", info.getString("reason_char"));
    assertTrue(info.getLong("duration") >= 65_000);
  }

  @Test
  public void failedLoginEndsThePageAfterTenSecondsWithoutAStream() {
    // An empty room id gives no stream. The page finishes at exactly 10 s and not at 9.9 s.
    open(peer(PEER, "", null));
    idle(9900);
    assertFalse(activity.isFinishing());
    idle(100);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void addFriendThenAnIncomingRequestInlineAndInADialog() throws Exception {
    open(peer(PEER, "room1", null));
    // The friend-request bar appears only after a delay, so await is used instead of a fixed idle.
    await(() -> visibility(R.id.friend_request_layout) == View.VISIBLE);
    activity.findViewById(R.id.add_friend_button).performClick();
    idle(0);
    assertEquals(1, sent(IMMessage.class, ChatType.FRIEND_REQUEST));
    activity.findViewById(R.id.add_friend_button).performClick();
    // A second click only toasts that the request was already sent.
    assertEquals(activity.getString(R.string.friend_request_already_sent), ShadowToast.getTextOfLatestToast());

    // With the default config, an incoming request shows an inline accept button, and accepting
    // sends one FRIEND_AGREE.
    push(message(ChatType.FRIEND_REQUEST, PEER, null));
    assertEquals(View.VISIBLE, visibility(R.id.accept_friend_button));
    activity.findViewById(R.id.accept_friend_button).performClick();
    idle(0);
    assertEquals(1, sent(IMMessage.class, ChatType.FRIEND_AGREE));

    // deepCopy leaves the backend's own config untouched. friendRequestStyle 2 is saved locally
    // and makes the next incoming request open FriendRequestDialog.
    JsonObject config = backend.state.getAsJsonObject("userConfig").deepCopy();
    config.addProperty("friendRequestStyle", 2);
    LocalDataSourceImpl.getInstance().saveUserConfig(new com.google.gson.Gson().fromJson(config, UserConfigResponse.class));
    push(message(ChatType.FRIEND_REQUEST, PEER, null));
    FriendRequestDialog dialog = (FriendRequestDialog) activity.getSupportFragmentManager().findFragmentByTag("FriendRequestDialog");
    dialog.getView().findViewById(R.id.notice_confirm).performClick();
    idle(0);
    assertTrue(dialog.accepted);
    // The count is 2 because the inline accept above already sent one FRIEND_AGREE.
    assertEquals(2, sent(IMMessage.class, ChatType.FRIEND_AGREE));

    // The peer's agreement toasts with its nickname, "Maya".
    push(message(ChatType.FRIEND_AGREE, PEER, null));
    assertEquals(activity.getString(R.string.friend_request_agreed, "Maya"), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noFaceOverlayFollowsThePeersFaceUntilDismissed() {
    // Blur is switched on in "app_data" before the page opens, ahead of the face notices.
    RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("blur_effect", true).commit();
    open(peer(PEER, "room1", null));
    push(new FaceDiscoverHandler.FaceInfo(PEER, "room1", false));
    assertEquals(View.VISIBLE, visibility(R.id.no_face_layout));
    // A face notice for another room leaves the overlay as it was. Only notices for room1 show or
    // hide it.
    push(new FaceDiscoverHandler.FaceInfo(PEER, "other", true));
    assertEquals(View.VISIBLE, visibility(R.id.no_face_layout));
    push(new FaceDiscoverHandler.FaceInfo(PEER, "room1", true));
    assertEquals(View.GONE, visibility(R.id.no_face_layout));
    push(new FaceDiscoverHandler.FaceInfo(PEER, "room1", false));
    // Once dismissed, the overlay stays hidden even when a later notice reports no face again.
    activity.findViewById(R.id.no_face_dismiss_button).performClick();
    assertEquals(View.GONE, visibility(R.id.no_face_layout));
    push(new FaceDiscoverHandler.FaceInfo(PEER, "room1", true));
    push(new FaceDiscoverHandler.FaceInfo(PEER, "room1", false));
    assertEquals(View.GONE, visibility(R.id.no_face_layout));
  }

  @Test
  public void reportGuideNoticeShowsItsDialogAndTellsTheServer() throws Exception {
    open(peer(PEER, "room1", null));
    // Report-guide notices arrive as a list of system notify entries; the text is shown as the
    // dialog's content.
    push(Collections.singletonList(new SingleNotifyInfo(SysNotifyType.REPORT_GUIDE.value(), "Was something wrong?")));
    UserReportGuideDialog dialog = (UserReportGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("UserReportGuideDialog");
    assertEquals("Was something wrong?", ((TextView) dialog.getView().findViewById(R.id.notice_content)).getText().toString());
    dialog.getView().findViewById(R.id.notice_confirm).performClick();
    await(() -> {
      // The check reads backend.state under that object's lock, since the confirm click's request
      // is handled off the main thread.
      synchronized (backend.state) {
        return backend.state.has("reportGuides");
      }
    });
    JsonObject request = backend.state.getAsJsonArray("reportGuides").get(0).getAsJsonObject();
    assertTrue(request.get("show").getAsBoolean());
    assertEquals("room1", request.get("roomId").getAsString());
    // After the guide is confirmed, the report button is disabled.
    assertFalse(activity.findViewById(R.id.report_button).isEnabled());
  }
}
