package com.fenretix.sdk.tracker;

import android.content.Intent;
import android.os.IBinder;

import com.fenretix.sdk.tracker.kernel.BaseTrackService;
import com.fenretix.sdk.tracker.kernel.db.TrackSQLit;

/**
 * 网络行为埋点: the tracker service for network events; it keeps the tracker's database open
 * while it runs.
 */
public class NetworkBehaviorTrackService extends BaseTrackService {

    /**
     * Deletes the points of walletId (equal), or of every other wallet (not equal).
     */
    public static void deleteWallet(String walletId, boolean equal) {
        TrackSQLit.INSTANCE.deleteByWalletId(walletId, equal);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
