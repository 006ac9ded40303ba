package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 文本项
 */

public class TextItem implements Serializable{
    //项文本值
    public String text = "";
    //项下标值
    public int index;
}
