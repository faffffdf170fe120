/*
 * Shows matched users one at a time as HeartConnectFragment children. showNext advances an index,
 * and the first card appears when the view is built. Each HeartMatchEvent marks the current card
 * as passed and then shows the next. Once the index passes the end, the page sets the no-data flag
 * and closes.
 */
package com.pelnovo.live.module.match.heart;

import android.os.Bundle;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelnovo.live.R;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.data.eventbus.HeartMatchEvent;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.databinding.FragmentHeartMatchBinding;

import java.util.ArrayList;

import unnamed.EventBus;
import unnamed.LiveConfig;

/**
 * The matched list ("bundle_data"), one {@link HeartConnectFragment} card at a time. A card's
 * {@link HeartMatchEvent} brings the next one; after the last the page closes, so the home page
 * starts a new match when it comes back.
 */
public class HeartMatchFragment extends CommonMvvmFragment<FragmentHeartMatchBinding, BaseViewModel> {

    private ArrayList<HeartMatchData> mList = new ArrayList<>();
    /**
     * Starts at -1 so that the first showNext lands on index 0.
     */
    private int mIndex = -1;
    private HeartConnectFragment mCurrent;

    public HeartMatchFragment(String pageNode) {
        super(pageNode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initParam() {
        Bundle arguments = getArguments();
        // Without the argument, mList stays empty and the page closes at once.
        if (arguments != null && arguments.getSerializable("bundle_data") != null) {
            mList = (ArrayList<HeartMatchData>) arguments.getSerializable("bundle_data");
        }
    }

    @Override
    public void initView() {
        showNext();
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this, HeartMatchEvent.class, HeartMatchEvent.class, this::onHeartMatchEvent);
    }

    private void onHeartMatchEvent(HeartMatchEvent event) {
        // The current card is marked passed before it is replaced.
        if (mCurrent != null) {
            mCurrent.setPassed();
        }
        showNext();
    }

    private void showNext() {
        mIndex++;
        // With an empty list the index 0 is already at size 0, so the page closes without showing
        // any card.
        if (mIndex >= mList.size()) {
            LiveConfig.setFinishByNoData(true);
            finishActivity();
            return;
        }
        mCurrent = HeartConnectFragment.create(mList.get(mIndex), pageNode);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.heart_match_container, mCurrent).commitAllowingStateLoss();
    }

    @Override
    public boolean handleOnBackPressed() {
        // Back is handled only when a card exists and that card handles it.
        return mCurrent != null && mCurrent.handleOnBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering on view destroy stops further events from moving the index.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_heart_match;
    }

    @Override
    public int initVariableId() {
        return 4;
    }
}
