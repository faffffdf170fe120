/*
 * Robolectric tests that clicking a button of the auto-unlock tips dialog closes it and stores one
 * heartbeat_auto_window_click analytics row through EventTracker's database. setUp empties the
 * analytics table so clicks() returns only this test's rows, ordered by id. The stored event info
 * is parsed as JSON to check the action value and how super properties merge into it.
 */
package com.pelnovo.live.module.match.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.module.common.analytics.bean.AnalyticsInfo;
import com.module.common.analytics.bean.AnalyticsInfoDao;
import com.pelnovo.live.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class HeartAutoUnlockTipsDialogTest {
    private AnalyticsInfoDao dao;

    @Before
    public void setUp() {
        dao = EventTracker.getInstance().daoSession.getAnalyticsInfoDao();
        // Rows left by other tests would shift the indexes read in the asserts.
        dao.deleteAll();
    }

    private void click(int viewId) {
        // A fresh activity per click gives each dialog its own fragment manager, so one test can
        // click twice.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HeartAutoUnlockTipsDialog dialog = new HeartAutoUnlockTipsDialog("heart");
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click on either button must dismiss the dialog.
        assertFalse(dialog.isAdded());
    }

    private List<AnalyticsInfo> clicks() {
        return dao.queryBuilder()
                .where(AnalyticsInfoDao.Properties.Event_name.eq("heartbeat_auto_window_click"))
                .orderAsc(AnalyticsInfoDao.Properties.Id).list();
    }

    @Test
    public void confirmAndCloseStoreTheirAction() throws Exception {
        click(R.id.tv_confirm);
        click(R.id.iv_close);

        List<AnalyticsInfo> rows = clicks();
        assertEquals(2, rows.size());
        // Confirm stores action "1" and close stores "0"; both rows share a session id but have
        // distinct event ids.
        assertEquals("1", new JSONObject(rows.get(0).getEvent_info()).getString("action"));
        assertEquals("0", new JSONObject(rows.get(1).getEvent_info()).getString("action"));
        assertEquals(rows.get(0).getSession_id(), rows.get(1).getSession_id());
        assertFalse(rows.get(0).getEvent_id().equals(rows.get(1).getEvent_id()));
    }

    @Test
    public void superPropertiesAreMergedUnderTheEventsOwn() throws Exception {
        // The super property "action" is overridden by the event's own "0", while "country" is
        // merged in as is.
        EventTracker.getInstance().setSuperProperties(new JSONObject().put("country", "IN").put("action", "super"));
        click(R.id.iv_close);

        JSONObject info = new JSONObject(clicks().get(0).getEvent_info());
        assertEquals("IN", info.getString("country"));
        assertEquals("0", info.getString("action"));
    }
}
