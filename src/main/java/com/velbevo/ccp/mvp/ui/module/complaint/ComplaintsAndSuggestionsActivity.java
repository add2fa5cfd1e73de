/*
 * Shows a complaint and suggestion form and sends it through a ComplaintPresenter. initView sets
 * up the title, the four problem-type tags, the horizontal image list and the input rules. Tag
 * selection keeps problemType as a one-character code. Images from the album picker or the camera
 * come back through onActivityResult into the adapter. On commit, submitRepairReport checks type,
 * address and phone, builds a ReqReportForRepair, serializes it to JSON and hands it with
 * imagePaths to the presenter. onSubmitSuccess then routes to the success screen and closes this
 * one, while the add-image button is hidden at three images and shown again after a deletion.
 */
package com.velbevo.ccp.mvp.ui.module.complaint;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.ImageSelectionBuilder;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.UriPathUtil;
import p.a.y.e.a.s.e.wbx.ps.ImagePicker;
import p.a.y.e.a.s.e.wbx.ps.BottomPickerDialog;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ComplaintPresenter;
import p.a.y.e.a.s.e.wbx.ps.StorageUtil;
import p.a.y.e.a.s.e.wbx.ps.PickerImageLoader;
import p.a.y.e.a.s.e.wbx.ps.ComplaintView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.PermissionUtil;

/**
 * 投诉建议界面
 */
public class ComplaintsAndSuggestionsActivity extends BaseActivity<ComplaintPresenter> implements ComplaintView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.fl)
    public TagFlowLayout fl;
    @BindView(R.id.et_address_disc)
    public EditText etAddressDisc;
    @BindView(R.id.et_question_content)
    public EditText etQuestionContent;
    @BindView(R.id.tv_input_text_count)
    public TextView tvInputTextCount;
    @BindView(R.id.rv_upload_img)
    public RecyclerView rvUploadImg;
    @BindView(R.id.btn_add_img)
    public ImageButton btnAddImg;
    @BindView(R.id.btn_report_for_repair_commit)
    public Button btnReportForRepairCommit;
    @BindView(R.id.et_contacts_phone)
    public EditText etContactsPhone;

    /**
     * Type code sent in the request. It is "1" by default because initProblemTags preselects the
     * first tag. When no tag is selected it holds the multi-character tip text, which
     * submitRepairReport rejects by its length.
     */
    public String problemType = "1";
    /**
     * Tag labels in display order. The index the flow layout reports is looked up here, so this
     * order must agree with the label-to-code switch in updateProblemType.
     */
    public List<String> problemTypes;
    /**
     * Request codes that onActivityResult uses to tell the album result from the camera result, so
     * they must stay distinct.
     */
    private final static int REQUEST_CODE_IMAGE_PICKER = 21;
    private final static int REQUEST_CODE_CAPTURE_IMAGE = 22;
    /**
     * Paths of the chosen images. The list is given to the adapter at creation and sent with the
     * report on submit.
     */
    public final List<String> imagePaths = new ArrayList<>();
    public Uri photoUri;
    public AddImageAdapter imageAdapter;

    /**
     * Absolute path of the file the camera was told to write. openCamera sets it and
     * onActivityResult reads it, adding this path rather than anything from the result Intent.
     */
    public String photoPath;


    /**
     * Maps the first selected position to a code through its label: with the second tag selected,
     * the label at index 1 gives "2". An empty set means the user deselected the tag, so the tip
     * text is stored and shown instead. A label not in the switch leaves problemType unchanged.
     */
    private void updateProblemType(Set<Integer> selectPosSet) {
        if (!selectPosSet.isEmpty()) {
            switch (problemTypes.get(selectPosSet.iterator().next())){
                case "保洁":
                    problemType = "1";
                    break;
                case "维修":
                    problemType = "2";
                    break;
                case "安防":
                    problemType = "3";
                    break;
                case "其他":
                    problemType = "4";
                    break;
            }
        } else {
            problemType = "未选择问题类型";
            ToastUtils.showTip(problemType);
        }
    }

    /**
     * Routes the bottom dialog choice to the camera or the album; any other position does nothing.
     */
    private void onImageSourceChosen(int position) {
        switch (position) {
            case BottomPickerDialog.CAMERA:
                openCamera();
                break;
            case BottomPickerDialog.ALBUM:
                openImagePicker();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: a selected type, a non-empty
     * trimmed address, then the phone format. The description is not checked here because the
     * commit button stays disabled until it has at least 15 trimmed characters.
     */
    public final void submitRepairReport() {
        String address = etAddressDisc.getText().toString().trim();
        String content = etQuestionContent.getText().toString().trim();
        String contactPhone = etContactsPhone.getText().toString().trim();
        // 未选择类型时 problemType 为提示文字
        if (problemType.length()>1){
            ToastUtils.showToast("请选择问题类型");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入地点描述");
        } else if (!PasswordValidator.isPhoneNumber(contactPhone)) {
            ToastUtils.showToast("请输入正确的手机号");
        } else {
            ReqReportForRepair reqReportForRepair = new ReqReportForRepair();
            reqReportForRepair.setAddr(address);
            reqReportForRepair.setConnect(contactPhone);
            reqReportForRepair.setDesc(content);
            reqReportForRepair.setType(problemType);
            // The current user's token travels inside the JSON body.
            reqReportForRepair.setUserToken(UserManager.getInstance().getToken());
            // The request object is serialized to JSON and sent together with the image paths. The
            // presenter reports back through the ComplaintView methods below.
            presenter.submit(this, imagePaths, gson.toJson(reqReportForRepair));
        }
    }

    /**
     * Opens the picker for images only, with a single selection, so onActivityResult reads just
     * the first returned Uri.
     */
    public final void openImagePicker() {
        ImageSelectionBuilder selectionBuilder = ImagePicker.from(this)
                .choose(MimeType.ofImage(), false);
        selectionBuilder.maxSelectable(1);
        selectionBuilder.countable(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_170))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new PickerImageLoader())
                .forResult(REQUEST_CODE_IMAGE_PICKER);
    }


    /**
     * 拍照
     */
    public final void openCamera() {
        // The file name is the current time in milliseconds, so each capture gets a new file in
        // the photo directory.
        File photoFile = new File(StorageUtil.getPhotoDir(),
                System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        photoPath = photoFile.getAbsolutePath();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The result comes back to onActivityResult under REQUEST_CODE_CAPTURE_IMAGE.
        startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_IMAGE);
    }


    @Override
    public ComplaintPresenter createPresenter() {
        // Anonymous presenter whose view is this activity, so presenter callbacks land in the
        // methods below.
        return new ComplaintPresenter() {
            @Override
            public ComplaintView getView() {
                return ComplaintsAndSuggestionsActivity.this;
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
    public void showError(String message) {

    }

    @Override
    public void onSubmitSuccess() {
        // Opens the success route, passing this screen's route under go_which_act. The following
        // finish removes the filled-in form from the back stack.
        RouterManager.getInstance().build("/yshm/report_for_repair_successful")
                .withString("go_which_act", "/yshm/complaint_and_suggestions")
                .navigation();
        finish();
    }

    /**
     * The adapter is built over imagePaths. Deleting an image brings back the add button, which
     * onActivityResult hides once there are three images.
     */
    public final void initImageAdapter() {
        imageAdapter = new AddImageAdapter(this, imagePaths);
        rvUploadImg.setAdapter(imageAdapter);
        imageAdapter.setOnRvItemClickListener(new AddImageAdapter.OnImageDeleteListener() {
            @Override
            public void onImageDeleted(int pos) {
                btnAddImg.setVisibility(View.VISIBLE);
            }
        });
    }


    public final void initInputListeners() {
        etQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only at 15 or more trimmed characters, while the counter
                // shows the untrimmed length. For example, typing "  hello" gives 7/500 and a
                // disabled button.
                boolean isEnable = etQuestionContent.getText().toString().trim().length()>=15;
                if (isEnable) {
                    btnReportForRepairCommit.setEnabled(true);
                    btnReportForRepairCommit.setBackgroundResource(R.drawable.rect_cons_theme_3);
                } else {
                    btnReportForRepairCommit.setEnabled(false);
                    btnReportForRepairCommit.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                }
                tvInputTextCount.setText(etQuestionContent.getText().toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Limits the phone field to the digits 0 to 9 with a phone keyboard. The number format
        // itself is checked only on submit.
        etContactsPhone.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    public final void initImageRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvUploadImg.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each step touches bound views, so binding must already be done when this runs.
     * initImageAdapter creates imageAdapter, which onActivityResult relies on later.
     */
    @Override
    public void initView() {
        initTitleBar();
        initProblemTags();
        initImageAdapter();
        initImageRecycler();
        initInputListeners();
    }

    public final void initProblemTags() {
        problemTypes = new ArrayList<>();
        problemTypes.add("保洁");
        problemTypes.add("维修");
        problemTypes.add("安防");
        problemTypes.add("其他");
        TagAdapter<String> tagAdapter = new TagAdapter<String>(problemTypes) {
            public TextView tagView;
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                tagView = (TextView) LayoutInflater.from(ComplaintsAndSuggestionsActivity.this).inflate(R.layout.item_flow_tag,
                        fl, false);
                tagView.setText(s);
                return tagView;
            }
        };
        // Preselects the first tag so the screen matches the default problemType "1".
        tagAdapter.setSelectedList(0);
        fl.setAdapter(tagAdapter);
        // Each selection change feeds updateProblemType with the set of selected positions.
        fl.setOnSelectListener(this::updateProblemType);
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("投诉建议");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaints_suggestions;
    }


    /**
     * Cancelled or failed results are ignored. The new path is passed with the current list size
     * as its position, so it goes at the end. After either source, three or more items hide the
     * add button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICKER:
                List<Uri> uris = ImagePicker.obtainResult(data);
                // Converts the picker's Uri to a file path before adding it.
                imageAdapter.addImage(imagePaths.size(), UriPathUtil.getPath(this, uris.get(0)));
                break;
            case REQUEST_CODE_CAPTURE_IMAGE:
                imageAdapter.addImage(imagePaths.size(), photoPath);
                break;
        }
        if (imageAdapter.getItemCount() >= 3) {
            btnAddImg.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ic_back, R.id.btn_report_for_repair_commit, R.id.btn_add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_add_img:
                // The source dialog is shown only when both the storage and camera permissions are
                // held. Otherwise both are requested with request code 2, and this tap does
                // nothing more.
                if (PermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)) {
                    new BottomPickerDialog(this, R.style.ActionSheetDialogStyle, 4)
                            .setOnItemClickListener(this::onImageSourceChosen);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
                }
                break;
            case R.id.btn_report_for_repair_commit:
                submitRepairReport();
                break;
        }
    }
}
