/*
 * Shows a transparent spinner dialog, which an outside tap cannot close, while it asks the server
 * for the call price and limit of one user in one scene. The request starts in onCreate, before
 * any view exists. Every reply closes the dialog. A successful reply with data dismisses and
 * reports price and limit; any other reply or error shows a toast, dismisses and reports failure.
 * Destroying the dialog cancels the pending call.
 */
package com.pelnovo.live.module.price;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.architecture.base.BaseDialogFragment;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.ServerProtocol;

import java.util.HashMap;
import java.util.Map;

import unnamed.Call;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/** Asks the server, behind a spinner, for the call price and limit of a user in a scene, then tells its listener. */
public class RequestCallPriceDialog extends BaseDialogFragment {
    /**
     * Receives one result per reply. A listener set after the reply arrives gets nothing, and a
     * null listener means the result is dropped.
     */
    public interface PriceListener {
        void onPriceFailure();

        void onPriceSuccess(int price, int limit);
    }

    /**
     * Payload of the price reply, read only for its two fields.
     */
    static class CallPrice {
        int price;
        int limit;
    }

    private IMLiveUserWrapper wrapper;
    private ServerProtocol.LiveVideoType scene;
    private int from;
    private PriceListener priceListener;
    private Call<BaseResponse<CallPrice>> call;

    public RequestCallPriceDialog(String pageNode) {
        super(pageNode);
    }

    public static RequestCallPriceDialog create(String pageNode, IMLiveUserWrapper wrapper, ServerProtocol.LiveVideoType scene, int from) {
        RequestCallPriceDialog dialog = new RequestCallPriceDialog(pageNode);
        dialog.wrapper = wrapper;
        dialog.scene = scene;
        dialog.from = from;
        dialog.setTransparent(true);
        // An outside tap cannot close the dialog while the price is loading.
        dialog.setIsCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setPriceListener(PriceListener listener) {
        priceListener = listener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_request_call_price;
    }

    @Override
    public AlertDialog.Builder getDialogBuilder() {
        return null;
    }

    @Override
    public String getClassName() {
        return "RequestCallPriceDialog";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs wrapper and scene from create; without them this throws a NullPointerException.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", wrapper.getImUser().getUid());
        body.put("scene", scene.value);
        body.put("from", from);
        call = HttpDataSourceImpl.getInstance().request("V1/call/price", body, CallPrice.class);
        call.enqueue(new HttpCallback<BaseResponse<CallPrice>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CallPrice>> call, BaseResponse<CallPrice> response) {
                // An unsuccessful reply, or one without data, takes the error path, so the caller
                // sees a failure rather than a zero price and limit.
                if (!response.isSuccess() || response.getData() == null) {
                    onError(call, new HttpError(response.getCode(), response.getMsg()));
                    return;
                }
                dismissAllowingStateLoss();
                if (priceListener != null) priceListener.onPriceSuccess(response.getData().price, response.getData().limit);
            }

            @Override
            public void onError(Call<BaseResponse<CallPrice>> call, HttpError error) {
                super.onError(call, error);
                ToastUtils.showShort(VideoChatApp.get(), R.string.fairy_call_price_failed);
                dismissAllowingStateLoss();
                if (priceListener != null) priceListener.onPriceFailure();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request when the dialog goes away, whether or not a reply has already
        // arrived.
        call.cancel();
    }
}
