/*
 * Bound service that checks for a newer app version, shows an update dialog, downloads the APK and
 * opens the package installer. A caller binds, gets this instance through LocalBinder and calls
 * startUpdateCheck, which stores the caller's Context and runs UpdateChecker on a background
 * thread with this service's handler. The checker reports back by message code, and handleMessage
 * shows progress, toasts or the update dialog. Dialog buttons lead to startDownload or
 * installUpdate, and the download callbacks post their own codes and launch the installer. These
 * steps share context, isDownloading, downloadTask, the dialogs and the "isUpdating" preference.
 */
package sjz.zhht.ipark.android.ui.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.listener.UpdateListener;
import sjz.zhht.ipark.android.ui.update.AppVersionHelper;
import sjz.zhht.ipark.android.ui.update.DownloadNotifier;
import sjz.zhht.ipark.android.ui.update.UpdateChecker;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.util.TimeUtil;
import sjz.zhht.ipark.logic.entity.VersionEntity;
import sjz.zhht.ipark.logic.util.AppContextHolder;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * 更新Service
 *
 */
public class CommonUpdateService extends Service {
	/**
	 * Holds the current xUtils download so that a later startDownload can cancel it before
	 * starting another.
	 */
	private HttpHandler<File> downloadTask;


    /**
     * 是否正在下载
     */
    private boolean isDownloading;
    
    /**
     * Every use checks for null first; it is told about a new version, the start of an update and
     * the end of the dialog.
     */
    private UpdateListener updateListener;
    
    /**
     * Rebuilt on every showUpdateDialog call, so it always refers to the most recently shown
     * dialog.
     */
    private Dialog updateDialog;
    /**
     * Created for code 4000 and cancelled by codes 5000, 6000, 7000, 9001 and 8000.
     */
    private Dialog progressDialog;
    
    /**
     * Case 9001 checks this dialog rather than updateDialog before showing the update dialog.
     */
    private Dialog optionalDialog;
    
    /**
     * Assigned only in startUpdateCheck; dialogs and preferences use it, so that call must come
     * before any handler message or dialog, and the context must be able to host dialog windows.
     */
    private Context context;
    
    /**
     * Reset to true at the start of each check; codes 7000 and 9001 show a dialog only while it is
     * true.
     */
    private boolean shouldShowDialog = true;

    @Override
    public IBinder onBind(Intent arg0) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new LocalBinder();
    }

    /**
     * 升级用的更新目录
     */
    public static final String updateDir = AppContextHolder.getDownloadDir();
    
    /**
     * 自定义Binder
     */
    public class LocalBinder extends Binder {
        /**
         * 获取Service
         */
        public CommonUpdateService getService() {
            return CommonUpdateService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default behaviour; starting the service does no work until startUpdateCheck is
        // called.
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * 下载
     *
     * @param url 下载地址
     */
    private void downloadApk(String url, String target,final String versionName) {
		// Set before the request starts and cleared in both onFailure and onSuccess; the dialog
		// buttons read it to refuse a second download.
		isDownloading = true;
		
		// The third argument asks xUtils to resume a partial file at the target.
		downloadTask = new HttpUtils().download(url, target, true, new RequestCallBack<File>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isFinished) {
				// The product is computed in long arithmetic before the cast, e.g. 512 of 2048
				// bytes gives 25.
				int progress = (int)(100 * current/total);
				DownloadNotifier.showProgress(CommonUpdateService.this, progress, versionName);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// Clears the flag set by startDownload; on success the 2000 handler clears it
				// instead.
				SharedPrefsHelper.getInstance(context).putBoolean(
						"isUpdating", false);
				handler.sendEmptyMessage(3000);
				DownloadNotifier.setStatus(CommonUpdateService.this, DownloadNotifier.STATUS_NONE);
				isDownloading = false;
			}

			@Override
			public void onSuccess(ResponseInfo<File> result) {
				// The toast and flag reset go through the handler, while the installer is launched
				// directly from this callback.
				handler.sendEmptyMessage(2000); 
				DownloadNotifier.setStatus(CommonUpdateService.this, DownloadNotifier.STATUS_NONE);
					Intent intent = new Intent();
					// NEW_TASK is needed because startActivity is called from a Service, not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					// The path is rebuilt the same way as the download target in startDownload, so
					// it points at the file just written.
					intent.setDataAndType(Uri.fromFile(new File(AppContextHolder.getDownloadDir()
							+ "update.apk")),
							"application/vnd.android.package-archive");
					startActivity(intent);
					isDownloading = false;
			}
		});
    }

    /**
     * Created when the service is constructed, so it is tied to the main looper; messages from the
     * checker thread and the download callbacks are handled there, which lets them touch dialogs
     * and toasts.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {		//开始更新
                    Toast.makeText(IparkApplication.getInstance(),
                            "开始下载", Toast.LENGTH_LONG).show();
                    break;
                }
                case 2000: {		//更新完成
                    SharedPrefsHelper.getInstance(context).putBoolean(
                            "isUpdating", false);
                    Toast.makeText(IparkApplication.getInstance(),
                            "下载完成", Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                case 3000: {  //更新失败
                    Toast.makeText(IparkApplication.getInstance(),
                            "下载失败,请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                }
                case 4000: {  //检测新版本中
                	// A new dialog is built for every 4000, replacing the earlier reference.
                	progressDialog = new Dialog(context, R.style.selectorDialog);
                	progressDialog.setContentView(R.layout.my_progress);
                	progressDialog.setCanceledOnTouchOutside(false);
                	TextView message = (TextView) progressDialog.findViewById(R.id.message);
                	message.setText("检测中...");
                	if(!progressDialog.isShowing()){
                		try {
							// Showing can throw if the stored context cannot host a window, so the
							// failure is printed instead of propagated.
							progressDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
                	}
                	break;
                }
                case 5000: {  //当前是最新版本
                	if(progressDialog!=null && progressDialog.isShowing()){
                		progressDialog.cancel();
                	}	
                    Toast.makeText(IparkApplication.getInstance(),
                            "当前已是最新版本", Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                case 6000: {  //当前版本是最新版本
                	if(progressDialog!=null && progressDialog.isShowing()){
                		progressDialog.cancel();
                	}	
                	// Same outcome as 5000 but with a shorter toast shown through the service
                	// context.
                	android.widget.Toast.makeText(CommonUpdateService.this, "您安装的已经是最新版本了！", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 7000: {  //发现新版本
                	if(progressDialog!=null && progressDialog.isShowing()){
                		progressDialog.cancel();
                	}
                	
					if(updateListener != null)
						updateListener.onNewVersion();
					
					if(shouldShowDialog){
                		// An open update dialog is dismissed first, so the check below passes and
                		// a fresh one is built; if dismissing throws, the old dialog stays and no
                		// new one is shown.
                		if (updateDialog != null && updateDialog.isShowing()) {
							try{
								updateDialog.dismiss();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						if (updateDialog == null || !updateDialog.isShowing()) {
							// The checker must put a Boolean in msg.obj, since it is unboxed when
							// passed to showUpdateDialog.
							Boolean manual = (Boolean) msg.obj;
	                		// Passing the cached version here gives the same result as case 9001
	                		// passing null, because showUpdateDialog falls back to the cache.
	                		showUpdateDialog(AppVersionHelper.getCachedVersion(CommonUpdateService.this), manual);
						}
                    }
                    break;
                }
                case 9001: {  //发现新版本
                	if(progressDialog!=null && progressDialog.isShowing()){
                		progressDialog.cancel();
                	}
                	
					if(updateListener != null)
						updateListener.onNewVersion();
					
					if(shouldShowDialog){
                		if (optionalDialog != null && optionalDialog.isShowing()) {
							try {
								optionalDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (optionalDialog == null || !optionalDialog.isShowing()) {
							Boolean manual = (Boolean) msg.obj;
	                		showUpdateDialog(null, manual);
						}
                    }
                    break;
                }
                case 8000: {	//网络错误
                	// Clears the update flag so that a failed check does not leave the app marked
                	// as updating.
                	SharedPrefsHelper.getInstance(context).putBoolean(
                            "isUpdating", false);
                    if(progressDialog!=null && progressDialog.isShowing()){
                    	progressDialog.cancel();
                    }
                    Toast.makeText(IparkApplication.getInstance(), getResources().getString(R.string.error_network), Toast.LENGTH_LONG)
                    .show();
                    break;
                }
               
            }
        }
    };

    
    /**
     * The File argument is the update.apk file itself. It is deleted so the download starts from
     * an empty target, any running task is cancelled, code 1000 shows the start toast and
     * downloadApk begins.
     */
    private void startDownload(File updateFileDir, VersionEntity data) {
    	SharedPrefsHelper.getInstance(context).putBoolean(
    			"isUpdating", true);
    	if(updateListener!=null)
    		updateListener.onUpdateStart();

    	if(downloadTask != null && !downloadTask.isCancelled())
		{	
			downloadTask.cancel();
		}
		
		if (updateFileDir.exists()) {
			updateFileDir.delete();
		}
		
		handler.sendEmptyMessage(1000); 
		
		downloadApk(data.getUrl(), AppContextHolder.getDownloadDir()
				+ "update.apk", data.getVersionName());
		
		// For a mandatory update (isMustUpdate equals 1), the dialog stays open, so the user
		// cannot leave it while downloading.
		if(data.getIsMustUpdate() != 1)
			updateDialog.dismiss();
    }
    
    private void installUpdate(File updateFileDir, VersionEntity data, String updateFilePth, boolean manual) {
		// Compares the offered versionNum with the code TimeUtil.toVersionCode derives from the
		// path; a higher server number means the existing file is replaced by a fresh download,
		// otherwise that file is installed.
		int tmp = TimeUtil.toVersionCode(updateFilePth);
		
		if (data.getVersionNum() > tmp) {
			startDownload(updateFileDir, data);
		} else {
			if(updateListener!=null)
				updateListener.onUpdateStart();
	    	
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // 校验安装包完整性
            File apkFile = new File(CommonUpdateService.updateDir+"update.apk");
            // The file is handed to the installer only if it exists as a regular file; otherwise a
            // toast reports that the package is damaged.
            if(apkFile.exists() && apkFile.isFile()){
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                startActivity(intent); 
            }else{
                ToastUtils.show(IparkApplication.getInstance(), "安装包已损坏");
            }
		}
    }
    
    @SuppressWarnings("deprecation")
	private void showUpdateDialog(VersionEntity updateEntity, final boolean manual){
	
		// A null argument means "use the cached version", which case 9001 relies on.
		if(updateEntity == null){
			updateEntity = AppVersionHelper.getCachedVersion(CommonUpdateService.this);       				
  		}
  		// No dialog is shown when offline, when no version is known, or when its URL is null or
  		// the literal "error".
  		if(!AppVersionHelper.isConnected(CommonUpdateService.this) || 
  				updateEntity == null ||
  				updateEntity.getUrl() == null ||
  				"error".equals(updateEntity.getUrl())){
	    return;
  		}
		    
  		String updateContent = updateEntity.getContent();
  		// The literal "kong" is treated like missing content and replaced by a default line.
  		if(updateContent == null || updateContent.equals("kong"))
  		    updateContent = "更新内容：暂无描述";
  			
  		updateDialog = new Dialog(context, R.style.myDialog);
  		View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view_new, null);
        LinearLayout llNoMust = (LinearLayout) view.findViewById(R.id.ll_noMust);
        ImageButton ib_UpdateButton = (ImageButton) view.findViewById(R.id.ib_update);
        ImageButton ib_CancleButton = (ImageButton) view.findViewById(R.id.cancle);
        ImageView iv_Delete = (ImageView) view.findViewById(R.id.iv_delete);

        Button btn_ReadUpdate = (Button) view .findViewById(R.id.btn_read_update);
        TextView tv_UpdateContent = (TextView) view .findViewById(R.id.tv_update_content);
        TextView tv_UpdateVersion = (TextView) view .findViewById(R.id.tv_update_version);
        

        // Not cancelable by default; only the optional-update and manual branches below turn
        // cancelling back on.
        updateDialog.setCancelable(false);

        tv_UpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_UpdateContent.setText(updateContent);
        String versionName = updateEntity.getVersionName();
        tv_UpdateVersion.setText("V"+versionName);
        if(updateEntity.getIsMustUpdate()==1){
            updateDialog.setCancelable(false);
        }
        // Action for dialog button:
        if(!manual){
        	if (updateEntity.getIsMustUpdate() == 1) {
        		btn_ReadUpdate.setVisibility(View.VISIBLE);
        	} else {
        		iv_Delete.setVisibility(View.VISIBLE);
				llNoMust.setVisibility(View.VISIBLE);
				updateDialog.setCancelable(true);
        	}
        }else{
        	iv_Delete.setVisibility(View.VISIBLE);
    		btn_ReadUpdate.setVisibility(View.VISIBLE);
    		updateDialog.setCancelable(true);
        }
        
        updateDialog.setContentView(view);
        // Any dismissal, including those from the buttons, reports onUpdateEnd to the listener.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				if(updateListener != null)
				{
					updateListener.onUpdateEnd();
				}
			}
		});
        
		// Sizing happens after show; on a 1080×1920 screen the dialog becomes 702×1152. Failures
		// in showing or sizing are printed and the listeners are still attached.
		try {
			updateDialog.show();

			Window dialogWindow = updateDialog.getWindow();

			Display d = ((WindowManager) this.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			Point size = new Point();
			d.getSize(size);

			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			p.width = (int) (size.x * 0.65); // 宽度设置为屏幕的0.65
			p.height = (int) (size.y * 0.60);
			dialogWindow.setAttributes(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A final copy is needed for the listeners because updateEntity may be reassigned above.
        final VersionEntity updateEntity2 = updateEntity;
        // Action for cancle action:
        ib_CancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if(updateListener != null)
        			updateListener.onUpdateEnd();
                // Records that the user declined, together with the versionNum that was offered.
                SharedPrefsHelper.getInstance(CommonUpdateService.this).putBoolean("noPromp", true);
                // 共享保存当前升级版本的版本号。

                SharedPrefsHelper.getInstance(CommonUpdateService.this).putInt("version", updateEntity2.getVersionNum());
                updateDialog.dismiss();
            }
        });
        
        // Action for update action:
        ib_UpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               
                // updateDir and getDownloadDir give the same directory, since updateDir is read
                // from getDownloadDir when the class loads.
                String updateFilePth = updateDir + "update.apk";
                File updateFileDir = new File(AppContextHolder.getDownloadDir()
    					+ "update.apk");
                // If a download is running, a toast is shown; if no file exists, a download
                // starts; otherwise installUpdate decides between a new download and installing.
                if (isDownloading) {
    				// 正在下载
                    ToastUtils.show(getApplicationContext(), "正在更新中，请稍后");
    			} else if (!updateFileDir.exists()) {
					startDownload(updateFileDir, updateEntity2);    				
    			} else {
    				installUpdate(updateFileDir, updateEntity2, updateFilePth, manual);
    			}  
                
            }
        });
        // Same three-way choice as the update button, used by the single-button layouts.
        btn_ReadUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updateFilePth = updateDir + "update.apk";
                File updateFileDir = new File(AppContextHolder.getDownloadDir()
    					+ "update.apk");
                if (isDownloading) {
    				// 正在下载
                    ToastUtils.show(getApplicationContext(), "正在更新中，请稍后");
    			} else if (!updateFileDir.exists()) {
					startDownload(updateFileDir, updateEntity2);    				
    			} else {
    				installUpdate(updateFileDir, updateEntity2, updateFilePth, manual);
    			}
            }
        });
        iv_Delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only dismisses; the dismiss listener still reports onUpdateEnd.
				updateDialog.dismiss();
			}
		});
    }
    
    /**
     * Stores the context used by all later dialogs and preference writes, then runs the check off
     * the main thread; results return only through handler messages.
     */
    public void startUpdateCheck(final Context context,final boolean manual) {
    	 this.context = context;
    	 new Thread(){
    		 public void run() {
    			 shouldShowDialog = true;
    			 UpdateChecker.check(context, handler, manual).execute(manual);
    		 };
    	 }.start();
	}
}
