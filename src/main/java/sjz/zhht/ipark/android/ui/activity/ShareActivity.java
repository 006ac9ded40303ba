/*
 * Shows a screen with a back button and a share button, and offers two static dialog helpers that
 * take any Activity. The share button opens a bottom-sheet dialog, and its first two entries pass
 * a URL, title and text to a WxShareHelper. A broadcast with action action.share.success, arriving
 * while the receiver is registered, shows a success dialog 300 ms later that closes itself. The
 * receiver is registered in initView and unregistered in onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.wxapi.WxShareHelper;

@Route(path = "/AIpark/ShareActivity")
public class ShareActivity extends BaseActivity {
    @BindView(R.id.ib_back) ImageButton ibBack;
    @BindView(R.id.btn_share) ImageButton btnShare;
    /**
     * The Handler is made on the thread that calls onReceive. For a receiver registered without a
     * handler, that is the main thread, so the delayed dialog is shown on the UI thread.
     */
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("action.share.success")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuccessDialog(ShareActivity.this, R.drawable.chongzhichenggong, getString(R.string.share_success));
                    }
                }, 300);
            }
        }
    };

    /**
     * Shows an image and a text in a dialog that a touch outside can close, and that otherwise
     * closes itself after about 1.5 seconds. The wait sleeps on a new background thread, so the UI
     * thread is not blocked, and the dismiss is posted back with runOnUiThread.
     */
    public static void showSuccessDialog(final Activity activity, int imageResurces, String text){
        final Dialog dialog = new Dialog(activity, R.style.myStyleDialog );
        dialog.setContentView(R.layout.submit_success_19);
        ImageView imageView = (ImageView)dialog.findViewById(R.id.iv_image);
        TextView tvText = (TextView)dialog.findViewById(R.id.tv_text);
        imageView.setImageResource(imageResurces);
        tvText.setText(text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1500);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dismiss when the dialog is already closed or its window no
                        // longer has a token, for example after the activity has gone away.
                        if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }
    private WxShareHelper shareHelper;

    /**
     * needChangePwd chooses shareWebPageWithPwd with pwd over shareWebPage. The last argument is
     * false for the tv_wxfriend entry and true for tv_wxquan. Each entry dismisses the dialog
     * before it shares.
     */
    public static void showShareDialog(final Activity activity, WxShareHelper shareHelper, String shareUrl,
                                       String shareTitle, String content, final boolean needChangePwd, final String pwd) {
        final Dialog dialog = new Dialog(activity, R.style.ActionSheet);
        final LinearLayout root = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.parking_share_dialog, null);
        TextView wxfriend = (TextView) root.findViewById(R.id.tv_wxfriend);
        TextView wxquan = (TextView) root.findViewById(R.id.tv_wxquan);
        TextView weibo = (TextView) root.findViewById(R.id.tv_weibo);
        TextView cancle = (TextView) root.findViewById(R.id.tv_cancle);

        // Null or empty inputs fall back to defaults: the URL to a fixed download page address,
        // and the title and text to string resources.
        if(TextUtils.isEmpty(shareUrl)){
            shareUrl = "http://download.example/appdl/appDownload.html";
        }
        if(TextUtils.isEmpty(shareTitle)){
            shareTitle = activity.getString(R.string.share_title);
        }
        if(TextUtils.isEmpty(content)){
            content = activity.getString(R.string.share_text);
        }
        // The anonymous listeners capture these final copies because the parameters were
        // reassigned above.
        final String url = shareUrl;
        final String title = shareTitle;
        final String text = content;
        wxfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(needChangePwd){
                    shareHelper.shareWebPageWithPwd(url, title, text, pwd, false);
                }else {
                    shareHelper.shareWebPage(url, title, text, false);
                }
            }
        });
        wxquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(needChangePwd){
                    shareHelper.shareWebPageWithPwd(url, title, text, pwd, true);
                }else {
                    shareHelper.shareWebPage(url, title, text, true);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window gets no decor padding, full width, height set by its content, and bottom
        // gravity, so the dialog sits as a sheet at the bottom of the screen.
        Window w = dialog.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(root);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void initLayout() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
    }

    protected void initData() {
        // The helper is null until this runs; btn_share passes it to showShareDialog on every
        // click.
        shareHelper = new WxShareHelper(this);

    }

    protected void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.share.success");
        // The receiver only takes the action.share.success action; onDestroy unregisters it.
        registerReceiver(successReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_share, R.id.ib_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_share:
                // Null URL, title and text select the defaults in showShareDialog, and false
                // selects the variant without a password.
                showShareDialog(this, shareHelper, null, null, null, false, null);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (successReceiver != null) {
            unregisterReceiver(successReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard on every resume, using the decor view's window token.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
