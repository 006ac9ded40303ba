/*
 * Screen for editing the user's sex, age bracket and avatar. initData fills the views from the
 * UserVo intent extra and records the starting sex and age codes. The sex and age popups report
 * choices through onSelect, and the photo popup starts the camera or gallery; that image goes
 * through ClipActivity and comes back in onActivityResult as newAvatarPath. Save sends sexCode and
 * ageLabel, plus the avatar path when one was chosen, as an UPDATE_PERSON_INFO request.
 * onRequestResult, registered in initData and unregistered in onDestroy, closes the screen with
 * result -1 on success.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.UserVo;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.SelectPopupWindow;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.PersonInfoEntity;
import sjz.zhht.ipark.logic.entity.UpPersonInfoEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * 完善个人信息
 */
@Route(path = "/AIpark/PersonInfoActivity")
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, SelectPopupWindow.OnSelectListener {
    private RelativeLayout iconLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout phoneLayout;
    private CircleImageView avatarView;
    private ImageButton backButton;
    private TextView sexView;
    private TextView ageView;
    private TextView phoneView;
    private TextView saveButton;
    /**
     * One slot shared by the photo, sex and age popups; each click handler checks isShowing on it
     * before replacing it, so only one popup is open at a time.
     */
    private SelectPopupWindow popupWindow;
    private TextView photographButton;
    private TextView albumsButton;
    private TextView cancelButton;
    private LayoutInflater inflater;
    /**
     * Age bracket text sent on save; starts as userVo.age and is replaced by onSelect for popup
     * type 2, and stays null when no age was stored or picked.
     */
    private String ageLabel;
    /**
     * Absolute scratch folder path with a trailing slash, so a file name can be appended directly
     * as onActivityResult does.
     */
    private String cacheDirectory;
    /**
     * Name of the file the camera writes into cacheDirectory.
     */
    private String photoFileName;
    /**
     * Path handed to ClipActivity: either the camera file or the gallery image's path from the
     * media store.
     */
    private String selectedImagePath;
    /**
     * Cropped avatar path returned by ClipActivity; null means the avatar is unchanged, so save
     * sends the request without an icon.
     */
    private String newAvatarPath;
    /**
     * Sex value sent on save: 0 or 1 for the two options, -1 when onSelect got a label matching
     * neither.
     */
    private int sexCode;
    /**
     * Index preselected in the age popup, derived from userVo.age in initData; stays 0 when no
     * bracket string matches.
     */
    private int ageCode = 0;
    private LoadingDialog loadingDialog;
    /**
     * 原始性别状态
     */
    private int originalSexCode = 0;

    /**
     * Profile being edited, read from the "userVo" intent extra; when it is null, initData shows
     * nothing and onSelect never updates sexCode, ageLabel or the save button.
     */
    public UserVo userVo;

    /**
     * 上传用户性别和年龄段
     */
    private void uploadPersonInfo(int sex, String age) {
        // Both upload paths use the same task code, so onRequestResult handles them the same way.
        loadingDialog.show("正在上传,请稍候...");
        PersonInfoEntity personInfo = new PersonInfoEntity(age, sex);
        HttpRequester personInfoService = HttpRequester.getInstance(context);
        personInfoService.request(ApiConstants.ApiCodes.UPDATE_PERSON_INFO, personInfo, 89);
    }

    /**
     * 上传用户信息（包括头像）
     */
    private void uploadPersonInfoWithAvatar(int sex, String age, String iconPath) {
        loadingDialog.show("正在上传,请稍候...");
        // This entity takes sex first, while PersonInfoEntity takes age first.
        UpPersonInfoEntity personInfo = new UpPersonInfoEntity(sex, age, iconPath);
        HttpRequester personInfoService = HttpRequester.getInstance(context);
        personInfoService.request(ApiConstants.ApiCodes.UPDATE_PERSON_INFO, personInfo, 89);
    }

    @Override
    public void onRequestResult(int taskCode, Object object, int resultCode) {
        super.onRequestResult(taskCode, object, resultCode);
        // Dismissed before the task code is checked, so any result delivered here closes the
        // loading dialog.
        loadingDialog.dismiss();
        if (taskCode == ApiConstants.ApiCodes.UPDATE_PERSON_INFO) {
            // 0 is success: save is disabled so it can't be submitted again while finishing, and
            // -1 is RESULT_OK for the caller.
            if (resultCode == 0) {
                saveButton.setEnabled(false);
                setResult(-1);
                finish();
            } else if (resultCode == 9999) {
                ToastUtils.show(this, object.toString());
            }
        }
    }

    /**
     * 弹出窗口选择后回调
     */
    @Override
    public void onSelect(String label, int popType) {
        // Stays -1 when the label matches neither sex string.
        int sex = -1;
        switch (popType) {
            case 1:
                if (label.equals(getString(R.string.nan))) {
                    sex = 0;
                } else if (label.equals(getString(R.string.nu))) {
                    sex = 1;
                }
                sexView.setText(label);
                if (userVo != null) {
                    // 当选择性别一样时并且没有头像更换保存按钮不可点击
                    if (userVo.sex == sex && newAvatarPath == null && TextUtils.equals(userVo.age, ageLabel)) {
                        saveButton.setEnabled(false);
                    }
                }
                // Save is only ever enabled here. Example: stored sex 0, user picks the female
                // label, so sexCode becomes 1 and save turns on. Picking the male label again with
                // no new avatar and the same age disables it in the block above.
                if (userVo != null) {
                    sexCode = sex;
                    if (userVo.sex != sex) {
                        saveButton.setEnabled(true);
                    }
                }
                break;

            case 2:
                // popType 2 comes from the age popup. The label is always stored; save is enabled
                // only when it differs from userVo.age.
                ageView.setText(label);
                if (userVo != null) {
                    // This disable step runs only for a profile whose stored sex is -1, and
                    // ageLabel still holds the previous choice at this point because it is updated
                    // just below.
                    if (userVo.sex == -1 && newAvatarPath == null && TextUtils.equals(userVo.age, ageLabel)) {
                        saveButton.setEnabled(false);
                    }
                }
                if (userVo != null) {
                    ageLabel = label;
                    if (!TextUtils.equals(userVo.age, label)) {
                        saveButton.setEnabled(true);
                    }
                }
                break;
        }
    }

    /**
     * Wires the three buttons of the inflated photo popup; each handler dismisses popupWindow
     * before acting.
     */
    public void initPop(View view) {
        photographButton = view.findViewById(R.id.photograph);
        albumsButton = view.findViewById(R.id.albums);
        cancelButton = view.findViewById(R.id.cancel);


        // 拍照
        photographButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A fresh timestamp name for each shot, e.g. 1000 ms gives "1000.png".
                photoFileName = String.valueOf(System.currentTimeMillis()) + ".png";
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The file URI is passed as EXTRA_OUTPUT, so the image lands at cacheDirectory +
                // photoFileName, where onActivityResult looks for it.
                Uri imageUri = Uri.fromFile(new File(cacheDirectory, photoFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // 开启一个带有返回值的Activity，请求码为1
                startActivityForResult(intent, 1);
            }
        });

        // 从相册中去获取
        albumsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Request code 0 marks a gallery pick.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_person_info);
    }

    @Override
    protected void initData() {
        // Must exist before any upload can start, since both upload methods show it.
        loadingDialog = new LoadingDialog(this);
        // Paired with the unregister in onDestroy.
        EventManager.getInstance().register(ApiConstants.ApiCodes.UPDATE_PERSON_INFO, this);
        userVo = (UserVo) getIntent().getSerializableExtra("userVo");
        if (userVo != null) {
            // Null or empty photo falls back to the bundled default image.
            if (TextUtils.isEmpty(userVo.photo)) {
                Glide.with(context).load(R.drawable.yuanxingtouxiang).into(avatarView);
            } else {
                // DiskCacheStrategy.ALL caches the remote avatar on disk; dontAnimate loads it
                // without a transition.
                GlideApp.with(context).load(userVo.photo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(avatarView);
            }
            // 0:男 1:女
            sexCode = userVo.sex;
            // Kept apart from sexCode so the sex popup always opens on the stored value, not on
            // the latest pick.
            originalSexCode = userVo.sex;
            if (userVo.sex == 0) {
                sexView.setText(getString(R.string.nan));
            } else if (userVo.sex == 1) {
                sexView.setText(getString(R.string.nu));
            }

            // 0:九后 1:八后 2:七后 3:六后
            if (!TextUtils.isEmpty(userVo.age)) {
                // Matched by substring in this order, so the first bracket string found in
                // userVo.age wins.
                if (userVo.age.contains(getString(R.string.jiuhou))) {
                    ageCode = 0;
                } else if (userVo.age.contains(getString(R.string.bahou))) {
                    ageCode = 1;
                } else if (userVo.age.contains(getString(R.string.qihou))) {
                    ageCode = 2;
                } else if (userVo.age.contains(getString(R.string.liuhou))) {
                    ageCode = 3;
                }
                ageLabel = userVo.age;
                ageView.setText(userVo.age);
            }
            // The phone number comes from shared preferences rather than userVo and is shown only
            // when non-empty.
            if (!"".equals(SharedPrefsHelper.getInstance(context).getString("phoneNumber", ""))) {
                phoneView.setText(SharedPrefsHelper.getInstance(context).getString("phoneNumber", ""));
            }
        }
    }

    @Override
    protected void initView() {
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        ageLayout = (RelativeLayout) findViewById(R.id.rl_age);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        avatarView = (CircleImageView) findViewById(R.id.iv_icon);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        sexView = (TextView) findViewById(R.id.tv_sex);
        ageView = (TextView) findViewById(R.id.tv_age);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        saveButton = (TextView) findViewById(R.id.tv_save);
        // The phone row gets no listener, so it is display only.
        iconLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results skip every branch and the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Same path the camera was told to write, e.g.
                    // ".../ClipHeadPhoto/cache/1000.png".
                    selectedImagePath = cacheDirectory + photoFileName;
                    Intent intent2 = new Intent(this, ClipActivity.class);
                    intent2.putExtra("path", selectedImagePath);
                    startActivityForResult(intent2, 2);
                    break;
                // Gallery pick: the content URI is resolved to a file path through the media store
                // DATA column.
                case 0:
                    if (data != null) {
                        // 照片的原始资源地址
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // 好像是android多媒体数据库的封装接口，具体的看Android文档
                        Cursor cursor = managedQuery(originalUri, proj, null,
                                null, null);
                        // 获得图片路径所在列的索引值
                        int columnIndex = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                        cursor.moveToFirst();
                        // 最后根据索引值获取图片路径
                        selectedImagePath = cursor.getString(columnIndex);
                        Intent intent = new Intent(this, ClipActivity.class);
                        intent.putExtra("path", selectedImagePath);
                        startActivityForResult(intent, 2);
                        break;
                    }
                    // Reached only when data is null, returning without calling super.
                    return;
                // Result from ClipActivity: its "path" extra becomes the new avatar, shown at once
                // and marked for upload by enabling save.
                case 2:
                    String imgPath = data.getStringExtra("path");
                    Glide.with(context).load(imgPath).into(avatarView);
                    newAvatarPath = imgPath;
                    saveButton.setEnabled(true);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // 提交
            case R.id.tv_save:
                // 判断是否更换头像
                if (newAvatarPath == null) {
                    // ageLabel can still be null here when no age was stored or picked.
                    uploadPersonInfo(sexCode, ageLabel);
                } else {
                    uploadPersonInfoWithAvatar(sexCode, ageLabel, newAvatarPath);
                }
                break;
            // 点击头像
            case R.id.rl_icon:
                // 判断pop是否已显示
                if (popupWindow != null && popupWindow.isShowing()) {
                    break;
                }
                // Inflated with no parent because the popup window hosts it.
                View view = inflater.inflate(R.layout.pop_select_photo, null);
                popupWindow = new SelectPopupWindow(view,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, true);
                initPop(view);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.ActionSheetAnimation);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                        Gravity.BOTTOM, 0, 0);
                // Dims the activity to alpha 0.7 while the popup shows; the dismiss listener
                // restores 1.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                break;
            // 点击性别
            case R.id.rl_sex:
                if (popupWindow != null && popupWindow.isShowing()) {
                    break;
                }
                // Opens on originalSexCode and reports through onSelect with type 1; no dimming is
                // applied here, but the dismiss listener still resets alpha to 1.
                popupWindow = new SelectPopupWindow(this, (SelectPopupWindow.OnSelectListener) this, originalSexCode, 1);
                popupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                        Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                break;
            // 点击年龄段
            case R.id.rl_age:
                if (popupWindow != null && popupWindow.isShowing()) {
                    break;
                }
                // ageCode preselects the bracket, and type 2 routes the choice to the age branch
                // of onSelect.
                popupWindow = new SelectPopupWindow(this, (SelectPopupWindow.OnSelectListener) this, ageCode, 2);
                popupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                        Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used when the photo popup is built in onClick.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the scratch folder and any missing parents on external storage before the camera
        // can write into it.
        File file = new File(Environment.getExternalStorageDirectory(),
                "ClipHeadPhoto/cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        // String form of the same folder with a trailing slash.
        cacheDirectory = Environment.getExternalStorageDirectory()
                + "/ClipHeadPhoto/cache/";
        // Initial name; the camera handler replaces it before each shot.
        photoFileName = System.currentTimeMillis() + ".png";
    }

    /**
     * 注销事件监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData so the event manager stops calling this
        // activity.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.UPDATE_PERSON_INFO, this);
    }
}
