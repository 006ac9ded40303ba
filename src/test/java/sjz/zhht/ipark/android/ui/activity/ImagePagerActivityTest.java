package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.model.ImageItem;

import static org.junit.Assert.assertEquals;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void theEntryAndExitPhotosShowFullScreenOneAfterTheOther() {
        // the extras the parking record's detail sends
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(new ImageItem("入场照片", server().getUrl() + "img/banner-1.png"));
        images.add(new ImageItem("出场照片", "drawable://" + R.drawable.layout_image));
        Bundle extras = new Bundle();
        extras.putSerializable("image_urls", images);
        extras.putInt("image_index", 0);
        ImagePagerActivity pager = launch(new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class).putExtras(extras));
        TextView indicator = pager.findViewById(R.id.indicator);
        TextView des = pager.findViewById(R.id.des);
        assertEquals("1/2", indicator.getText().toString());
        assertEquals("入场照片", des.getText().toString());

        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
        assertEquals("出场照片", des.getText().toString());
    }
}
