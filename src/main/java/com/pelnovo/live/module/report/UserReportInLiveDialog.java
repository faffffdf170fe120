/*
 * Reports the live peer. It shows the screenshot file, takes a reason from a radio group, and
 * posts the reason, scene, uid, optional extra request and the screenshot as Base64 text. Submit
 * disables itself before sending, and whatever the reply, the dialog then shows a toast and
 * dismisses. Only a successful send calls the action listener's confirm; the cancel button calls
 * its cancel.
 */
package com.pelnovo.live.module.report;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.im.model.IMUser;
import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.module.common.analytics.network.bean.EmptyResponse;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.request.ReportRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import unnamed.Call;
import unnamed.HttpCallback;
import unnamed.Logger;

/** Reports the live peer with a screenshot and a reason; a sent report confirms to the page. */
public class UserReportInLiveDialog extends BaseBottomDialogFragment {
  private IMUser user;
  private File screenshot;
  private int type;
  private ReportRequest reportRequest;

  public UserReportInLiveDialog(String pageNode) {
    super(pageNode);
  }

  /**
   * Screenshot, user and scene type are set directly on the instance. onViewCreated and submit
   * read them, so the dialog must be made through create with a non-null file.
   */
  public static UserReportInLiveDialog create(IMUser user, File screenshot, int type, String pageNode) {
    UserReportInLiveDialog dialog = new UserReportInLiveDialog(pageNode);
    dialog.user = user;
    dialog.screenshot = screenshot;
    dialog.type = type;
    return dialog;
  }

  /**
   * Sent as the body's request entry; if it is never set, that entry is null.
   */
  public void setReportRequest(ReportRequest request) {
    reportRequest = request;
  }

  @Override
  public int initContentView() {
    return R.layout.dialog_user_report_in_live;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((ImageView) view.findViewById(R.id.report_screenshot)).setImageBitmap(BitmapFactory.decodeFile(screenshot.getPath()));
    view.findViewById(R.id.report_cancel).setOnClickListener(v -> {
      if (dialogActionListener != null) dialogActionListener.cancel();
      dismissAllowingStateLoss();
    });
    view.findViewById(R.id.report_submit).setOnClickListener(v -> {
      // Disabled at once so repeated taps cannot send the report twice. It is never re-enabled,
      // because every reply dismisses the dialog.
      v.setEnabled(false);
      RadioGroup reasons = view.findViewById(R.id.report_reasons);
      // The reason is the checked button's position plus one, so the third button gives 3. With
      // nothing checked, the lookup finds no child, indexOfChild returns -1, and the reason is 0.
      submit(reasons.indexOfChild(reasons.findViewById(reasons.getCheckedRadioButtonId())) + 1);
    });
  }

  private void submit(int reason) {
    Map<String, Object> body = new HashMap<>();
    body.put("request", reportRequest);
    body.put("toUid", user.getUid());
    body.put("scene", type);
    body.put("reason", reason);
    // If the file cannot be read, the error is only logged and the report is sent without a
    // screenshot entry.
    try {
      // NO_WRAP keeps the Base64 text on a single line with no line breaks.
      body.put("screenshot", Base64.encodeToString(Files.readAllBytes(screenshot.toPath()), Base64.NO_WRAP));
    } catch (Exception e) {
      Logger.e(e);
    }
    HttpDataSourceImpl.getInstance().<EmptyResponse>request("V1/report/live", body, EmptyResponse.class)
        .enqueue(new HttpCallback<BaseResponse<EmptyResponse>>() {
          @Override
          public void onSuccess(Call<BaseResponse<EmptyResponse>> call, BaseResponse<EmptyResponse> response) {
            if (!response.isSuccess()) {
              onError(call, new HttpError(response.getCode(), response.getMsg()));
              return;
            }
            Toast.makeText(VideoChatApp.get(), R.string.live_report_done, Toast.LENGTH_SHORT).show();
            if (dialogActionListener != null) dialogActionListener.confirm();
            dismissAllowingStateLoss();
          }

          @Override
          public void onError(Call<BaseResponse<EmptyResponse>> call, HttpError error) {
            super.onError(call, error);
            Toast.makeText(VideoChatApp.get(), R.string.send_fail, Toast.LENGTH_SHORT).show();
            dismissAllowingStateLoss();
          }
        });
  }
}
