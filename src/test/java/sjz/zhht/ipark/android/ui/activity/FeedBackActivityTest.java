/*
 * Covers the feedback form: sending, the length limit, refusing emoji, cursor placement, and the
 * reply coming back as a service message. The first test follows the whole loop. The text must
 * appear among the server's service messages and in its reports, and a reply posted for that phone
 * must show as the only row in ServiceMsgActivity. The other tests open the form through
 * AppNavigator.openFeedback and check the form alone. serviceMessages reads page 1 straight from
 * the API, so it sees what the server stored, independent of any screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;
import sjz.zhht.ipark.android.ui.activity.message.ServiceMsgActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.api;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.open;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.openSettings;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackSentReachesTheServerAndItsReplyShowsAmongServiceMessages() throws Exception {
        String phone = logInNewUser().phoneNumber;
        final FeedBackActivity feedback = open(openSettings(openMain()), R.id.rl_feedback);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("路边车位的收费标准能否公示？");
        tap(feedback.findViewById(R.id.btn_sure));

        // The success dialog shows only after the reply, so the test waits until the latest dialog
        // has the text view before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        waitFor(feedback::isFinishing);
        assertEquals("路边车位的收费标准能否公示？", serviceMessages().get(0).adviseContent);
        // the sending is reported too, the text as written
        waitFor(() -> server().reports().stream().anyMatch(r -> "路边车位的收费标准能否公示？".equals(r.get("result"))));

        // A reply posted for this user's phone is expected to be the one row in the service
        // message list.
        server().reply(phone, "已在各停车点公示。");
        ServiceMsgActivity list = Robolectric.buildActivity(ServiceMsgActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("已在各停车点公示。", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_servicecontent)).getText().toString());
    }

    @Test
    public void anEmptyFormCannotBeSentAndTextPastedPastOneHundredCharactersIsCutAtOneHundred() throws Exception {
        logInNewUser();
        FeedBackActivity feedback = openFeedback();
        assertFalse(feedback.findViewById(R.id.btn_sure).isEnabled());
        assertEquals("0/100", ((TextView) feedback.findViewById(R.id.tv_text_num)).getText().toString());
        EditText text = feedback.findViewById(R.id.et_feedback);
        StringBuilder pasted = new StringBuilder();
        // 150 characters are pasted at once. The field keeps the first 100, the counter reads
        // 100/100, and submit becomes enabled.
        for (int i = 0; i < 150; i++) {
            pasted.append("停");
        }
        ((ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("feedback", pasted));
        // Pastes through the text context menu, as a user would, rather than with setText.
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals(100, text.getText().length());
        assertTrue(feedback.findViewById(R.id.btn_sure).isEnabled());
        assertEquals("100/100", ((TextView) feedback.findViewById(R.id.tv_text_num)).getText().toString());
    }

    @Test
    public void textTypedInTheMiddleLeavesTheCursorAfterIt() throws Exception {
        logInNewUser();
        EditText text = openFeedback().findViewById(R.id.et_feedback);
        text.setText("路边收费");
        text.setSelection(2);
        // commitText with newCursorPosition 1 puts the cursor after the inserted text. Inserting
        // two characters at index 2 of 路边收费 gives 路边车位收费 with the cursor at 4.
        text.onCreateInputConnection(new EditorInfo()).commitText("车位", 1);
        assertEquals("路边车位收费", text.getText().toString());
        assertEquals(4, text.getSelectionStart());
    }

    @Test
    public void emojiAreNotSent() throws Exception {
        logInNewUser();
        FeedBackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("好评\uD83D\uDE00");
        // The surrogate pair in the text is one emoji. The form refuses it with a toast, and no
        // service message is stored.
        tap(feedback.findViewById(R.id.btn_sure));

        assertEquals("不能提交表情符号", ShadowToast.getTextOfLatestToast());
        assertTrue(serviceMessages().isEmpty());
    }

    /** Feedback as Settings opens it, by its route. */
    private static FeedBackActivity openFeedback() {
        AppNavigator.openFeedback();
        return launch(nextStartedActivity());
    }

    private static List<MessageEntity> serviceMessages() throws Exception {
        // Reads only page 1 of the user's service messages, from the MemberAdviseVO field of the
        // response data.
        return api().getServiceMessages(1).execute().body().data.MemberAdviseVO;
    }
}
