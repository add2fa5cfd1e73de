/*
 * Screen for writing a text message with optional photos and handing it to a presenter for
 * submission. initView sets up the title bar, a live character counter and a horizontal image
 * strip backed by imagePaths. Tapping the add button checks camera and storage permissions, then
 * leads to the camera or a single-image gallery picker. onActivityResult appends the returned
 * image through the adapter and hides the add button at nine items. Commit requires non-empty
 * text, wraps it with the user token in a request serialized to JSON, and passes it with
 * imagePaths to the presenter, which answers through the view callbacks.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.message;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqReportForRepair;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.report.AddImageAdapter;
import com.welmebex.service.sdk.R;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.SelectionBuilder;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ServiceMessagePresenter;
import p.a.y.e.a.s.e.wbx.ps.ServiceMessageView;
import p.a.y.e.a.s.e.wbx.ps.UriUtils;
import p.a.y.e.a.s.e.wbx.ps.ImagePicker;
import p.a.y.e.a.s.e.wbx.ps.PhotoSourceDialog;
import p.a.y.e.a.s.e.wbx.ps.StorageUtils;
import p.a.y.e.a.s.e.wbx.ps.PickerImageEngine;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.PermissionHelper;

public class ServiceMessageActivity extends BaseActivity<ServiceMessagePresenter> implements ServiceMessageView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_question_content)
    public EditText etQuestionContent;
    @BindView(R.id.tv_input_text_count)
    public TextView tvInputTextCount;
    @BindView(R.id.rcv_upload_img)
    public RecyclerView rvUploadImg;
    @BindView(R.id.btn_add_img)
    public ImageButton btnAddImg;
    @BindView(R.id.btn_commit_message)
    public TextView btnCommitMessage;
    public AddImageAdapter adapter;
    /**
     * The same list instance goes to the adapter and later to submitMessage, so the presenter
     * receives whatever paths this list holds at commit time.
     */
    public final List<String> imagePaths = new ArrayList<>();
    /**
     * Set by openCamera before the capture intent starts and read for request code 20, because the
     * camera writes to EXTRA_OUTPUT and returns no path of its own.
     */
    public String photoPath;
    public Uri photoUri;

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setupTitleBar();
        setupTextWatcher();
        setupLayoutManager();
        setupImageList();
    }

    public final void setupTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("留言");
    }

    public final void setupTextWatcher() {
        etQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed range, so typing, pasting
                // and deleting all refresh the count; a 5-character message shows "5/200".
                tvInputTextCount.setText(etQuestionContent.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvUploadImg.setLayoutManager(layoutManager);
    }

    public final void setupImageList() {
        adapter = new AddImageAdapter(this, imagePaths);
        rvUploadImg.setAdapter(adapter);
        // Any item click makes the add button visible again, which is how it reappears after
        // onActivityResult hid it at nine images.
        adapter.setOnRvItemClickListener(position -> btnAddImg.setVisibility(View.VISIBLE));
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需获取相机和存储权限用于拍照和选择相册图片");
        builder.setNegativeButton("取消", (dialog, which) -> {});
        // Request code 2 identifies this permission request in the permission-result callback.
        builder.setPositiveButton("确定", (dialog, which) ->
            ActivityCompat.requestPermissions(
                this,
                new String[]
                    {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    },
                2)
        );
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns another result code and leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            // 20: photo taken with the camera, 19: image picked from the gallery
            switch (requestCode) {
                case 20:
                    // Uses the file path stored by openCamera and inserts at the current list
                    // size, so the photo goes to the end.
                    adapter.addImage(imagePaths.size(), photoPath);
                    break;
                case 19:
                    List<Uri> uris = ImagePicker.obtainResult(data);
                    // The picker allows one selection, so only the first URI is read and converted
                    // to a local file path.
                    String localImagePath = UriUtils.getPath(this, uris.get(0));
                    adapter.addImage(imagePaths.size(), localImagePath);
                    break;
            }
            // Checked after either source adds an image: when the ninth is added, the count
            // reaches 9 and the add button is hidden.
            if (adapter.getItemCount() >= 9) {
                btnAddImg.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ic_back, R.id.btn_add_img, R.id.btn_commit_message})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_add_img:
                // Both permissions must be held. If either is missing, the explanation dialog is
                // shown instead of the source chooser.
                if (!PermissionHelper.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                ) {
                    showPermissionDialog();
                } else {
                    PhotoSourceDialog dialog = new PhotoSourceDialog(this, R.style.ActionSheetDialogStyle, 4);
                    dialog.setOnItemClickListener(this::onImageSourceSelected);
                }
                break;
            case R.id.btn_commit_message:
                String question = etQuestionContent.getText().toString();
                // Only empty text is rejected here, with a toast asking the user to fill in the
                // message.
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.show("请填写留言内容");
                    return;
                }
                ReqReportForRepair reportForRepair = new ReqReportForRepair();
                reportForRepair.setUserToken(UserManager.getInstance().getUserToken());
                reportForRepair.setDesc(question);
                // Serialized with the inherited gson instance. The presenter then drives
                // showLoading, hideLoading, showMessage and the submit callbacks on this activity.
                presenter.submitMessage(this, imagePaths, gson.toJson(reportForRepair));
                break;
        }
    }

    private void onImageSourceSelected(int index) {
        switch (index) {
            case PhotoSourceDialog.CAMERA:
                openCamera();
                break;
            case PhotoSourceDialog.ALBUM:
                openGalleryPicker();
                break;
        }
    }

    public final void openCamera() {
        // A millisecond timestamp names the file, so successive captures in the same directory get
        // distinct names.
        File photoFile = new File(StorageUtils.getPhotoDir(), System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
        } else {
            this.photoUri = Uri.fromFile(photoFile);
        }
        this.photoPath = photoFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app access the content Uri it is asked to write to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 20 is matched by the camera case in onActivityResult.
        startActivityForResult(intent, 20);
    }

    public final void openGalleryPicker() {
        SelectionBuilder selection = ImagePicker.from(this)
            .choose(MimeType.ofImage(), false);
        // Limits the picker to one image, which the single-URI read in onActivityResult relies on.
        selection.maxSelectable(1);
        selection
            .countable(false)
            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_170))
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .imageEngine(new PickerImageEngine())
            .forResult(19);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_message;
    }

    @Override
    public ServiceMessagePresenter createPresenter() {
        // The anonymous subclass returns this activity as the view, so presenter callbacks reach
        // the loading, message and submit methods here.
        return new ServiceMessagePresenter() {
            @Override
            public ServiceMessageView getView() {
                return ServiceMessageActivity.this;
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
    public void onSubmitSuccess(String responseMessage) {

    }

    @Override
    public void onSubmitFailed() {

    }
}
