/*
 * Robolectric tests of the WeChat share path: the share screen opened by its ARouter route, the
 * toast shown when WeChat is missing, and WXEntryActivity.onResp turning WeChat's answer into a
 * shown result and then finishing. answer builds the response WeChat would deliver, carrying only
 * an error code.
 */
package sjz.zhht.ipark.android.wxapi;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.tap;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void sharingWithoutWeChatSaysSoAndWeChatsAnswerShowsTheResult() {
        ShareActivity share = openShare();
        tap(share.findViewById(R.id.btn_share));
        // The share dialog is the latest dialog shown, and its WeChat friend item is tapped inside
        // it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wxfriend));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers through the entry screen: a share done shows on the share screen
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        // Advances the main looper by 300 ms, so delayed work posted while the answer was handled
        // runs before the success dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("分享成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void aCancelledShareSaysSo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A cancel gives a toast instead of a dialog, and the entry screen still finishes.
        entry.onResp(answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("已取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** The share screen as the personal centre opens it, by its route. */
    private static ShareActivity openShare() {
        ARouter.getInstance().build("/AIpark/ShareActivity").navigation();
        // Under Robolectric, navigation only records the started intent. The intent is taken here
        // and the activity is built from it.
        return launch(nextStartedActivity());
    }

    private static SendMessageToWX.Resp answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }
}
