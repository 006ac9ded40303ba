/*
 * Lets a user appeal a plate by supplying a driving-licence photo and an ID-card photo, then
 * uploading both with the plate number. Tapping either frame records the slot being filled in
 * index and opens a bottom popup offering camera, album or cancel. The chosen image returns
 * through onActivityResult, which re-saves it in a per-slot cache folder and stores the copy's
 * path. Submit is enabled once both paths are set, and uploadComplaint posts them with a JSON body
 * carrying the saved token on an AsyncTask. Event-bus results arrive separately through
 * onRequestResult.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sjz.zhht.ipark.common.net.http.HttpRequester;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.util.BitmapUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.config.ApiConfig;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import android.graphics.BitmapFactory;

/**
 * 车牌申诉
 */
public class ComplaintActivity extends BaseActivity implements OnClickListener {

    private ImageView testImageView;
    private FrameLayout driverLicenseLayout;
    private FrameLayout idCardLayout;
    private Button submitButton;

    /**
     * Pick photo
     */
    private LayoutInflater layoutInflater;
    private PopupWindow pickPopup;
    private TextView photographItem;
    private TextView albumsItem;
    private TextView cancelItem;
    /**
     * 拍照文件存储路径
     */
    private String photoDir;

    /**
     * 拍照文件名
     */
    private String photoFileName;

    /**
     * 新拍照片路径
     */
    private String imagePath;

    /**
     * 已选照片数量
     */
    private int uploadPhoto = 0;

    /**
     * 当前选择的照片：0 驾驶证，1 身份证
     */
    private int index = 0;

    private LoadingDialog loadingDialog;

    /**
     * plate number
     */
    private String plateNumber;

    private String drivePhotoPath;
    private String idPhotoPath;
    private ImageView driverPhotoView;
    private ImageView idPhotoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the camera folder and the two per-slot copy folders up front, because
        // onActivityResult writes into them without checking that they exist.
        File cameraDir = new File(Environment.getExternalStorageDirectory(), "IdCard/cache");
        File iconDir = new File(Environment.getExternalStorageDirectory(), "Albums/IDcache");
        File idPhotoDir = new File(Environment.getExternalStorageDirectory(), "Albums/DriverCache");
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        if (!idPhotoDir.exists()) {
            idPhotoDir.mkdirs();
        }
        // Same folder as cameraDir, with a trailing slash because the camera branch of
        // onActivityResult builds the file path by plain string concatenation with photoFileName.
        photoDir = Environment.getExternalStorageDirectory() + "/IdCard/cache/";
        // Null when the launching intent has no plate_number extra; the value is put into the
        // upload body as is.
        plateNumber = getIntent().getStringExtra("plate_number");

        // These three views are assigned only in initView, so they must already be bound by the
        // time this line runs.
        driverLicenseLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        // Both onRequestResult and ComplaintUploadTask dismiss this dialog, so it must exist
        // before any upload starts.
        loadingDialog = new LoadingDialog(this);

        setContentView(R.layout.activity_complaint);
        actionBar = (ActionBar) findViewById(R.id.action_complaint);
        actionBar.setBackAction(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        actionBar.setTitle("车牌找回");
    }

    @Override
    protected void initListener() {
        // Subscribes to REQUEST_RESULT events so onRequestResult receives them while the activity
        // lives.
        EventManager.getInstance().register(ApiConstants.ApiCodes.REQUEST_RESULT, this);
    }

    @Override
    protected void initView() {
        testImageView = (ImageView) findViewById(R.id.iv_test);
        driverLicenseLayout = (FrameLayout) findViewById(R.id.fl_phone_jiashi);
        idCardLayout = (FrameLayout) findViewById(R.id.fl_phone_shenfen);
        submitButton = (Button)findViewById(R.id.btn_complaint_submit);
        driverPhotoView = (ImageView)findViewById(R.id.iv_photo_jiashi);
        idPhotoView = (ImageView)findViewById(R.id.iv_photo_shenfen);
    }

    /**
     * A Boolean payload is only a status: false shows the network error unless id is 910, and in
     * either case nothing else happens. Any other payload with id 0 opens the result screen and
     * closes this one; with another id the payload's text is shown as a toast.
     */
    @Override
    public void onRequestResult(int type, Object data, int id) {
        super.onRequestResult(type, data, id);
        if (type == ApiConstants.ApiCodes.REQUEST_RESULT) {
            loadingDialog.dismiss();
            if (data instanceof Boolean) {
                boolean msg = (Boolean) data;
                if (!msg && id != 910) {
                    ToastUtils.show(this, getString(R.string.error_network));
                }
                return;
            }

            if (id == 0) {
                startActivity(new Intent(this, ComplaintResultActivity.class));
                finish();
            } else {
                ToastUtils.show(this, data.toString());
            }
        }
    }

    /**
     * Shows the loading dialog, then builds a body such as {"k": token, "data": {"plateNumber":
     * plate}, "version": "2"} (key order may vary, since HashMaps are used) and starts the upload
     * with the current photo paths. A missing token is sent as an empty string. Each call starts a
     * new task.
     */
    private void uploadComplaint() {
        loadingDialog.show("正在上传，请稍候...");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("plateNumber", plateNumber);
        Map<String, Object> objMap = new HashMap<>();
        SharedPrefsHelper util = SharedPrefsHelper.getInstance(this);
        String token = util.getString("token", "");
        objMap.put("k", token);
        objMap.put("data", dataMap);
        objMap.put("version", "2");
        String json = JSON.toJSONString(objMap);
        new ComplaintUploadTask(this, ApiConfig.IPARK_URL + "api/v1/complaint/upload", json, idPhotoPath, drivePhotoPath).execute();
    }

    /**
     * Photo upload asynctask
     */
    class ComplaintUploadTask extends AsyncTask<String, Integer, String> {

        private HttpRequester requester;
        private Context context;
        private String url;
        private String json;
        private String idPhotoPath;
        private String drivePhotoPath;

        /**
         * Both paths are copied at construction, so a photo picked after submit does not change
         * what this task uploads.
         */
        public ComplaintUploadTask(Context context, String url, String json, String idPhotoPath, String drivePhotoPath) {
            requester = new HttpRequester(this.context);
            this.context = context;
            this.url = url;
            this.json = json;
            this.idPhotoPath = idPhotoPath;
            this.drivePhotoPath = drivePhotoPath;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread. onPostExecute treats the returned string as either one
            // of four fixed message strings or a JSON reply.
            String result = requester.post(url, json, idPhotoPath, drivePhotoPath);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result only dismisses the dialog. A matched message string is shown as is;
            // anything else is parsed as JSON. Code 0 opens the result screen and closes this
            // activity, 9999 shows the reply's msg, and any other code shows nothing.
            if (result != null) {
                if ("无服务器响应".endsWith(result) || "与服务器建立连接超时".equals(result) || "从服务器获取响应数据超时".equals(result) || "无法连接网络".equals(result)) {
                    ToastUtils.show(context, result);
                } else {
                    JSONObject object = JSON.parseObject(result);
                    int code = object.getInteger("code");
                    if (code == 0) {
                        Intent intent = new Intent(context, ComplaintResultActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (code == 9999) {
                        ToastUtils.show(ComplaintActivity.this, object.getString("msg"));
                    }
                }
            }
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick or capture is handled, so a cancelled one leaves the current
        // photos untouched. Request code 0 is the album and 1 the camera, matching initPop. index,
        // set in onClick before the popup opened, decides which slot receives the image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // 系统相册方式
                        Uri uris = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the picker's content URI to a file path through the DATA column
                        // so BitmapFactory can decode it.
                        Cursor cursor = managedQuery(uris, proj, null, null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imagePath = cursor.getString(column_index);
                        // Both candidate paths are built, but only the one matching index is
                        // written; the millisecond timestamp keeps successive copies from sharing
                        // a name.
                        String drivePhotoPath = Environment.getExternalStorageDirectory() + "/Albums/DriverCache/icon_" + String.valueOf(System.currentTimeMillis()) + ".png";
                        String idPhotoPath = Environment.getExternalStorageDirectory() + "/Albums/IDcache/icon_" + String.valueOf(System.currentTimeMillis()) + ".png";
                        // The decoded bitmap is re-saved as a PNG copy, and that copy's path, not
                        // the picked file, is what gets uploaded.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if (index == 0) {
                            BitmapUtil.saveBitmap(bitmap, drivePhotoPath);
                            this.drivePhotoPath = drivePhotoPath;
                            driverPhotoView.setImageBitmap(bitmap);
                        } else if (index == 1) {
                            BitmapUtil.saveBitmap(bitmap, idPhotoPath);
                            this.idPhotoPath = idPhotoPath;
                            idPhotoView.setImageBitmap(bitmap);
                        }
                        // Submit is enabled only when both photo paths are set.
                        uploadPhoto++;
                        if (this.drivePhotoPath != null && this.idPhotoPath != null) {
                            submitButton.setEnabled(true);
                        }
                        break;
                    }
                    // Reached when the album returns no intent: the method returns without calling
                    // super.
                    return;
                case 1:
                    // The camera wrote to the file named in EXTRA_OUTPUT, so the path is rebuilt
                    // from photoDir and the photoFileName chosen when the camera was launched.
                    imagePath = photoDir + photoFileName;

                    // Camera copies use the graph_ prefix where album copies use icon_; otherwise
                    // this branch mirrors the album branch.
                    String drivePhotoPath = Environment.getExternalStorageDirectory() + "/Albums/DriverCache/graph_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String idPhotoPath = Environment.getExternalStorageDirectory() + "/Albums/IDcache/graph_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    if (index == 0) {
                        BitmapUtil.saveBitmap(bitmap, drivePhotoPath);
                        this.drivePhotoPath = drivePhotoPath;
                        driverPhotoView.setImageBitmap(bitmap);
                    } else if (index == 1) {
                        BitmapUtil.saveBitmap(bitmap, idPhotoPath);
                        this.idPhotoPath = idPhotoPath;
                        idPhotoView.setImageBitmap(bitmap);
                    }
                    uploadPhoto++;
                    if (this.drivePhotoPath != null && this.idPhotoPath != null) {
                        submitButton.setEnabled(true);
                    }
                    break;
            }
            // Called only for RESULT_OK results that reach the end of the switch.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Show select photo popup window
     *
     * @param view parent view
     */
    private void showPickPopup(View view) {
        // The popup and its item listeners are built once and reused, while the attributes below
        // are reapplied on every show.
        if (pickPopup == null) {
            View contentView = layoutInflater.inflate(R.layout.pop_select_photo, null);
            pickPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(contentView);
        }

        // Popup window attributes
        pickPopup.setAnimationStyle(R.style.ActionSheetAnimation);
        pickPopup.setOutsideTouchable(true);
        // On older Android releases a popup dismisses on an outside tap only when it has a
        // background drawable, so an empty one is set alongside setOutsideTouchable.
        pickPopup.setBackgroundDrawable(new BitmapDrawable());
        pickPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pickPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Dims the activity window while the popup is up. The dismiss listener restores full
        // opacity, and it covers the camera, album and cancel items as well as outside taps, since
        // each of them dismisses the popup.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置窗口透明度
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        /**
         * 监听popupwindow取消
         */
        pickPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Init select photo popup window
     *
     * @param view popup window
     */
    public void initPop(View view) {
        photographItem = (TextView) view.findViewById(R.id.photograph);
        albumsItem = (TextView) view.findViewById(R.id.albums);
        cancelItem = (TextView) view.findViewById(R.id.cancel);

        photographItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPopup.dismiss();
                // The timestamp name is kept in photoFileName so onActivityResult can find the
                // captured file under photoDir.
                photoFileName = String.valueOf(System.currentTimeMillis()) + ".png";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(photoDir, photoFileName));
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 1 selects the camera branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        albumsItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPopup.dismiss();
                // 从相册直接获取
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 0 selects the album branch of onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        cancelItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each frame sets index before opening the popup, and the popup is shown at the bottom,
        // anchored to that frame's view.
        switch (v.getId()) {
            case R.id.fl_phone_jiashi:
                index = 0;
                showPickPopup(driverLicenseLayout);
                break;
            case R.id.fl_phone_shenfen:
                index = 1;
                showPickPopup(idCardLayout);
                break;
            case R.id.btn_complaint_submit:
                uploadComplaint();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.REQUEST_RESULT, this);
    }

}
