/*
 * Shows a gate pass QR code with its pass area and validity window, and raises screen brightness
 * while the fragment is visible. refreshQrCode first builds a local code from an id cached in
 * shared preferences, valid for five minutes from now, and displays it through showQrCode. It then
 * passes the user token as JSON to the presenter's requestQrCode. onResume saves the current
 * brightness mode and level before forcing manual full brightness, and onPause writes the saved
 * values back, so restoring depends on that resume-then-pause order.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.response.RespQrCode;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.QrContentBuilder;
import p.a.y.e.a.s.e.wbx.ps.RegionDetailDialog;
import p.a.y.e.a.s.e.wbx.ps.TrafficPresenter;
import p.a.y.e.a.s.e.wbx.ps.QrCodeEncoder;
import p.a.y.e.a.s.e.wbx.ps.TrafficView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class GateTrafficFragment extends BaseFragment<TrafficPresenter> implements TrafficView {

    public static final String TAG = GateTrafficFragment.class.getSimpleName();
    @BindView(R.id.iv_pass_qr_code)
    public AppCompatImageView ivPassQrCode;
    @BindView(R.id.tv_pass_region)
    public TextView tvPassRegion;
    @BindView(R.id.tv_pass_region_detail)
    public TextView tvPassRegionDetail;
    @BindView(R.id.tv_pass_valid_time)
    public TextView tvPassValidTime;
    //保存当前选中的通行位置
    public String regionName;

    /**
     * Set on the first pause and never cleared, so every later resume regenerates the code, while
     * the first resume does not.
     */
    public boolean paused;

    /**
     * Mode and level are read in onResume and written back in onPause; both stay 0 until the first
     * successful read.
     */
    public int savedBrightnessMode;
    public int savedBrightness;

    /**
     * Reused across refreshes; only its user token is reset before each request.
     */
    public BaseTokenReq tokenReq = new BaseTokenReq();

    @Override
    public TrafficPresenter createPresenter() {
        // Anonymous presenter whose getView returns this fragment, so its view calls land on the
        // methods below.
        return new TrafficPresenter() {
            @Override
            public TrafficView getView() {
                return GateTrafficFragment.this;
            }
        };
    }

    /**
     * 刷新通行码
     */
    public final void refreshQrCode() {
        SharedPreferences preferences = ActivityStack.getInstance().getContext().getSharedPreferences("lingling", Context.MODE_PRIVATE);
        String linglingId = preferences.getString("lingling_id", "");
        Log.i(TAG, "========lingling 缓存LinglingId: " + linglingId);
        // An empty cached id skips the local code entirely, but the request below still runs.
        if (!linglingId.equals("")) {
            long entryTime = System.currentTimeMillis();
            // The window is five minutes: 5 * 60 * 1000 = 300000 ms after entryTime.
            long exitTime = System.currentTimeMillis() + 5 * 60 * 1000;
            String qrCode = QrContentBuilder.build("2118", linglingId, "0", entryTime, exitTime);
            Log.i(TAG, "========lingling 离线二维码已生成");

            // Both ends use the device's default time zone, so an entry at 10:00:00 gives an end
            // of 10:05:00.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = new Date(entryTime);
            Date end = new Date(exitTime);

            RespQrCode detail = new RespQrCode();
            detail.setValidateStart(format.format(start));
            detail.setValidateEnd(format.format(end));
            detail.setPassArea(preferences.getString("lingling_area", ""));
            detail.setQrcode(qrCode);
            Log.i(TAG, "========lingling 离线二维码1 " + entryTime + " " + exitTime + " " + detail.getValidateStart() + " " + detail.getValidateEnd());

            showQrCode(detail);
        }
        // Runs whether or not a local code was shown.
        tokenReq.setUserToken(UserManager.getInstance().getToken());
        presenter.requestQrCode(new Gson().toJson(tokenReq));
    }

    /**
     * 设置当前屏幕亮度值 0--255
     */
    public final void setScreenBrightness(float value) {
        // Window brightness takes a 0..1 fraction, so 255 becomes 1.0 and 128 about 0.502; the
        // system setting below gets the value truncated to int.
        Window mWindow = getActivity().getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.screenBrightness = value / 255.0f;
        mWindow.setAttributes(mLayoutParams);
        //保存在系统中
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) value);
    }

    /**
     * 设置当前屏幕亮度模式 0=手动调节屏幕亮度模式 1=自动调节屏幕亮度模式
     */
    public final void setBrightnessMode(int mode) {
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void showQrCode(RespQrCode detail) {
        if (detail != null) {
            // The bitmap is sized from the image view's layout params, the declared width and
            // height rather than measured ones.
            ViewGroup.LayoutParams lp = ivPassQrCode.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            Bitmap qrCodeBitmap = QrCodeEncoder.encode(detail.getQrcode(), width, height, null);
            ivPassQrCode.setImageBitmap(qrCodeBitmap);
            // Kept so the region dialog opened from onViewClicked shows the area of the last
            // displayed code.
            regionName = detail.getPassArea();
            tvPassRegion.setText(regionName);
            tvPassRegionDetail.setText("详情 >");
            tvPassValidTime.setText(detail.getValidateStart() + " - " + detail.getValidateEnd());

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pass_gate_traffic;
    }

    @Override
    public void initView() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置inJustDecodeBounds为true后，解码时并不分配空间，只计算原始图片的长度和宽度
        options.inJustDecodeBounds = true;
    }

    @Override
    public void loadData() {
        refreshQrCode();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showErrorMessage(String message) {
        LoadingHelper.showErrorMessage(this, message);
    }

    /**
     * Tapping the code regenerates it; either region label opens the region dialog with the last
     * area name, which is null if no code has been shown yet.
     */
    @OnClick({R.id.iv_pass_qr_code, R.id.tv_pass_region, R.id.tv_pass_region_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //刷新二维码
            case R.id.iv_pass_qr_code:
                refreshQrCode();
                break;
            //打开通行位置弹窗
            case R.id.tv_pass_region_detail:
            case R.id.tv_pass_region:
                new RegionDetailDialog(this.getActivity(), R.style.QpDialog, regionName);
                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Restores only on M and later when system settings may be written; without that
        // permission onResume changed nothing either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getContext())) {
                setScreenBrightness(savedBrightness);
                setBrightnessMode(savedBrightnessMode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a prior pause.
        if (paused) {
            refreshQrCode();
        }

        try {
            //获取当前屏幕模式并保存
            savedBrightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            //获取当前屏幕亮度并保存
            savedBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            //在代码中设置亮度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //判断M+版本
                if (Settings.System.canWrite(getContext())) {
                    // Automatic mode is switched to manual before forcing full level; the saved
                    // mode lets onPause switch it back.
                    if (savedBrightnessMode == 1) {
                        setBrightnessMode(0);
                    }
                    setScreenBrightness(255);
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.i("light-setting", "onResume: 错误" + e.getMessage());
            e.printStackTrace();
        }
    }

}
