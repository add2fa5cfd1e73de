package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteTodoTypeBean;
import com.velbevo.ccp.mvp.model.bean.beans.event.TodoTypeEvent;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.ui.helper.steward.SteTodoTypeAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.home.HomePageAdapter;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.AppLogger;
import p.a.y.e.a.s.e.wbx.ps.BacklogPresenter;
import p.a.y.e.a.s.e.wbx.ps.BacklogView;
import p.a.y.e.a.s.e.wbx.ps.BacklogViewHelper;
import p.a.y.e.a.s.e.wbx.ps.CompanyPopup;
import p.a.y.e.a.s.e.wbx.ps.EventBusHelper;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.TabLayoutHelper;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class MyBacklogActivity extends BaseActivity<BacklogPresenter> implements BacklogView {
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_filter)
    public ImageView ivFilter;
    @BindView(R.id.tl_backlog)
    public TabLayout tlBacklog;
    @BindView(R.id.vp_backlog)
    public ViewPager vpBacklog;

    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    //弹窗列表
    public CompanyPopup mCompanyPopUpWindow;
    /**
     * Filled by onCompanyListLoaded and null until then, so tapping the switch before the list
     * arrives only shows the no-company toast.
     */
    public List<RespCompanyList.ComInfo> comList;

    public List<String> tabTitles;
    public List<Fragment> fragments;
    public List<SteTodoTypeBean> todoTypes;
    public String currentType = "0";//当前的待办类型
    /**
     * Starts at the logged-in user's company and is replaced when another company is picked in the
     * company popup.
     */
    public Long currentComId= UserManager.getInstance().getUserInfo().getCompanyInfo().getComId();
    /**
     * Kept as a field so onActivityResult can forward request 416 to it.
     */
    public MyBacklogFragment backlogFragment;
    /**
     * Kept as a field so onActivityResult can forward request 415 to it.
     */
    public MyTodoAuditFragment todoAuditFragment;
    @BindView(R.id.v_red_point)
    public View vRedPoint;


    //页面来源
    public String pageType;

    @Override
    public BacklogPresenter createPresenter() {
        return new BacklogPresenter() {
            @Override
            public BacklogView getView() {
                return MyBacklogActivity.this;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.steward_backlog_activity;
    }

    /**
     * 设置标题
     */
    public final void initTitle() {

        tvTitle.setText(UserManager.getInstance().getUserInfo().getCompanyInfo().getComName());

        // The switch entry is shown only for company type 2 with the comSwitch flag. Otherwise its
        // visibility stays as the layout defines it, although its text is set either way.
        if(UserManager.getInstance().getUserInfo().getCompanyInfo().getComType() == 2 && UserManager.getInstance().getUserInfo().hasSwitch("comSwitch")){
            tvTitleRight.setVisibility(View.VISIBLE);
        }

        tvTitleRight.setText("切换企业");

    }


    /**
     * 初始化业务参数
     */
    @Override
    public void initView() {
        parseIntent();
        initTitle();
        initPresenter();
        initClickListeners();
        initTabs();

        // The values "0" to "2" are what onTodoTypeSelected copies into currentType and sends to
        // the fragments.
        todoTypes = new ArrayList<>();
        todoTypes.add(new SteTodoTypeBean("全部", "0"));
        todoTypes.add(new SteTodoTypeBean("访客申请", "1"));
        todoTypes.add(new SteTodoTypeBean("企业会员申请", "2"));
        ivFilter.setOnClickListener(v->{
            showTodoTypePopup();
        });
    }

    public final void showTodoTypePopup() {
        View popupView = View.inflate(MyBacklogActivity.this, R.layout.popup_type_list, null);
        PopupWindow popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView rvTodoTypes = popupView.findViewById(R.id.rv_todo_types);
        rvTodoTypes.setLayoutManager(new LinearLayoutManager(this));
        SteTodoTypeAdapter adapter = new SteTodoTypeAdapter();
        rvTodoTypes.setAdapter(adapter);
        adapter.setNewData(todoTypes);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onTodoTypeSelected(popupWindow, adapter1, view, position);
        });
        // 设置焦点，点击外部关闭弹窗
        popupWindow.setFocusable(true);
        // Focusable together with outside-touchable lets a touch outside the popup, or back,
        // dismiss it. Dismissing fires the listener that undoes the dimming.
        popupWindow.setOutsideTouchable(true);
        // 显示弹窗
        popupWindow.showAsDropDown(ivFilter);
        // 设置背景遮罩
        setWindowAlpha(0.3F);
        // 关闭弹窗时恢复背景
        popupWindow.setOnDismissListener(() -> {
            resetWindowAlpha();
        });
    }

    private void resetWindowAlpha() {
        setWindowAlpha(1F);
    }

    /**
     * Dims the whole activity window by setting its alpha, for example 0.3 while the popup is open
     * and 1 once it closes. FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    public final void setWindowAlpha(Float v) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = v;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 初始化presenter
     */
    public final void initPresenter() {
        presenter.initData();
    }

    /**
     * 初始化点击事件监听
     */
    public final void initClickListeners() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitleRight.setOnClickListener(this::onCompanySwitchClick);
    }

    /**
     * 解析Intent参数
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        // pageType stays null when the extra is missing, and then back navigation only finishes
        // the activity.
        if (intent.getStringExtra("pageType")!=null){
            pageType=intent.getStringExtra("pageType");
        }
        // If the activity was launched with a URI, only its path is logged.
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getPath();
            AppLogger.logPageUri(path);
        }
    }

    /**
     * 初始化 Tab
     */
    public final void initTabs() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待审批");
        tabTitles.add("已审批");
        tlBacklog.addTab(tlBacklog.newTab().setText("全部"));
        tlBacklog.addTab(tlBacklog.newTab().setText("待审批"));
        tlBacklog.addTab(tlBacklog.newTab().setText("已审批"));
        // Tabs 0 and 2 are MyBacklogFragment instances with typeId "0" and "2", and tab 1 is the
        // audit fragment.
        backlogFragment = MyBacklogFragment.newInstance("0");
        todoAuditFragment = MyTodoAuditFragment.newInstance();
        fragments.add(backlogFragment);
        fragments.add(todoAuditFragment);
        fragments.add(MyBacklogFragment.newInstance("2"));
        vpBacklog.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 2 keeps all three pages alive while the user moves between tabs.
        vpBacklog.setOffscreenPageLimit(2);
        tlBacklog.setupWithViewPager(vpBacklog);

        TabLayoutHelper.setIndicatorWidth(tlBacklog, 40);
    }

    private void onBackClick(View v) {
        // When the activity was opened with a pageType, the main route is opened before the
        // activity finishes. onBackPressed does the same.
        if (!TextUtils.isEmpty(pageType)){
            navigateTo("/yshm/main");
        }
        finish();
    }

    private void onCompanySwitchClick(View v) {
        if(comList != null && comList.size()>0){
            // A new popup is built from the loaded list on each tap, and its selection listener is
            // attached right away.
            mCompanyPopUpWindow = new CompanyPopup(this, R.style.popupAnimationLeft, comList);
            //选择企业
            setupCompanyListener();
        }else {
            ToastUtils.show("暂无可切换企业");
        }
    }

    private void onTodoTypeSelected(PopupWindow popupWindow, BaseQuickAdapter adapter, View view, int position) {
        currentType =
                ((SteTodoTypeBean)adapter.getData().get(position)).getValue();
        // what = 1 is the only value the fragments act on. The current company is sent along so a
        // type change keeps the chosen company.
        EventBusHelper.getInstance().post(
                new TodoTypeEvent(currentType,
                        1,currentComId));
        popupWindow.dismiss();
    }

    @Override
    public void onDataLoaded(int pageNum, List datas) {
        BacklogViewHelper.onDataLoaded(MyBacklogActivity.this, pageNum, datas);
    }

    @Override
    public void showDetail(SteBacklogBean backlogBean) {
        BacklogViewHelper.showDetail(MyBacklogActivity.this, backlogBean);
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showError(String msg) {
        LoadingHelper.showError(this, msg);
    }

    @Override
    public void showResultDialog(String msg) {
        BacklogViewHelper.showResultDialog(MyBacklogActivity.this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyBacklogFragment opens a backlog detail with request 416, and that result is passed to
        // backlogFragment, the first tab. Request 415 goes to the audit fragment, and other codes
        // are ignored.
        switch (requestCode) {
            case 416:
                backlogFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 415:
                todoAuditFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(pageType)){
            navigateTo("/yshm/main");
        }
        finish();
    }

    /**
     * Must run after mCompanyPopUpWindow is created. A pick updates the title and currentComId,
     * then reposts the current type so the lists reload for that company.
     */
    public final void setupCompanyListener(){
        if(null != mCompanyPopUpWindow) {
            mCompanyPopUpWindow.setOnItemClickListener(new CompanyPopup.OnCompanySelectListener() {
                @Override
                public void onCompanySelected(RespCompanyList.ComInfo comInfo) {
                    tvTitle.setText(comInfo.getComName());
                    currentComId = comInfo.getComId();
                    EventBusHelper.getInstance().post(
                            new TodoTypeEvent(currentType,1,currentComId));
                }
            });
        }
    }

    @Override
    public void onCompanyListLoaded(RespCompanyList data) {

        if(null != data){

            // The red dot appears only when there are pending items and the same company-type and
            // switch conditions as the title switch hold. Nothing here hides it again.
            if(data.getTodoTotal() > 0 && UserManager.getInstance().getUserInfo().getCompanyInfo().getComType() == 2 && UserManager.getInstance().getUserInfo().hasSwitch("comSwitch")){
                vRedPoint.setVisibility(View.VISIBLE);
            }

            comList = data.getComList();
        }
    }

}
