package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.beans.event.TodoTypeEvent;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.ui.helper.steward.SteTodoAuditAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p.a.y.e.a.s.e.wbx.ps.BacklogPresenter;
import p.a.y.e.a.s.e.wbx.ps.BacklogView;
import p.a.y.e.a.s.e.wbx.ps.BacklogViewHelper;
import p.a.y.e.a.s.e.wbx.ps.EventBusHelper;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * Acts as the presenter's view, the adapter's selection listener and the list's row and row-child
 * click listener.
 */
public class MyTodoAuditFragment extends BaseFragment<BacklogPresenter> implements BacklogView,
        SteTodoAuditAdapter.SelectionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.srl_backlog)
    public SwipeRefreshLayout srlBacklog;
    @BindView(R.id.rv_backlog)
    public RecyclerView rvBacklog;
    @BindView(R.id.cb_select_all)
    public CheckBox cbSelectAll;
    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;

    /**
     * 选中的状态数量
     */
    public int selectedCount;

    /**
     * 选中的Bean
     */
    public List<SteBacklogBean> selectedBeans;

    /**
     * 选中代办id集合
     */
    public List<String> selectedIds;

    /**
     * 选中代办业务类型集合
     */
    public List<String> selectedCodes;

    /**
     * Adapter适配器
     */
    public SteTodoAuditAdapter adapter;

    /**
     * 全选标志
     */
    public boolean selectAllFlag = true;

    /**
     * 页数
     */
    public int pageNum;

    /**
     * 类型ID
     */
    public Long typeId = UserManager.getInstance().getUserInfo().getCompany().getId();

    /**
     * 待办类型
     */
    public String todoType;

    /**
     * 当前选中状态
     */
    public boolean selectAllChecked = false;

    /**
     * 分页辅助类对象
     */
    public PageHelper pageHelper;

    public static MyTodoAuditFragment newInstance() {
        return new MyTodoAuditFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_todo_audit_item;
    }

    @Override
    public BacklogPresenter createPresenter() {
        // An anonymous subclass that returns this fragment from getBacklogView, handing the
        // presenter this fragment as its BacklogView.
        return new BacklogPresenter() {
            @Override
            public BacklogView getBacklogView() {
                return MyTodoAuditFragment.this;
            }
        };
    }

    @Override
    public void initView() {
        todoType = "0";
        selectedIds = new ArrayList<>();
        // onViewClicked appends to these lists; showResultDialog and showError clear them.
        selectedCodes = new ArrayList<>();
        //重置选择状态
        resetSelection();
        // The adapter and the list are built after resetSelection, and the select-all listener is
        // bound after it too, so that reset only sets fields and the label and never reaches
        // onSelectAllChanged.
        adapter = new SteTodoAuditAdapter(this);
        //选中集合
        selectedBeans = new ArrayList<>();
        //绑定选择变化
        bindSelectAllListener();
        //初始化RecyclerView
        initRecyclerView();
    }

    /**
     * Does nothing; page 1 is requested from onResume, from pull-to-refresh and from the other
     * reload points.
     */
    @Override
    public void loadData() {

    }

    /**
     * 绑定选择变化
     */
    public final void bindSelectAllListener() {
        // Fires only when the checked state actually changes, whether from a tap or from
        // setChecked in onSelectionChanged, resetSelection or onDataLoaded.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        // Pull-to-refresh requests page 1 and load-more requests pageNum + 1, with page size
        // BacklogPresenter.PAGE_SIZE; row taps go to onItemClick and taps on row children go to
        // onItemChildClick.
        this.pageHelper = new PageHelper.Builder<>()
                .recyclerView(rvBacklog)
                .pageSize(BacklogPresenter.PAGE_SIZE)
                .refreshLayout(srlBacklog)
                .dividerColor(getResources().getColor(R.color.dividerColor))
                .layoutManager(new LinearLayoutManager(getActivity()))
                .adapter(adapter)
                .onRefresh(() -> loadFirstPage())
                .onLoadMore(() -> loadNextPage())
                .onItemClickListener(this)
                .onItemChildClickListener(this)
                .build();
    }

    /**
     * 通知选中的状态改变
     */
    @Override
    public void onSelectionChanged(int state, final String taskId) {
        // State 0 means the row was ticked and any other value means it was unticked, as
        // updateItemState maps it. While select-all is checked every row is already counted, so a
        // tick adds nothing. Example: with 5 rows and 4 ticked, the fifth tick makes the count 5,
        // equal to the row count, so the box is checked and onSelectAllChanged selects all.
        if (state == 0) {
            if (!selectAllChecked) {
                selectedCount++;
                updateSelectCount(selectedCount);
                if (adapter.getData().size() == selectedCount) {
                    cbSelectAll.setChecked(true);
                }
            }
        } else {
            //如果选中集合大于0 那么就减少一条
            if (selectedCount > 0) {
                selectedCount--;
            }
            //仍有选中项时 取消全选不清空选择
            selectAllFlag = selectedCount > 0 ? false : true;
            // Unchecking the box runs onSelectAllChanged with the flag just set. False keeps the
            // remaining ticks and turns the flag back to true; true, with the count now 0, clears
            // everything. Example: with 3 rows all ticked, unticking one gives count 2 and flag
            // false, so the other two stay ticked. If the box was already unchecked, no change
            // event fires and the flag keeps this value.
            cbSelectAll.setChecked(false);
            updateSelectCount(selectedCount);
        }
        //通过Handler延后更新条目状态
        new Handler().post(() -> updateItemState(taskId, state));
    }

    /**
     * EventBus监听代办类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ckgTodoType(TodoTypeEvent todoTypeEvent) {
        // Only events with what 1 are handled, and the message must be a Long or null, otherwise
        // the cast throws ClassCastException. Events arrive on the main thread, and only while the
        // fragment is registered between onStart and onStop.
        if (todoTypeEvent.getWhat() == 1) {
            todoType = todoTypeEvent.getType();
            typeId = (Long) todoTypeEvent.getMessage();
            //重置当前页数
            pageNum = 1;
            presenter.loadTodoList(todoType, typeId, "1", 1);
        }
    }

    @Override
    public void showResultDialog(String result) {
        selectedCodes.clear();
        selectedIds.clear();
        CommonDialog.newInstance()
                .setMessage(result)
                .setConfirmButton("确定", (dialog) -> dismissAndReload(dialog))
                .showFromFragment(this);
        // Sets the hosting activity's result code. The list itself is reloaded only when the
        // dialog's confirm button runs dismissAndReload.
        getActivity().setResult(1048575);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (requestCode == 415 && resultCode == Activity.RESULT_OK) {
            // Request code 415 is the one onItemClick uses to open a row's detail route, so a
            // RESULT_OK from there reloads page 1.
            pageNum = 1;
            this.presenter.loadTodoList(this.todoType,this.typeId,"1",1);
        }
    }

    @Override
    public void showError(String msg) {
        // As after a result: a failed audit's ids are not sent again with the next one.
        selectedCodes.clear();
        selectedIds.clear();
        ToastUtils.show(msg);
        pageHelper.loadFailed(null);
    }

    @Override
    public void onDataLoaded(int action, List<SteBacklogBean> dataList) {
        // action is the page number the presenter loaded, and keeping it in pageNum makes the next
        // load-more ask for action + 1. Example: after page 3 arrives, loadNextPage requests page
        // 4.
        this.pageNum = action;
        // Page 1 replaces the list, so ticks on the old rows are cleared in the adapter, in the
        // counters and in the select-all box.
        if (action == 1) {
            this.pageHelper.setNewData(dataList);
            this.adapter.deselectAll();
            this.resetSelection();
        } else {
            this.pageHelper.addData(dataList);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        presenter.loadTodoList(  this.todoType, this.typeId, "1", pageNum + 1);
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        this.pageNum = 1;
        presenter.loadTodoList(  this.todoType,this.typeId,"1",  1);
    }

    /**
     * 去除全选点击后刷新
     */
    private void refreshAfterDeselectAll() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    /**
     * 全部选中后刷新
     */
    private void refreshAfterSelectAll() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 当全选点击改变
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the adapter selects every row, selectedBeans takes the adapter's selected
        // list and the count equals the row count. When unchecked, selectAllFlag decides between a
        // real clear-all (true) and the box merely being unchecked by onSelectionChanged after one
        // row was unticked (false). In the second case the other ticks stay and the flag is reset
        // to true for next time.
        if (isChecked) {
            selectAllChecked = true;
            selectAllFlag = true;
            //全选
            adapter.selectAll();
            this.selectedBeans = adapter.getSelectedList();
            selectedCount = adapter.getData().size();
            updateSelectCount(adapter.getData().size());
            // The redraw is posted so that it runs after this check-change callback has returned.
            new Handler().post(() -> refreshAfterSelectAll());
        } else {
            selectAllChecked = false;
            if (selectAllFlag) {
                selectedCount = 0;
                this.selectedBeans.clear();
                updateSelectCount(selectedCount);
                adapter.deselectAll();
                new Handler().post(() -> refreshAfterDeselectAll());
            } else {
                selectAllFlag = true;
            }
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    /**
     * 重置选择状态
     */
    public final void resetSelection() {
        // If the box was checked, this fires onSelectAllChanged(false) with the current
        // selectAllFlag, before the flag is forced back to true on the next line.
        cbSelectAll.setChecked(false);
        selectAllFlag = true;
        selectedCount = 0;
        updateSelectCount(0);
    }

    /**
     * 更新选择数量
     */
    public final void updateSelectCount(int selectCount) {
        // The R.string.tvSelectNum text is used as a String.format pattern, with the count as its
        // only argument.
        String format = getString(R.string.tvSelectNum);
        tvSelectNum.setText(String.format(
                format, selectCount
        ));
    }

    /**
     * 根据ID更新选中状态
     * @param taskId 任务ID
     */
    private void updateItemState(String taskId, int selectState) {
        // Runs from the Handler post in onSelectionChanged, so it executes after that callback has
        // returned. A state of 0 becomes true (ticked) and any other state becomes false.
        updateBeanState(taskId, selectState == 0);
    }

    /**
     * 更新Bean的状态
     */
    public final void updateBeanState(String taskId, boolean isSelected) {
        //当前选中集合
        this.selectedBeans = adapter.getSelectedList();
        // Only beans in the adapter's selected list are changed. A taskId not found there changes
        // nothing, but the list is still redrawn, and a null list skips both.
        if (selectedBeans != null) {
            for (SteBacklogBean todoBean : selectedBeans) {
                // taskId must not be null here, since equals is called on it.
                if (taskId.equals(todoBean.getTaskId())) {
                    todoBean.setSelected(isSelected);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDetail(SteBacklogBean todoBean) {
        BacklogViewHelper.showDetail(this, todoBean);
    }

    @Override
    public void onCompanyListLoaded(RespCompanyList list) {
        BacklogViewHelper.onCompanyListLoaded(this, list);
    }

    /**
     * EventBus注册
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, which bounds when ckgTodoType can receive
        // events.
        EventBusHelper.getDefault().register(this);
    }

    /**
     * EventBus解绑
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * 刷新重新请求
     */
    @Override
    public void onResume() {
        // Every resume resets to page 1 and reloads, which also covers the first display, since
        // loadData is empty.
        pageNum = 1;
        presenter.loadTodoList(todoType,typeId,"1",1);
        super.onResume();
    }

    @OnClick({R.id.btnBatchApprove, R.id.btnApprove})
    public void onViewClicked(View view) {
        // Both branches refuse when selectedBeans is empty. Otherwise they refresh selectedBeans
        // from the adapter and append each ticked row's task id and business type to the shared
        // lists, so ids and codes stay index-aligned.
        switch (view.getId()) {
            case R.id.btnApprove:
                if (selectedBeans.isEmpty()) {
                    ToastUtils.show("请勾选相应待处理事件");
                    return;
                }
                //更新选中集合
                this.selectedBeans = adapter.getSelectedList();
                for (SteBacklogBean todoBean : selectedBeans) {
                    selectedIds.add(todoBean.getTaskId());
                    selectedCodes.add(todoBean.getBusinessType());
                }
                // Both buttons build the same lists; only the last argument differs, 1 here and 2
                // for the batch button, matching tv_agree and tv_refuse.
                presenter.auditTodo(selectedCodes, selectedIds, 1);
                break;
            case R.id.btnBatchApprove:
                if (selectedBeans.isEmpty()) {
                    ToastUtils.show("请勾选相应待处理事件");
                    return;
                }
                //更新选中集合
                selectedBeans = adapter.getSelectedList();
                for (SteBacklogBean todoBean : selectedBeans) {
                    selectedIds.add(todoBean.getTaskId());
                    selectedCodes.add(todoBean.getBusinessType());
                }
                presenter.auditTodo(selectedCodes, selectedIds, 2);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Each row action sends one-element lists built from the tapped row, apart from the ticked
        // selection fields.
        SteBacklogBean todoBean = (SteBacklogBean) adapter.getData().get(position);
        List<String> ids = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        ids.add(todoBean.getTaskId());
        codes.add(todoBean.getBusinessType());
        switch (view.getId()) {
            case R.id.tv_agree:
                presenter.auditTodo(codes, ids, 1);
                break;
            case R.id.tv_refuse:
                presenter.auditTodo(codes, ids, 2);
                break;
            // tv_delete_task does not audit; it opens a confirm dialog offering to dial the row's
            // getVisitManPhone number.
            case R.id.tv_delete_task:
                CommonDialog.newInstance()
                        .setMessage("是否拨打" + todoBean.getVisitManPhone())
                        .setConfirmButton("确定", (dialog) -> dialPhone(todoBean, dialog))
                        .setCancelButton("取消", (dialog) -> dismissDialog(dialog))
                        .showFromFragment(this);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SteBacklogBean todoBean = (SteBacklogBean) adapter.getData().get(position);
        // Opens the detail route with the row bean passed as a Serializable extra under
        // KEY_SERIALIZABLE, using result code 415, which onActivityResult checks.
        RouterManager.getInstance().build("/steward/backlog_detail")
                .withSerializable("KEY_SERIALIZABLE", todoBean)
                .navigation(getActivity(), 415);
    }

    private void dialPhone(SteBacklogBean todoBean, CommonDialog dialog) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + todoBean.getVisitManPhone()));
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog(CommonDialog dialog) {
        dialog.dismiss();
    }

    /**
     * 重新加载
     */
    private void dismissAndReload(CommonDialog dialog) {
        dialog.dismiss();
        this.pageNum = 1;
        this.presenter.loadTodoList(this.todoType,this.typeId,"1",1);
    }

}
