package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sjz.zhht.ipark.android.ui.activity.message.MessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    @Test
    public void aLinkOpensTheScreenOfItsRoute() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjz.zhht.ipark.android://app/AIpark/MessageActivity"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);

        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        SchemeFilterActivity filter = launch(link);
        assertEquals(MessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(filter.isFinishing());
    }
}
