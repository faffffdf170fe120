/*
 * Lets the user report another user with one reason taken from a fixed string array. The reasons
 * become radio buttons whose ids are their 1-based positions, and the checked id is sent as the
 * report type. A successful reply calls the action listener's confirm and dismisses. A failed one
 * shows a toast and leaves the dialog open, so confirm can be tapped again.
 */
package com.pelnovo.live.module.report;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.im.model.IMUser;
import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.request.ReportRequest;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import unnamed.Call;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/** Reports a user: a reason is picked, confirm sends it to the server and tells the listener. */
public class UserReportDialog extends BaseBottomDialogFragment {

    private IMUser mUser;
    private int mSource;

    public UserReportDialog(String pageNode) {
        super(pageNode);
    }

    /**
     * User and source are set directly on the instance, not through arguments. report reads mUser,
     * so the dialog must be made through create.
     */
    public static UserReportDialog create(IMUser user, int source, String pageNode) {
        UserReportDialog dialog = new UserReportDialog(pageNode);
        dialog.mUser = user;
        dialog.mSource = source;
        return dialog;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_user_report;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup reasons = view.findViewById(R.id.rg_reasons);
        View confirm = view.findViewById(R.id.tv_confirm);
        String[] texts = getResources().getStringArray(R.array.report_reasons);
        for (int i = 0; i < texts.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1, so each id equals the reason's position: the second string gets id 2
            // and is sent as type 2.
            button.setId(i + 1);
            button.setText(texts[i]);
            reasons.addView(button);
        }
        // Any check enables confirm; nothing here turns it off again.
        reasons.setOnCheckedChangeListener((group, id) -> confirm.setEnabled(true));
        confirm.setOnClickListener(v -> report(reasons.getCheckedRadioButtonId()));
    }

    /**
     * type is the checked radio id. The request also carries the reported uid and the source given
     * to create, with null and 0 in its remaining two arguments.
     */
    private void report(int type) {
        DataRepository.getInstance(HttpDataSourceImpl.getInstance(), LocalDataSourceImpl.getInstance())
                .<Object>request("V1/report/user", new ReportRequest(mUser.getUid(), type, null, 0, mSource), Object.class)
                .enqueue(new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
                        // A reply the server marks unsuccessful is handled the same way as a
                        // network error.
                        if (!response.isSuccess()) {
                            onError(call, new HttpError(response.getCode(), response.getMsg()));
                            return;
                        }
                        if (dialogActionListener != null) {
                            dialogActionListener.confirm();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(Call<BaseResponse<Object>> call, HttpError error) {
                        super.onError(call, error);
                        ToastUtils.showShort(VideoChatApp.get(), com.common.architecture.R.string.send_fail);
                    }
                });
    }
}
