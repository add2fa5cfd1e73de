package com.fenretix.sdk.wepay.platform.app.delegate;

import com.fenretix.common.utils.function.Function;
import com.fenretix.sdk.wepay.kernel.biz.Biz;
import com.fenretix.sdk.wepay.kernel.biz.BizStream;

/**
 * Protection settings for a business page, plus the stream id and Biz it resolves. Both setters
 * only take effect when called before the create callback that reads them.
 */
public interface WbxBizBundleActivityDelegate {


    /**
     * 该页面是否是进入业务保护状态？
     */
    boolean isActiveProtectionState();

    /**
     * 获取本地的业务请求数据
     */
    Biz getBiz();

    /**
     * 设置启动该业务Page时，是否启用业务保护，由{@link WbxActivityLifecycleDelegate#onActivityCreated(Activity, Bundle)} 使用到，
     * 该方法需在{@link Activity#onCreate(Bundle)}之前或re{@link Activity#onCreate(Bundle)} 中调用
     */
    void setEnableBizProtectionOnActivityPreCreated(boolean enableBizProtection);

    /**
     * 设置启动该业务Page时，业务请求已存在{@link BizStream}中，那么需要检查业务请求的Evoke是否合法？
     * 该方法需在{@link Activity#onCreate(Bundle)}之前或re{@link Activity#onCreate(Bundle)} 中调用
     *
     * @see Biz#getEvoke()
     * @see BizStream
     */
    void setCheckBizEvokeBoOnActivityPreCreated(Function<Biz, Boolean> checkBizEvokeFN);

    /**
     * 拿到业务流水号
     */
    int getStreamId();

    /**
     * 获取当前业务流水号对应的业务流
     */
    BizStream getBizStream();
}
