/*
 * Models a business flow as a chain of Biz nodes linked by next and prev references, starting from
 * a head node. The EMPTY sentinel, null and UNKNOWN-coded nodes all mark the end of the chain. The
 * constructor stores the head, runs the subclass hooks defineBizs then configure, and then
 * propagateEvoke copies one evoke payload onto every node. Every lookup first walks prev links
 * back to the first node and then walks forward along next links. attachStream places another
 * stream's chain in front of this one and moves head to that chain's start.
 */
package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BizStream {

    /**
     * Shared "no node" value, rejected by identity in isValidBiz, so lookups return it instead of
     * null.
     */
    public static final Biz EMPTY = new Biz(FenretixBizCode.UNKNOWN);

    public final   FenretixBizCode code;
    /**
     * 是否已经结束该业务流程的标识
     */
    public boolean isFinished;
    /**
     * 是否已经开始业务的标志
     */
    public boolean enabled = true;
    /**
     * 业务流头信息
     *
     */
    public Biz head = EMPTY;
    /**
     * 发起节点
     */
    public Biz evokeHead = EMPTY;
    /**
     * 业务流的回退业务信息
     */
    public Biz fallbackBiz = EMPTY;

    public Biz tailBiz = EMPTY;

    public boolean started;

    public Class<? extends Activity> evokeActivity;

    public Handler handler;

    /**
     * One fresh Biz per code, with UNKNOWN mapped to the shared EMPTY; this initializer runs
     * before the constructor body, so the map is filled when defineBizs runs.
     */
    public final Map<FenretixBizCode, Biz> bizMap = new HashMap<FenretixBizCode, Biz>() {{
        for (FenretixBizCode bizCode : FenretixBizCode.values()) put(bizCode, bizCode != FenretixBizCode.UNKNOWN ? new Biz(bizCode) : EMPTY);
    }};

    public abstract void defineBizs();

    public BizStream(Biz head) {
        this(head.getCode(), head);
    }


    /**
     * The hooks are called from this constructor, so a subclass's own field initializers have not
     * run yet when defineBizs and configure execute.
     */
    public BizStream(FenretixBizCode code, Biz head) {
        this.head = !isValidBiz(head) ? EMPTY : head;
        this.code = code;
        defineBizs();
        configure();
        propagateEvoke();
    }

    public BizStream(FenretixBizCode code, EvokeBO evoke) {
        this(code, new Biz(code, evoke));
    }

    public abstract void configure();

    // 第一个携带发起信息的节点
    public final Biz findEvokeBiz() {
        Biz        ret   = findFirstBiz();

        // Stops at the first node whose evoke is set; if there is none, the value that ended the
        // walk is returned.
        while (isValidBiz(ret) && ret.getEvoke() == null) {
            ret = ret.getNextBiz();
        }
        return ret;
    }

    public BizStream propagateEvoke() {
        final EvokeBO evoke = findEvokeBiz().getEvoke();
        applyEvoke(findFirstBiz(), evoke);

        return this;
    }

    public final void applyEvoke(Biz prev, EvokeBO evoke) {
        // 从第一个遍历到最后一个
        while (isValidBiz(prev)) {
            if (isValidBiz(prev)) prev.setEvoke(evoke);
            prev = prev.getNextBiz();
        }
    }

    public BizStream setFallbackBiz(Biz biz) {
        // Stores a new Biz built by copy rather than the given node, with its evoke copied into a
        // fresh EvokeBO.empty().
        this.fallbackBiz = biz.copy(biz.getCode(), EvokeBO.empty().copy(biz.getEvoke()), null, null);
        return this;
    }

    /**
     * 将流的类型设置为已完成标记.
     *
     * @return BizStream
     */
    public BizStream markFinished() {
        this.isFinished = true;
        return this;
    }

    /**
     * Every chain walk in this class stops at the first node failing this test.
     */
    public static boolean isValidBiz(Biz biz) {
        return biz != null && biz != EMPTY && biz.getCode() != FenretixBizCode.UNKNOWN;
    }

    public final Biz findFirstBiz() {
        Biz head = this.head;
        // Climbs prev links from head, e.g. with prev links C->B->A and head C it returns A; EMPTY
        // results only when head itself is invalid.
        while (isValidBiz(head)) {
            if (isValidBiz(head.getPrevBiz())) head = head.getPrevBiz();
            else return head;
        }
        return EMPTY;
    }

    public final void removeBiz(Biz biz) {
        Biz current = findFirstBiz();
        Biz next    = null;
        Biz prev    = null;

        // Tracks the node before the target; when the target is the first node, prev stays null
        // and no link changes.
        while (isValidBiz(current) && biz != current) {prev = current;next = current.getNextBiz();current = next;}

        if (isValidBiz(prev)) prev.setNextBiz(isValidBiz(biz.getNextBiz()) ? biz.getNextBiz() : null);
    }

    public final Biz findLastBiz() {
        Biz current = findFirstBiz();

        while (isValidBiz(current))
            if (!isValidBiz(current.getNextBiz())) {
                return current;
            } else {
                current = current.getNextBiz();
            }

        return EMPTY;
    }

    public final Biz findBiz(FenretixBizCode bizCode) {
        Biz current = findFirstBiz();

        while (isValidBiz(current)) {
            if (current.getCode() == bizCode) return current;
            current = current.getNextBiz();
        }
        return EMPTY;
    }

    public final void attachStream(BizStream biz, boolean isForward) {
        Biz first = findFirstBiz();

        if (!isValidBiz(first)) return;

        Biz last = biz.findLastBiz();
        // 如果，不存在有效节点，则直接退出链式关联，并保留原单链表
        if (!isValidBiz(last)) return;

        // Puts the other stream's chain in front, e.g. attaching [X, Y] to [A, B] gives X, Y, A, B
        // and head becomes X.
        last.setNextBiz(first);

        if (isForward) {
            // 只有提升头部节点（以追加）才使用方式才修改成有向双链表，否则视为单链表的操作顺序是：
            // 1.将当前流下个节点指向（如果首节点）与追加的流链表头尾相接。
            // 2.当节点又增，则将链表的头节点更换成新的头节点
            first.setPrevBiz(last);
        }

        this.head = biz.findFirstBiz();
    }

    public final String describeChain(Biz first) {
        StringBuilder sb = new StringBuilder("BizStream: [");
        while (isValidBiz(first)) {
            sb.append(first.getCode());
            // Advances and tests in one step so ", " goes only between two valid nodes, e.g.
            // "BizStream: [RECHARGE, SKIP]".
            if (isValidBiz(first = first.getNextBiz())) sb.append(", ");
        }
        sb.append(']');
        return sb.toString();
    }

    public Biz getBizByCode(FenretixBizCode bizcode) {
        return bizMap.get(bizcode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BizStream bizStream = (BizStream) o;
        // Only head and code decide equality; flags, fallback and the map are ignored.
        return Objects.equals(head, bizStream.head) && code == bizStream.code;
    }

    @Override
    public int hashCode() {
        return Objects.hash(head, code);
    }

    @NonNull
    @Override
    public String toString() {
        return describeChain(findFirstBiz());
    }

}
