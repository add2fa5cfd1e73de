/*
 * Collects a repair report: a problem type from flow tags, a region and floor from pickers, an
 * address, a contact phone and name, up to five photos and an optional voice clip. The region list
 * is requested when the view starts, and onRegionListLoaded fills three collections keyed by
 * region name. Choosing a region sets the floor list that the floor picker reads, so a region has
 * to be picked before a floor. submitReport checks the fields in a fixed order and passes the
 * image paths, the voice path and a JSON request to the presenter. On success, onSubmitSuccess
 * routes to a result screen and closes the form.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqReportForRepair;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.model.bean.response.RespRegionList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;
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
import p.a.y.e.a.s.e.wbx.ps.ReportForRepairPresenter;
import p.a.y.e.a.s.e.wbx.ps.ReportForRepairView;
import p.a.y.e.a.s.e.wbx.ps.UriPathUtils;
import p.a.y.e.a.s.e.wbx.ps.ImagePicker;
import p.a.y.e.a.s.e.wbx.ps.AudioRecorder;
import p.a.y.e.a.s.e.wbx.ps.PhotoSourceDialog;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.StorageUtils;
import p.a.y.e.a.s.e.wbx.ps.PickerImageEngine;
import p.a.y.e.a.s.e.wbx.ps.PickerBuilder;
import p.a.y.e.a.s.e.wbx.ps.PickerDialog;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.PermissionUtils;

/**
 * Acts as the presenter's view. Region data, the submit result, loading state and toasts all come
 * back through the ReportForRepairView callbacks below.
 */
public class ReportForRepairActivity extends BaseActivity<ReportForRepairPresenter> implements ReportForRepairView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.btn_add_img)
    public ImageButton btnAddImg;
    @BindView(R.id.tv_input_text_count)
    public TextView tvInputTextCount;
    @BindView(R.id.btn_report_for_repair_commit)
    public TextView btnReportForRepairCommit;
    @BindView(R.id.rl_repair_root)
    public RelativeLayout rlReportRoot;
    @BindView(R.id.btn_press_say)
    public Button btnPressSay;
    @BindView(R.id.tv_report_please_say)
    public TextView tvReportPleaseSay;
    @BindView(R.id.tag_flayout)
    public TagFlowLayout fl;
    @BindView(R.id.et_question_content)
    public EditText etQuestionContent;
    @BindView(R.id.rv_upload_img)
    public RecyclerView rvUploadImg;
    @BindView(R.id.et_contacts_phone)
    public EditText etContactsPhone;
    @BindView(R.id.img_phone_num_hide)
    public AppCompatImageView imgPhoneNumHide;
    @BindView(R.id.et_contacts_name)
    public EditText etContactsName;
    @BindView(R.id.tv_please_select_region)
    public TextView tvPleaseSelectRegion;
    @BindView(R.id.tv_please_select_floor)
    public TextView tvPleaseSelectFloor;
    @BindView(R.id.et_address_disc)
    public EditText etAddressDisc;
    @BindView(R.id.tv_voice_duration)
    public TextView tvVoiceDuration;
    @BindView(R.id.iv_play_voice)
    public AppCompatImageView iconPlayVoice;

    // "1" environment, "2" engineering, "3" security; a longer value means nothing is selected
    public String problemType = "2";
    /**
     * Read once, when the activity is constructed. It holds the full number while the field shows
     * the masked form, and submitReport sends this value.
     */
    public String contactPhone = UserManager.getInstance().getCurrentUser().getPhone();
    public List<String> questionTypes;
    /**
     * The same list instance goes to AddImageAdapter and to commitReport. Its size is also the
     * insert position for each new image.
     */
    public final List<String> imagePaths = new ArrayList<>();
    /**
     * Set by openCamera before the capture starts, and read back when request code 20 returns.
     */
    public String capturePath;
    public Uri photoUri;
    public AddImageAdapter imageAdapter;
    /**
     * Trimmed length of the phone field. It starts at 11 because the masked prefill in
     * initContactFields runs before the watcher is attached, so the show/hide toggle works before
     * any typing.
     */
    public int phoneLength = 11;
    /**
     * True while the field shows the full number (ic_phone_shown icon), false while it shows the
     * masked form. It starts false to match the masked prefill.
     */
    public boolean phoneHidden;
    /**
     * Null until a region is chosen; showFloorPicker uses that null to demand a region first.
     */
    public List<RespRegionList.FloorInfo> floorList;
    public String selectedRegion;
    public String selectedRegionId;
    public String selectedFloor;

    /**
     * These three are filled together by fillRegionData and keyed by region name. Two regions with
     * the same name would both appear in the list, but the later one's id and floors win in the
     * maps.
     */
    public List<String> regionNames = new ArrayList<>();
    public ArrayMap<String, String> regionIdMap = new ArrayMap<>();
    public ArrayMap<String, List<RespRegionList.FloorInfo>> regionFloorMap = new ArrayMap<>();

    /**
     * Used only to measure how long the record button was held.
     */
    public long pressStartTime, pressEndTime;
    /**
     * Records whether a clip was ever saved. After a too-short press it decides whether the label
     * goes back to the first-time prompt or to the re-record label.
     */
    public boolean hasRecorded;
    /**
     * Only the recorder's onStop sets this, so it stays null until a clip of at least one second
     * is saved.
     */
    public String voiceFilePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_for_repair;
    }

    @Override
    public void initView() {
        // initContactFields must run before initPhoneWatcher, so the masked prefill does not
        // change phoneLength or phoneHidden. requestToken runs last because it starts the region
        // load.
        initTitleBar();
        initProblemTypeTags();
        initUploadList();
        initContactFields();
        initVoiceRecord();
        initPhoneWatcher();
        initImageAdapter();
        requestToken();
    }


    @Override
    public void showMessage(String message) {

    }

    @OnClick({R.id.ic_back, R.id.btn_add_img, R.id.iv_play_voice, R.id.img_phone_num_hide, R.id.btn_report_for_repair_commit, R.id.tv_please_select_region, R.id.tv_please_select_floor})
    public void onViewClicked(View view) {
        // Fetched on every click, but only the region and floor cases use it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.btn_add_img:
                // Both storage and camera permission are needed. Without them only the request is
                // made, and the user has to tap again after granting.
                if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
                } else {
                    new PhotoSourceDialog(this, R.style.ActionSheetDialogStyle, 4).setOnItemClickListener(this::onPhotoSourceSelected);
                }
                break;
            case R.id.iv_play_voice:
                File file = new File(voiceFilePath);
                if (file.exists()) {
                    playAudioFile(file);
                }
                break;
            case R.id.img_phone_num_hide:
                // The toggle refuses a number shorter than 11 characters; for example, 10 typed
                // digits only show the toast.
                if (phoneLength < 11) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                if (phoneHidden) {
                    // Typed digits reach contactPhone here, when switching back to masked, or in
                    // submitReport while the full number is shown.
                    contactPhone = etContactsPhone.getText().toString().trim();
                    etContactsPhone.setText(PasswordValidator.maskPhone(contactPhone));
                    imgPhoneNumHide.setImageResource(R.mipmap.ic_phone_masked);
                    phoneHidden = false;

                } else {
                    // Shows the stored full number, so the field and contactPhone agree while in
                    // this state.
                    etContactsPhone.setText(contactPhone);
                    imgPhoneNumHide.setImageResource(R.mipmap.ic_phone_shown);
                    phoneHidden = true;
                }
                etContactsPhone.setSelection(contactPhone.length());
                break;
            case R.id.btn_report_for_repair_commit:
                submitReport();
                break;
            case R.id.tv_please_select_region:
                // Closes the keyboard so it does not cover the picker dialog.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showRegionPicker();
                break;
            case R.id.tv_please_select_floor:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showFloorPicker();
                break;
        }
    }

    /**
     * A new player is created for every tap. It is released when playback completes or fails; if
     * prepare or start throws, the exception is logged and the player released.
     */
    public final void playAudioFile(File file) {
        Log.d(ReportForRepairActivity.class.getSimpleName(), "playAudioFile: " + file.getAbsolutePath());
        // Declared outside the try so the catch block can release a player whose prepare or start
        // threw.
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            mp.setLooping(false);
            mp.setDataSource(file.getAbsolutePath());
            // prepare is synchronous and blocks the calling thread until the local file is ready.
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(player -> player.release());
            mp.setOnErrorListener((player, what, extra) -> {
                Log.d(ReportForRepairActivity.class.getSimpleName(), "Play local sound onError: " + what + ", " + extra);
                player.release();
                return true;
            });

        } catch (Exception e) {
            Log.e(ReportForRepairActivity.class.getSimpleName(), "playAudioFile: ", e);
            if (mp != null) {
                mp.release();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time. The description and photos are not required here, although the commit button stays
     * disabled until the description has text.
     */
    public final void submitReport() {
        String addr_desc = etAddressDisc.getText().toString().trim();
        String question_disc = etQuestionContent.getText().toString().trim();
        String name = etContactsName.getText().toString().trim();

        // Valid type codes are one character long, and the no-selection value is longer, so a
        // length above 1 means no tag is selected.
        if (problemType.length() > 1) {
            ToastUtils.show("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(selectedRegion)) {
            ToastUtils.show("请选择区域");
            return;
        }
        if (TextUtils.isEmpty(selectedFloor)) {
            ToastUtils.show("请选择楼层");
            return;
        }
        if (TextUtils.isEmpty(addr_desc)) {
            ToastUtils.show("请输入地点描述");
            return;
        }
        // While the full number is shown, the field text is used; while masked, the stored
        // contactPhone is validated so the number shown masked still passes.
        if (phoneHidden) {
            contactPhone = etContactsPhone.getText().toString().trim();
        }
        if (!PasswordValidator.isValidPhone(contactPhone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入联系人姓名");
            return;
        }

        ReqReportForRepair reqReportForRepair = new ReqReportForRepair();
        reqReportForRepair.setSelectArea(selectedRegionId);
        // Joins region, floor and description with hyphens; for example, region A, floor 3 and
        // "east door" become "A-3-east door".
        reqReportForRepair.setAddr(selectedRegion + "-" + selectedFloor + "-" + addr_desc);
        reqReportForRepair.setConnect(contactPhone);
        reqReportForRepair.setConnector(name);
        reqReportForRepair.setDesc(question_disc);
        reqReportForRepair.setType(problemType);
        reqReportForRepair.setUserToken(UserManager.getInstance().getToken());

        // voiceFilePath is null when no clip was saved, and imagePaths may be empty; both are
        // passed as they are.
        presenter.commitReport(this, imagePaths, voiceFilePath, gson.toJson(reqReportForRepair));
    }

    public final void showFloorPicker() {
        // Null means no region has been chosen yet; an empty list means the chosen region has no
        // floors.
        if (floorList == null) {
            ToastUtils.show("请先选择区域");
            return;
        }

        if (floorList.size() == 0) {
            ToastUtils.show("暂无楼层信息");
            return;
        }
        List<String> floorNames = new ArrayList<>();
        for (RespRegionList.FloorInfo floor : floorList) {
            floorNames.add(floor.getSelName());
        }

        // The callback indexes floorNames with the chosen position. setSelectOption(0) makes the
        // picker open on the first entry every time.
        PickerDialog pickerView = new PickerBuilder(this, (options1, option2, options3, v) -> {
            tvPleaseSelectFloor.setText(floorNames.get(options1));
            selectedFloor = floorNames.get(options1);
        }).setDecorView(rlReportRoot).setSelectOption(0).setDialog(true).setLineSpacing(1.8f).setTitle("请选择楼层").build();
        pickerView.setItems(floorNames);
        pickerView.show();
    }


    public final void showRegionPicker() {
        // Stays empty if the region response was null or has not arrived yet.
        if (regionNames.size() <= 0) {
            ToastUtils.show("无可选择区域");

            return;
        }
        PickerDialog pickerView = new PickerBuilder(this, (options1, option2, options3, v) -> {
            tvPleaseSelectRegion.setText(regionNames.get(options1));
            selectedRegion = regionNames.get(options1);
            // The id and the floors are looked up by the display name, so they always match the
            // region just chosen.
            selectedRegionId = regionIdMap.get(selectedRegion);
            floorList = regionFloorMap.get(selectedRegion);
            // a new region invalidates the previously chosen floor
            tvPleaseSelectFloor.setText("请选择楼层");
            // Clearing the floor makes submitReport's empty check force a new floor choice.
            selectedFloor = "";
        }).setDecorView(rlReportRoot).setSelectOption(0).setDialog(true).setLineSpacing(1.8f).setTitle("请选择区域").build();
        pickerView.setItems(regionNames);
        pickerView.show();
    }

    private void onPhotoSourceSelected(int position) {
        switch (position) {
            // Positions other than the camera and album constants are ignored.
            case PhotoSourceDialog.CAMERA:
                openCamera();
                break;
            case PhotoSourceDialog.ALBUM:
                openImagePicker();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so a cancelled capture adds no image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    // Only the first URI is used, which is consistent with the single-image limit
                    // set in openImagePicker.
                    List<Uri> uris = ImagePicker.obtainResult(data);
                    String path = UriPathUtils.getPath(this, uris.get(0));
                    // Inserting at imagePaths.size() appends the image after the existing ones.
                    imageAdapter.addImage(imagePaths.size(), path);
                    break;
                case 20:
                    imageAdapter.addImage(imagePaths.size(), capturePath);
                    break;
                default:
                    break;
            }
            // at most five images can be attached
            if (imageAdapter.getItemCount() >= 5) {
                btnAddImg.setVisibility(View.GONE);
            }
        }
    }

    public final void openCamera() {

        // The file name is the current time in milliseconds, so each capture gets a new file in
        // the image directory.
        File outputImage = new File(StorageUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }

        capturePath = outputImage.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the capture app access to the output URI it writes the photo to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 20);
    }


    public final void openImagePicker() {
        ImageSelectionBuilder builder = ImagePicker.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage(), false);
        // One image per pick; repeated picks build up the list toward five.
        builder.setMaxCount(1);
        builder.setCountable(false)
                .setGridSize(getResources().getDimensionPixelSize(R.dimen.dp_170))
                .setOrientation(-1)
                .setThumbnailScale(0.85f)
                .setImageEngine(new PickerImageEngine())
                .startForResult(19);
    }

    public final void initImageAdapter() {
        imageAdapter = new AddImageAdapter(this, imagePaths);
        rvUploadImg.setAdapter(imageAdapter);
        // A deletion brings the count back below five, so the add button is shown again.
        imageAdapter.setOnRvItemClickListener(new AddImageAdapter.OnImageDeleteListener() {
            @Override
            public void onImageDeleted(int position) {
                btnAddImg.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void initPhoneWatcher() {
        etContactsPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, including the setText calls made by the toggle.
                phoneLength = etContactsPhone.getText().toString().trim().length();
                // Once three or fewer characters remain (for example, after the delete key clears
                // the masked text), the field switches to full-number mode, so whatever is typed
                // next is read from the field.
                if (phoneLength <= 3) {
                    imgPhoneNumHide.setImageResource(R.mipmap.ic_phone_shown);
                    phoneHidden = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initVoiceRecord() {

        // One recorder serves both the touch handler and the status listener for the life of the
        // activity.
        final AudioRecorder recorder = new AudioRecorder();
        btnPressSay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!hasAudioPermissions()) {
                            ActivityCompat.requestPermissions(ReportForRepairActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO},
                                    1);
                        } else {
                            // The hint, the start time and the label are set only when recording
                            // actually starts.
                            tvReportPleaseSay.setVisibility(View.VISIBLE);
                            pressStartTime = System.currentTimeMillis();
                            btnPressSay.setText("松开保存");
                            recorder.startRecord();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        tvReportPleaseSay.setVisibility(View.GONE);
                        pressEndTime = System.currentTimeMillis();
                        // presses shorter than one second discard the recording
                        if (pressEndTime - pressStartTime < 1000) {
                            if (!hasRecorded) {
                                btnPressSay.setText("按住说话");
                            } else {
                                btnPressSay.setText("重录");
                            }
                            recorder.cancelRecord();
                        } else {
                            recorder.stopRecord();
                        }
                        break;
                    // A cancelled gesture always discards the clip and resets the label to the
                    // first-time prompt.
                    case MotionEvent.ACTION_CANCEL:
                        tvReportPleaseSay.setVisibility(View.GONE);
                        btnPressSay.setText("按住说话");
                        recorder.cancelRecord();
                        break;
                }
                // Consuming every event keeps the gesture stream, including ACTION_UP, coming to
                // this listener.
                return true;
            }
        });

        recorder.setOnAudioStatusUpdateListener(new AudioRecorder.OnAudioStatusUpdateListener() {
            @Override
            public void onStop(String filePath) {
                // A new recording replaces the previous path, so only the latest clip is
                // submitted.
                voiceFilePath = filePath;
                btnPressSay.setText("重录");
                hasRecorded = true;
                iconPlayVoice.setVisibility(View.VISIBLE);
                tvVoiceDuration.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpdate(double volume, long time) {
                // The elapsed time is shown in whole seconds; for example, 2750 ms shows as "2S".
                tvVoiceDuration.setText(time / 1000 + "S");
            }
        });
    }


    public final boolean hasAudioPermissions() {
        return PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    public final void initContactFields() {
        // The field starts masked while contactPhone keeps the full number.
        etContactsPhone.setText(PasswordValidator.maskPhone(contactPhone));
        // The name is prefilled only when the user has a profile.
        if (UserManager.getInstance().getCurrentUser().getProfile() != null) {
            etContactsName.setText(UserManager.getInstance().getCurrentUser().getProfile().getName());
        }
        etQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text made only of spaces trims to empty and keeps the commit button disabled.
                boolean enable = etQuestionContent.getText().toString().trim().length() > 0;
                if (enable) {
                    btnReportForRepairCommit.setEnabled(true);
                    btnReportForRepairCommit.setBackgroundResource(R.drawable.rect_cons_theme_3);
                } else {
                    btnReportForRepairCommit.setEnabled(false);
                    btnReportForRepairCommit.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                }
                // The counter uses the untrimmed length, so "ab " shows 3/200.
                tvInputTextCount.setText(etQuestionContent.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etContactsPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // deleting from the masked number clears the whole field
                if (i == KeyEvent.KEYCODE_DEL && !phoneHidden) {
                    etContactsPhone.setText("");
                    return false;
                }
                return false;
            }
        });
    }

    public final void initUploadList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lays the thumbnails out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUploadImg.setLayoutManager(layoutManager);
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("报事报修");
    }

    public final void initProblemTypeTags() {
        questionTypes = new ArrayList<>();
        // List order matters, because the selection set holds positions. Index 0 must stay the tag
        // whose code matches the default problemType "2".
        questionTypes.add("工程");
        questionTypes.add("环境");
        questionTypes.add("安防");

        TagAdapter<String> tabAdapter = new TagAdapter<String>(questionTypes) {
            public TextView tv;

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                tv = (TextView) LayoutInflater.from(ReportForRepairActivity.this).inflate(R.layout.item_flow_tag
                        , fl, false);
                tv.setText(s);
                return tv;
            }
        };
        // Preselects index 0 so the tags match the default problemType.
        tabAdapter.setSelectedList(0);
        fl.setAdapter(tabAdapter);
        fl.setOnSelectListener((set) -> {
            onProblemTypeSelected(set);
        });
    }

    private void onProblemTypeSelected(Set set) {
        if (!set.isEmpty()) {
            // Only the first selected position is read and mapped to a one-character code; for
            // example, position 1 gives code "1".
            String selectedProblem = questionTypes.get((Integer) set.iterator().next());
            switch (selectedProblem) {
                case "环境":
                    problemType = "1";
                    break;
                case "工程":
                    problemType = "2";
                    break;
                case "安防":
                    problemType = "3";
                    break;
            }
        } else {
            // An empty selection stores a value longer than one character, which submitReport
            // rejects.
            problemType = "未选择问题类型";
            ToastUtils.showInfo("未选择问题类型");
        }
    }

    @Override
    public ReportForRepairPresenter createPresenter() {
        // The anonymous subclass hands this activity back as the presenter's view.
        return new ReportForRepairPresenter() {
            @Override
            public ReportForRepairView getView() {
                return ReportForRepairActivity.this;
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
    public void showToast(String msg) {
        LoadingHelper.showToast(this, msg);
    }

    @Override
    public void onSubmitSuccess(RespPublicId response) {
        // The result screen opens either way; the order id is added only when a response exists.
        if (response != null) {
            RouterManager.getInstance().build("/yshm/report_for_repair_successful")
                    .withString("go_which_act", "/yshm/report_fort_repair")
                    .withExtra("ORDER_ID", response.getOrderId())
                    .navigate();

        } else {
            RouterManager.getInstance().build("/yshm/report_for_repair_successful")
                    .withString("go_which_act", "/yshm/report_fort_repair")
                    .navigate();
        }
        // Closing the form after navigating means going back does not return to the submitted
        // report.
        finish();
    }


    @Override
    public void onRegionListLoaded(RespRegionList response) {
        // A null response leaves the region list empty, so the region picker shows its "no
        // regions" toast.
        if (response != null) {
            fillRegionData(response);
        }
    }

    public final void fillRegionData(RespRegionList response) {
        List<RespRegionList.RegionInfo> regionList = response.getSelList();
        // Null entries are skipped. Entries are appended, so loading twice would list every region
        // twice.
        for (RespRegionList.RegionInfo region : regionList) {
            if (region != null) {
                regionNames.add(region.getSelName());
                regionIdMap.put(region.getSelName(), region.getSelCode());
                regionFloorMap.put(region.getSelName(), region.getSecondList());

            }
        }

    }

    public final void requestToken() {
        BaseTokenReq tokenReq = new BaseTokenReq();
        tokenReq.setUserToken(UserManager.getInstance().getToken());
        // Sends the user token as JSON to load the region list, which arrives later in
        // onRegionListLoaded.
        presenter.loadRegionList(gson.toJson(tokenReq));
    }

}
