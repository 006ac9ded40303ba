/*
 * Builds a WeChat web-page message from a link, title and description, and sends it through the
 * app-wide WeChat API to a chat or to the timeline. Both share methods first check that WeChat is
 * installed and show a toast when it is not. The thumbnail variant loads the picture with Glide
 * and sends only when that load ends, with or without the bitmap. The activity captured by the
 * constructor serves both the toast and the image load.
 */
package sjz.zhht.ipark.android.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * Shares a web page to WeChat, to a friend or to the moments (timeline). WeChat answers through
 * WXEntryActivity.
 */
public class WxShareHelper {

    private Activity activity;
    private IWXAPI api;

    public WxShareHelper(Activity activity) {
        this.activity = activity;
        api = IparkApplication.getInstance().getWxApi();
    }

    public void shareWebPage(String url, String title, String text, boolean timeline) {
        if (isWeChatInstalled()) {
            send(url, title, text, null, timeline);
        }
    }

    /** As shareWebPage, with the picture at pwd (a web page's picUrl) as the thumbnail. */
    public void shareWebPageWithPwd(final String url, final String title, final String text, String pwd, final boolean timeline) {
        if (!isWeChatInstalled()) {
            return;
        }
        // The target asks Glide for a 120×120 bitmap, and one of its callbacks fires later, so the
        // message goes out after this method has returned.
        GlideApp.with(activity).asBitmap().load(pwd).into(new SimpleTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                send(url, title, text, resource, timeline);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed picture load still shares the page, only without a thumbnail.
                send(url, title, text, null, timeline);
            }
        });
    }

    private boolean isWeChatInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, activity.getString(R.string.wx_not_install));
            return false;
        }
        return true;
    }

    private void send(String url, String title, String text, Bitmap thumb, boolean timeline) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = text;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each send's transaction tag distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // timeline true posts to the moments; false sends to a chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
