/*
 * Places an outgoing video call and waits for the result. A handler is added to the shared media
 * call registry, and then the call starts with a locally built room id. The registry reports
 * events for all calls, so each callback first checks the peer's uid. Acceptance opens the video
 * call page, while a decline or an error closes the page with a toast. The handler is removed when
 * the view goes away.
 */
package com.pelnovo.live.module.match.connect;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.android.im.model.mediacall.IMMediaCallErrorInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.FragmentCallBinding;

import unnamed.MediaCallHandler;
import unnamed.MediaCallManager;
import unnamed.MediaCallRegistry;
import unnamed.ServerTime;

/** The outgoing video call: rings the peer through the IM server and, once accepted, opens the call. */
public class CallFragment extends CommonMvvmFragment<FragmentCallBinding, CommonViewModel> {
  private IMLiveUserWrapper wrapper;
  private VideoCallTrackerInfo trackerInfo;
  private String roomId;

  /**
   * Only events whose uid matches the called peer act on this page.
   */
  private final MediaCallHandler callHandler = new MediaCallHandler() {
    @Override
    public void onAccepted(IMMediaCallAcceptedInfo info) {
      if (info.uid != wrapper.getImUser().getUid()) {
        return;
      }
      // The room id in the acceptance wins, and the local one is used when the acceptance's id is
      // empty.
      wrapper.setRoomId(TextUtils.isEmpty(info.roomId) ? roomId : info.roomId);
      wrapper.setCallConnectStartTime(ServerTime.get().getRealTime());
      startContainerActivity(VideoCallFragment.class.getCanonicalName(),
          VideoCallFragment.createBundle(wrapper, trackerInfo.from, true, trackerInfo));
      // The caller page closes once the video call page is started, so back does not return to the
      // ringing screen.
      finishActivity();
    }

    @Override
    public void onFinished(IMMediaCallFinishInfo info) {
      // CANCEL finishes are skipped, so a cancel is not shown as a decline.
      if (info.uid == wrapper.getImUser().getUid() && info.msgType != IMMediaCallMsgType.CANCEL) {
        close(R.string.call_declined);
      }
    }

    @Override
    public void onError(IMMediaCallErrorInfo info) {
      if (info.uid == wrapper.getImUser().getUid()) {
        close(R.string.call_failed);
      }
    }
  };

  public CallFragment(String pageNode) {
    super(pageNode);
  }

  /**
   * CallFragment and VideoCallFragment both use the same two keys.
   */
  public static Bundle createBundle(IMLiveUserWrapper wrapper, VideoCallTrackerInfo trackerInfo) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("bundle_data", wrapper);
    bundle.putSerializable("bundle_video_call_tracker", trackerInfo);
    return bundle;
  }

  @Override
  public int initContentView() {
    return R.layout.fragment_call;
  }

  @Override
  public int initVariableId() {
    return 0;
  }

  @Override
  public void initView() {
    // Both arguments must be present, since the fragment reads them without null checks.
    wrapper = (IMLiveUserWrapper) requireArguments().getSerializable("bundle_data");
    trackerInfo = (VideoCallTrackerInfo) requireArguments().getSerializable("bundle_video_call_tracker");
    Glide.with(mBinding.avatarView).load(wrapper.getImUser().getAvatar())
        .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default))
        .into(mBinding.avatarView);
    mBinding.nicknameText.setText(wrapper.getImUser().getNickname());
    // Cancelling uses the same room id that the call started with.
    mBinding.cancelButton.setOnClickListener(v -> {
      MediaCallManager.getInstance().cancelMediaCall(wrapper.getImUser().getUid(), wrapper.getImUser(), IMMediaCallType.VIDEO, roomId);
      finishActivity();
    });
  }

  @Override
  public void initListener() {
    // The handler is registered before the call starts, so a fast answer still finds it. Reading
    // wrapper here relies on initView having run first.
    MediaCallRegistry.getInstance().addMediaCallHandler(callHandler);
    // Own uid, peer uid and server time joined by "_": 12, 34 and 1000 give "12_34_1000".
    roomId = LocalDataSourceImpl.getInstance().getUserInfo().getUid() + "_" + wrapper.getImUser().getUid() + "_" + ServerTime.get().getRealTime();
    MediaCallManager.getInstance().startMediaCall(wrapper.getImUser().getUid(), wrapper.getImUser(), IMMediaCallType.VIDEO, roomId);
  }

  /**
   * The toast uses the application context, so it still shows after the activity finishes.
   */
  private void close(int messageRes) {
    Toast.makeText(VideoChatApp.get(), messageRes, Toast.LENGTH_SHORT).show();
    finishActivity();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    MediaCallRegistry.getInstance().removeMediaCallHandler(callHandler);
  }
}
