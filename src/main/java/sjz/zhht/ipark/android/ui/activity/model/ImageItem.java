package sjz.zhht.ipark.android.ui.activity.model;

import java.io.Serializable;

/**
 * A picture to show, with its title.
 */
public class ImageItem implements Serializable {
    public String title;
    public String imageUrl;

    public ImageItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
