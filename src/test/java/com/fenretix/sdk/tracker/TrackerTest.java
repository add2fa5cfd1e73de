/*
 * Exercises BaseTrackService.startService and the TrackSQLit store behind
 * UserBehaviorTrackService. The first test waits for the start request to reach the application,
 * then runs onStartCommand on a service built from that intent. The second writes points through
 * the service's static helpers plus one raw insert, then walks the store's futures in order:
 * count, limited list, mark uploaded, delete uploaded, delete a category. Each store call returns
 * something whose get() yields the result, so the assertions read them synchronously.
 */
package com.fenretix.sdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.fenretix.sdk.tracker.kernel.BaseTrackService;
import com.fenretix.sdk.tracker.kernel.db.TrackSQLit;
import com.velbevo.ccp.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tracker's service start and its point store. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private static final TrackSQLit STORE = TrackSQLit.INSTANCE;

    @Test
    public void startServiceStartsTheTrackerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseTrackService.startService(app, UserBehaviorTrackService.class);
        // The start can land after startService returns, so the test polls until a started service
        // is queued.
        assertTrue(TestBackend.await(() -> shadowOf(app).peekNextStartedService() != null));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UserBehaviorTrackService.class.getName(), started.getComponent().getClassName());
        // Only one start was queued; a second read finds none.
        assertNull(shadowOf(app).getNextStartedService());
        UserBehaviorTrackService service = Robolectric.buildService(UserBehaviorTrackService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        // Right after start there are no un-uploaded points of UPLOAD_CATE.
        assertEquals(0L, (long) STORE.getNotUploadCount(UserBehaviorTrackService.UPLOAD_CATE).get());
    }

    @Test
    public void storesListsMarksCountsAndDeletesPoints() throws Exception {
        Robolectric.buildService(UserBehaviorTrackService.class).create();
        // Sets wallet w-1 before any point is written; switching to w-2 at the end removes w-1's
        // rows.
        UserBehaviorTrackService.deleteWallet("w-1", false);
        UserBehaviorTrackService.point("APP_PAY", "准备发起验证Token请求");
        UserBehaviorTrackService.point("APP_PAY", "验证Token请求成功");
        UserBehaviorTrackService.point("APP_PAY", "支付成功", null, null, null);
        // The 2 before "w-1" matches the category counted later with getNotUploadCount(2), so this
        // row is outside the UPLOAD_CATE count of 3. The empty callback ignores the new id.
        STORE.insert(new PointInfo(0, 1, 1, null, null, null, null, null, null, null, "network", null, null, null, null, 2, "w-1"), id -> {
        });
        assertEquals(3L, (long) STORE.getNotUploadCount(UserBehaviorTrackService.UPLOAD_CATE).get());

        // A limit of 2 gives the oldest two rows, in ascending id order.
        List<PointInfo> firstTwo = STORE.queryNotUploadedListByLimit(UserBehaviorTrackService.UPLOAD_CATE, 2).get();
        assertEquals(2, firstTwo.size());
        assertTrue(firstTwo.get(0).getId() < firstTwo.get(1).getId());
        assertEquals(2, (int) STORE.updateUploadType(firstTwo).get());
        // Here a limit of 0 returns the one remaining row, so 0 does not mean an empty page.
        assertEquals(1, STORE.queryNotUploadedListByLimit(UserBehaviorTrackService.UPLOAD_CATE, 0).get().size());

        // The two marked rows go first. deleteTableByCate then removes the last UPLOAD_CATE row,
        // which leaves only the category 2 row.
        assertEquals(2, (int) STORE.deleteByUploaded().get());
        assertEquals(1, (int) STORE.deleteTableByCate(UserBehaviorTrackService.UPLOAD_CATE).get());
        assertEquals(0L, (long) STORE.getNotUploadCount(UserBehaviorTrackService.UPLOAD_CATE).get());
        assertEquals(1L, (long) STORE.getNotUploadCount(2).get());
        // Switching to another wallet drops the points of the others.
        UserBehaviorTrackService.deleteWallet("w-2", false);
        assertEquals(0L, (long) STORE.getNotUploadCount(2).get());
    }
}
