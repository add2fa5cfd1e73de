/*
 * Shows the company name and logo passed in through the launching Intent, and lets a user with the
 * "com_logo" button permission replace the logo. Tapping the logo row first checks storage and
 * camera permissions, then opens a bottom dialog: one choice captures a photo into a timestamped
 * file, the other opens a single-image gallery picker. onActivityResult turns either result into
 * one local file path and builds a ReqComInfo holding the user token and the selected company id.
 * It passes both to the presenter's uploadLogo. On success onLogoUploadSuccess reloads the logo
 * and sets RESULT_OK with the new URL under "logoUrl" for the caller.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.enterprise.info;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqComInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespComInfo;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.EnterpriseInfoPresenter;
import p.a.y.e.a.s.e.wbx.ps.EnterpriseInfoView;
import p.a.y.e.a.s.e.wbx.ps.ImageSelectionBuilder;
import p.a.y.e.a.s.e.wbx.ps.ImagePicker;
import p.a.y.e.a.s.e.wbx.ps.BottomPickerDialog;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PickerImageLoader;
import p.a.y.e.a.s.e.wbx.ps.ImageLoader;
import p.a.y.e.a.s.e.wbx.ps.StorageUtil;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.UriPathUtil;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.PermissionUtil;

/**
 * 企业信息页面
 */
public class EnterpriseInfoActivity extends BaseActivity<EnterpriseInfoPresenter> implements EnterpriseInfoView {
    /**
     * 图片后缀
     */
    private static final String IMAGE_SUFFIX = ".jpg";
    /**
     * 拍照label
     */
    private static final int CAMERA_LABEL = 1;
    /**
     * 从相册选择label
     */
    private static final int ALBUM_LABEL = 2;
    /**
     * 相册选择请求码
     */
    private static final int REQUEST_CODE_LOGO_PICKER = 19;
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CODE_LOGO_CAPTURE = 20;

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_enter_list)
    public ImageView ivEnterList;
    @BindView(R.id.iv_enterprise_logo)
    public ImageView ivEnterpriseLogo;
    @BindView(R.id.rl_enterprise_logo)
    public RelativeLayout rlEnterpriseLogo;
    @BindView(R.id.tv_enterprise_name)
    public TextView tvEnterpriseName;

    /**
     * Read from the "PARAM_RESP_COM_ID" extra in initCompanyInfo, with -1 when the extra is
     * absent; onActivityResult sends -1 as a null selected company id and any other value as is.
     */
    public Long companyId;
    /**
     * 拍照路径
     */
    public Uri imageUri;
    /**
     * Absolute path of the file the camera was told to write. openCamera sets it and
     * onActivityResult reads it back for the capture request, because the capture result itself
     * carries no path.
     */
    public String imagePath;

    public final void openCamera() {
        // Naming the file with the current millisecond time plus ".jpg" gives each capture its own
        // file, of the form <millis>.jpg.
        File imageFile = new File(StorageUtil.getPhotoDir(),
                System.currentTimeMillis() + IMAGE_SUFFIX);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        imagePath = imageFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera write the full image to imageUri, so the result Intent's
        // data is not needed for this request.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_LOGO_CAPTURE);
    }

    public final void openGalleryPicker() {
        // Limits the picker to images, with one selectable item and no count badges; results come
        // back under REQUEST_CODE_LOGO_PICKER.
        ImageSelectionBuilder builder = ImagePicker.from(this)
                .choose(MimeType.ofImage(), false);
        builder.maxSelectable(1);
        builder.countable(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_170))
                .restrictOrientation(-1)
                .thumbnailScale(0.55f)
                .imageEngine(new PickerImageLoader())
                .forResult(REQUEST_CODE_LOGO_PICKER);
    }

    @Override
    public EnterpriseInfoPresenter createPresenter() {
        // Anonymous subclass whose getView returns this activity, so presenter callbacks such as
        // onLogoUploadSuccess land here.
        return new EnterpriseInfoPresenter() {
            @Override
            public EnterpriseInfoView getView() {
                return EnterpriseInfoActivity.this;
            }
        };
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
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public void onLogoUploadSuccess(RespComInfo comInfo) {
        // A null response changes nothing: no toast, no reload and no result set.
        if (comInfo != null) {
            ToastUtils.showToast("上传成功");
            ImageLoader.load(EnterpriseInfoActivity.this, comInfo.getComLogo(), ivEnterpriseLogo,
                    R.mipmap.ic_enter_logo);
            Intent intent = new Intent();
            intent.putExtra("logoUrl",comInfo.getComLogo());
            // setResult only records the result; the caller receives it when this activity
            // finishes, for example through the back icon.
            setResult(RESULT_OK,intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    public void initView() {
        // Runs the title bar setup first, then reads the company info from the Intent, then sets
        // the logo entry's visibility.
        initTitleBar();
        initCompanyInfo();
        updateLogoEntryVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }

        List<String> imagePaths = new ArrayList<>();
        switch (requestCode) {
            case REQUEST_CODE_LOGO_PICKER:
                // Only the first URI is used, which matches the picker's limit of one; UriPathUtil
                // converts it to a file path because uploadLogo takes paths.
                List<Uri> uriList = ImagePicker.obtainResult(data);
                String pickedPath = UriPathUtil.getPath(EnterpriseInfoActivity.this, uriList.get(0));
                imagePaths.add(pickedPath);
                ReqComInfo reqComInfo = new ReqComInfo();
                reqComInfo.setUserToken(UserManager.getInstance().getUserToken());
                // -1 is the default from initCompanyInfo when no id was passed, and it goes out as
                // a null selected company id.
                if (companyId == -1) {
                    reqComInfo.setSelectComId(null);
                } else {
                    reqComInfo.setSelectComId(companyId);
                }
                // Sends the one-element path list together with the request serialized through the
                // inherited gson field.
                presenter.uploadLogo(EnterpriseInfoActivity.this, imagePaths, gson.toJson(reqComInfo));
                break;
            case REQUEST_CODE_LOGO_CAPTURE:
                // Uses the path saved in openCamera, where the camera was told to write the photo.
                imagePaths.add(imagePath);
                ReqComInfo req = new ReqComInfo();
                req.setUserToken(UserManager.getInstance().getUserToken());
                if (companyId == -1) {
                    req.setSelectComId(null);
                } else {
                    req.setSelectComId(companyId);
                }
                presenter.uploadLogo(EnterpriseInfoActivity.this, imagePaths, gson.toJson(req));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的企业");
    }

    /**
     * 初始化企业信息
     */
    public final void initCompanyInfo() {
        Intent intent = getIntent();
        // Both extras are optional; without "PARAM_RESP_COM_INFO" the name and logo keep their
        // layout defaults.
        RespComInfo comInfo = (RespComInfo) intent.getSerializableExtra("PARAM_RESP_COM_INFO");
        companyId = intent.getLongExtra("PARAM_RESP_COM_ID", -1);
        if (comInfo != null) {
            tvEnterpriseName.setText(comInfo.getComName());
            ImageLoader.load(EnterpriseInfoActivity.this, comInfo.getComLogo(),
                    ivEnterpriseLogo, R.mipmap.ic_enter_logo);
        }
    }

    /**
     * 更新logo入口可见性
     */
    public final void updateLogoEntryVisibility() {
        // INVISIBLE hides the arrow but keeps its layout space; onViewClick checks the same
        // permission, so the row also ignores taps.
        if (!UserManager.getInstance().getButtonSecurity().hasPermission("com_logo")) {
            ivEnterList.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.ic_back, R.id.rl_enterprise_logo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.rl_enterprise_logo:
                // Same permission check as updateLogoEntryVisibility, so taps do nothing without
                // "com_logo".
                if (!UserManager.getInstance().getButtonSecurity().hasPermission("com_logo")) {
                    return;
                }
                // Both permissions are needed. If either is missing, they are requested with
                // request code 2 and this tap does not open the dialog.
                if (!PermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 2);
                } else {
                    // The dialog reports the chosen item to onLogoSourceSelected.
                    new BottomPickerDialog(this, R.style.ActionSheetDialogStyle, 4)
                            .setOnItemClickListener(this::onLogoSourceSelected);
                }
                break;
            default:
                break;
        }
    }

    /**
     * logo源选择回调
     *
     * @param item 点击项
     */
    private void onLogoSourceSelected(int item) {
        // Item 1 (CAMERA_LABEL) opens the camera and item 2 (ALBUM_LABEL) opens the gallery; any
        // other value is ignored.
        switch (item) {
            case CAMERA_LABEL:
                openCamera();
                break;
            case ALBUM_LABEL:
                openGalleryPicker();
                break;
            default:
                break;
        }
    }
}
