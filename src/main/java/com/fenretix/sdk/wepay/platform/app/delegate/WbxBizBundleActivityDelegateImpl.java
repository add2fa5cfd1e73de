/*
 * Tracks which business stream and business code an activity serves, and resolves its Biz through
 * FenretixBizCode.getBiz. It reads those ids from the saved bundle or launch intent on creation,
 * from the bundle on restore, and from the intent on a new intent. When protection is enabled, a
 * missing stream id, an invalid Biz or a failed evoke check finishes the activity. Saving state
 * writes the stream id, code and evoke into the bundle. On creation or restore, that saved evoke
 * is merged back into the shared stream manager. Both setters take effect in onActivityCreated
 * only if called before it runs.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenretix.common.utils.extentions.ObjectX;
import com.fenretix.common.utils.function.Function;
import com.fenretix.sdk.wepay.kernel.biz.Biz;
import com.fenretix.sdk.wepay.kernel.biz.BizStream;
import com.fenretix.sdk.wepay.kernel.biz.FenretixBizCode;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.utlis.DebugLogUtils;
import com.fenretix.sdk.wepay.utlis.PLogUtil;

import java.util.Locale;

import p.a.y.e.a.s.e.wbx.ps.BizStreamManager;

public class WbxBizBundleActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxBizBundleActivityDelegate {
    /**
     * Zero marks "no stream" and is the fallback whenever STREAM_ID cannot be read.
     */
    public static final int INVALID_STREAM_ID = 0;

    private int mStreamId = INVALID_STREAM_ID;
    private FenretixBizCode mBizCode = FenretixBizCode.UNKNOWN;
    /**
     * 校验业务请求的Evoke是否合法，默认全部通过
     */
    private Function<Biz, Boolean> mCheckBizEvokeFN = (bizStream) -> true;

    /**
     * Off by default, so an activity with no usable Biz keeps running unless the setter enables
     * protection.
     */
    private boolean enableBizProtection = false;
    /**
     * 是否是业务保护状态
     */
    private boolean activeProtectionState = false;

    @Override
    public boolean isActiveProtectionState() {
        // Becomes true after the first state save and is never set back to false in this class.
        return activeProtectionState;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            DebugLogUtils.e(String.format(Locale.CHINA, "%s, 意外关闭,重新创建", activity.getClass().getCanonicalName()));
        }

        // 1、获取流水号和业务类型
        mStreamId = ObjectX.safeRun(savedInstanceState, (bundle) -> bundle.getInt("STREAM_ID", INVALID_STREAM_ID),
                ObjectX.safeRun(activity.getIntent(), (intent) -> intent.getIntExtra("STREAM_ID", INVALID_STREAM_ID), INVALID_STREAM_ID));
        // The intent value is computed first, as the fallback argument to the bundle lookup, so
        // the saved bundle is preferred and the intent is used only as its fallback.
        mBizCode = ObjectX.safeRun(savedInstanceState, (bundle) -> bundle.getParcelable("BIZ"),
                ObjectX.safeRun(activity.getIntent(), (intent) -> intent.getParcelableExtra("BIZ"), FenretixBizCode.UNKNOWN));

        // 2、从streamId中回显数据
        Biz biz = getBiz();
        // 使用bundle覆盖
        replaceStreamAllEvoke(biz, savedInstanceState);
        DebugLogUtils.d(String.format(Locale.CHINA, "%s#onActivityCreated, enableBizProtection = %b, streamId = %d, bizCode = %s, streamMapSize = %d",
                activity.getClass().getCanonicalName(), enableBizProtection, mStreamId, mBizCode,
                ((BizStreamManager) BizStreamManager.Holder.INSTANCE).streamMap.size()));
        // Any one of three failures closes the page: stream id 0, a Biz that BizStream.isValidBiz
        // rejects, or the evoke check returning false; the default check accepts everything.
        if (enableBizProtection && (mStreamId == INVALID_STREAM_ID || !BizStream.isValidBiz(biz) || !mCheckBizEvokeFN.apply(biz))) {
            PLogUtil.e(String.format(Locale.CHINA, "%s#onActivityCreated, 该页面属于业务保护页面，不允许Null-Biz的情况启动该页面", activity.getClass().getCanonicalName()));
            activity.finish();
        }

    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {
        // These three keys are the ones that onActivityCreated, onActivityRestoreInstanceState and
        // replaceStreamAllEvoke read back.
        if (outState != null) {
            outState.putInt("STREAM_ID", mStreamId);
            outState.putParcelable("BIZ", mBizCode);
            outState.putParcelable("EVOKE", getBiz().getEvoke());
        }
        // Set even when outState is null, marking that the activity has passed through a save.
        activeProtectionState = true;
    }

    @Override
    public void onActivityRestoreInstanceState(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
        // Unlike onActivityCreated, there is no intent fallback here, so a bundle without
        // STREAM_ID yields 0.
        mStreamId = ObjectX.safeRun(savedInstanceState,
                (bundle) -> bundle.getInt("STREAM_ID", INVALID_STREAM_ID),
                INVALID_STREAM_ID);
        mBizCode = ObjectX.safeRun(savedInstanceState, (bundle) -> bundle.getParcelable("BIZ"),
                FenretixBizCode.UNKNOWN);
        replaceStreamAllEvoke(getBiz(), savedInstanceState);
    }



    /**
     * Merges the saved evoke into the current one via copy and pushes the result to the stream
     * manager under mStreamId. It does nothing when the bundle is null, the Biz is invalid or no
     * EVOKE was saved.
     */
    private void replaceStreamAllEvoke(Biz preBiz, Bundle savedInstanceState) {
        if (savedInstanceState != null && BizStream.isValidBiz(preBiz)) {
            EvokeBO evokeBO = savedInstanceState.getParcelable("EVOKE");
            if (evokeBO != null) {
                EvokeBO postEvoke = preBiz.getEvoke().copy(evokeBO);
                ((BizStreamManager) BizStreamManager.Holder.INSTANCE).updateStreamEvoke(mStreamId, preBiz, postEvoke);
            }
        }
    }


    @Override
    public void onNewIntent(@NonNull Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The new intent replaces both ids outright with no bundle involved, so a missing
        // STREAM_ID resets the stream id to 0.
        mStreamId = ObjectX.safeRun(intent, (i) -> i.getIntExtra("STREAM_ID", INVALID_STREAM_ID), INVALID_STREAM_ID);
        mBizCode = ObjectX.safeRun(intent, (i) -> i.getParcelableExtra("BIZ"), FenretixBizCode.UNKNOWN);
        Biz biz = getBiz();
        // The same protection test as in onActivityCreated, repeated because the new intent may
        // point at a different stream.
        if (enableBizProtection && (mStreamId == INVALID_STREAM_ID || !BizStream.isValidBiz(biz) || !mCheckBizEvokeFN.apply(biz))) {
            PLogUtil.e(String.format(Locale.CHINA, "%s#onNewIntent, 该页面属于业务保护页面，不允许Null-Biz的情况启动该页面", activity.getClass().getCanonicalName()));
            activity.finish();
        }
    }

    @Override
    public void setCheckBizEvokeBoOnActivityPreCreated(Function<Biz, Boolean> checkBizEvokeFN) {
        // Replaces the default accept-all check; it is consulted only while protection is enabled.
        this.mCheckBizEvokeFN = checkBizEvokeFN;
    }

    @Override
    public void setEnableBizProtectionOnActivityPreCreated(boolean enableBizProtection) {
        this.enableBizProtection = enableBizProtection;
    }

    @Override
    public Biz getBiz() {
        // Resolved on every call from the current code and stream id, so it follows the latest
        // intent or restore.
        return FenretixBizCode.getBiz(mBizCode, mStreamId);
    }

    @Override
    public BizStream getBizStream() {
        // Looks up by stream id alone; mBizCode plays no part here.
        return ((BizStreamManager) BizStreamManager.Holder.INSTANCE).findStream(mStreamId);
    }

    @Override
    public int getStreamId() {
        return mStreamId;
    }

}
