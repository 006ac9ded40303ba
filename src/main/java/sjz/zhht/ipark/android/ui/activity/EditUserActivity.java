/*
 * Lets the user change avatar, sex and age and save them. The current values come from
 * SessionStore or, when it has none, from UserInfoLoader. They seed updateRequest, and picks made
 * in ChooseDialog overwrite its fields. A new avatar comes from the album or camera and then goes
 * through the system crop, across result codes 0, 1 and 2. The cropped file's path is kept for
 * upload. Saving sends updateRequest with that path, posts a UserInfoRespEntity on EventBus and
 * closes the screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.RechargeRequest;
import sjz.zhht.ipark.android.entity.request.UpUserRequest;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.UserInfoRespEntity;
import sjz.zhht.ipark.android.ui.callback.UserInfoCallback;
import sjz.zhht.ipark.android.ui.dialog.ChooseDialog;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.navigation.UserInfoLoader;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.FileUtil;
import sjz.zhht.ipark.android.util.ImageLoader2;
import sjz.zhht.ipark.android.util.StringUtils;

@Route(path = "/AIpark/EditUserActivity")
public class EditUserActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Collects the values to save. It starts from the loaded profile, so fields the user never
     * touches are sent back unchanged.
     */
    private UpUserRequest updateRequest;
    private UserInfoLoader userInfoLoader;

    /**
     * Rebuilt by every startCrop call with a new timestamp. Result code 2 reads it, so a crop must
     * have been started by this instance first.
     */
    private String cropOutputPath;//裁剪图片的保存地址
    /**
     * Set once in onCreate. Both openCamera and the camera branch of onActivityResult read this
     * same path.
     */
    private String tempPhotoPath;//相机拍照时的保存地址
    /**
     * Stays null until a crop result arrives, and is passed to updateUserInfo as it is.
     */
    private String uploadPhotoPath;//用于更新用户信息时上传图片
    private ChooseDialog chooseDialog;

    private void initViews() {
        updateRequest = new UpUserRequest();
        actionbar.setTitle(getString(R.string.mine_info));
        userInfoLoader = UserInfoLoader.getInstance();
        chooseDialog = new ChooseDialog(this, new ChooseListener());
        // Must run after ButterKnife.bind in onCreate, since it uses the bound views.
        actionbar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));
        actionbar.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUserInfo();
            }
        });
        // Cached session values are read in PlateInfo fields. brand fills age, color chooses sex
        // (0 shows 男, anything else 女), address holds the avatar URL and plateNo the phone number
        // to mask.
        PlateInfo userInfo = SessionStore.getUserInfo(this);
        if (userInfo != null) {
            updateRequest.age = userInfo.brand;
            updateRequest.sex = userInfo.color;
            if (TextUtils.isEmpty(userInfo.address)) {
                // With no avatar URL, a default picture for the stored sex is shown.
                ImageLoader2.load(this, ivIcon,
                        userInfo.color == 0 ? R.mipmap.ic_male : R.mipmap.ic_female);
            }else{
                ImageLoader2.load(this, ivIcon, userInfo.address);
            }
            tvAge.setText(userInfo.brand);
            tvSex.setText(userInfo.color == 0 ? "男" : "女");
            tvPhone.setText(StringUtils.maskPhone(userInfo.plateNo));
        } else {
            // With no cached profile, the fields stay empty until the loader's callback arrives.
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // The callback fills the same views and seeds updateRequest the same way as the cached
        // branch, but from UserInfoRespEntity fields.
        userInfoLoader.fetchUserInfo(this, apiService, new UserInfoCallback() {
            @Override
            public void onUserInfo(final UserInfoRespEntity userInfo) {
                updateRequest.age = userInfo.age;
                updateRequest.sex = userInfo.sex;
                if (TextUtils.isEmpty(userInfo.photo)) {
                    ImageLoader2.load(activity, ivIcon,
                            userInfo.sex == 0 ? R.mipmap.ic_male : R.mipmap.ic_female);
                } else {
                    ImageLoader2.load(activity, ivIcon, userInfo.photo);
                }
                tvAge.setText(userInfo.age);
                tvSex.setText(userInfo.sex ==  0 ? "男" : "女");
                tvPhone.setText(StringUtils.maskPhone(userInfo.mobile));
            }
        });
    }

    private void submitUserInfo() {
        apiService.updateUserInfo(updateRequest, uploadPhotoPath).enqueue(new ApiCallback<RespData>() {
            @Override
            public void onSuccess(Call<RespData> call, Response<RespData> response) {
                // FileUtil.deleteFile is given the image directory after a successful save, so the
                // photo and crop files written there are no longer needed.
                FileUtil.deleteFile(AppConfig.imageDir);
                // A new, empty UserInfoRespEntity is posted as a signal to EventBus subscribers
                // that the profile changed.
                EventBus.getDefault().post(new UserInfoRespEntity());
                finish();
            }
        });
    }

    //选择头像，性别，年龄
    @OnClick({R.id.rl_sex, R.id.rl_age, R.id.rl_icon})
    public void choose(View view) {
        // Dialog types are 3 for the avatar source, 1 for sex and 2 for age. onSelect
        // switches on the same numbers.
        switch (view.getId()) {
            case R.id.rl_icon:
                chooseDialog.showDialog(0, 3);
                break;
            case R.id.rl_sex:
                chooseDialog.showDialog(0, 1);
                break;
            case R.id.rl_age:
                chooseDialog.showDialog(0, 2);
                break;
        }
    }

    class ChooseListener implements ChooseDialog.ChooseDialogListener {
        @Override
        public void onPhotograph() {
            openCamera();
        }

        @Override
        public void onAlbums() {
            openAlbums();
        }

        @Override
        public void onSelect(String value, int dialogType) {
            switch (dialogType) {
                case 1:
                    tvSex.setText(value);
                    // Only the exact text "男" maps to 0. For example "女", or any other value,
                    // becomes 1.
                    updateRequest.sex = TextUtils.equals(value, "男") ? 0 : 1;
                    break;
                case 2:
                    tvAge.setText(value);
                    updateRequest.age = value;
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled picks, photos or crops leave everything as it
        // was. These early returns also skip the super call at the end.
        if (resultCode != -1) {
            return;
        }
        Uri mUri;
        switch (requestCode) {
            case 0://相册返回
                // A picker that returns no Intent gives no image to crop.
                if (data == null) {
                    return;
                }
                mUri = data.getData();
                //读取图片并剪切
                startCrop(mUri);
                break;
            case 1://相机返回
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mUri = FileProvider.getUriForFile(this,
                            "sjz.zhht.ipark.android.provider", new File(tempPhotoPath));
                } else {
                    mUri = Uri.fromFile(new File(tempPhotoPath));
                }
                //将相机拍的图片也剪成头像
                startCrop(mUri);
                break;
            case 2://剪切返回
                // Only the filesystem path part of the file: URI is kept for the upload request.
                uploadPhotoPath = Uri.parse(cropOutputPath).getPath();
                Glide.with(this).load(Uri.parse(cropOutputPath)).into(ivIcon);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        // The image directory must exist before the camera or the crop writes into it.
        FileUtil.createDirectories();
        // The timestamp gives each visit its own camera file name, for example
        // temp_1700000000000.png under AppConfig.imageDir.
        tempPhotoPath = AppConfig.imageDir + "temp_" + System.currentTimeMillis() + ".png";
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RechargeRequest result) {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer on to EasyPermissions. That lets it rerun openAlbums or openCamera
        // through their @AfterPermissionGranted codes once access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //调用系统裁剪，结果保存到 cropOutputPath
    private void startCrop(Uri uri) {
        // The crop result comes back under request code 2, which onActivityResult handles by
        // reading cropOutputPath.
        Intent photoCrop = new Intent("com.android.camera.action.CROP");
        photoCrop.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera branch can hand over a FileProvider content URI, which the crop app can
            // open only with this read grant.
            photoCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        photoCrop.putExtra("crop", "true");
        //宽高的比例
        photoCrop.putExtra("aspectX", 1);
        photoCrop.putExtra("aspectY", 1);
        //宽高的大小
        photoCrop.putExtra("outputX", 80);
        photoCrop.putExtra("outputY", 80);
        //不直接返回裁剪后的Bitmap
        photoCrop.putExtra("return-data", false);
        cropOutputPath = "file:///" + AppConfig.imageDir + "head_" + System.currentTimeMillis() + ".png";
        photoCrop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(cropOutputPath));//设置要保存的地址
        photoCrop.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());//设置输出格式
        photoCrop.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(photoCrop, 2);
    }

    //打开系统相册
    @AfterPermissionGranted(0)
    public void openAlbums() {
        // The permission request uses code 0, the same number as @AfterPermissionGranted(0), so
        // this method runs again after the user allows storage access.
        if (EasyPermissions.hasPermissions(this, AppConfig.storagePermissions)) {
            Intent getPhoto = new Intent(Intent.ACTION_PICK);
            getPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 0 is the album branch in onActivityResult, which forwards the picked
            // URI to startCrop.
            startActivityForResult(getPhoto, 0);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册权限", 0, AppConfig.storagePermissions);
        }
    }

    @AfterPermissionGranted(1)
    public void openCamera() {
        // It works like openAlbums, but with permission code 1 and camera permissions.
        if (EasyPermissions.hasPermissions(this, AppConfig.cameraPermissions)) {
            File mFile = new File(tempPhotoPath);
            Intent getPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "sjz.zhht.ipark.android.provider", mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            // The camera writes the full photo to tempPhotoPath. Result code 1 then rebuilds the
            // same URI from that path to crop it.
            getPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(getPhoto, 1);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相机权限", 1, AppConfig.cameraPermissions);
        }
    }
}
