package sjz.zhht.ipark.android.ui.activity.model;

import java.io.Serializable;

/**
 * A picture to show, by its web address or "drawable://<resource id>".
 */
public class ImageItem implements Serializable {
    public String title;
    public String imageUrl;

    public ImageItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
