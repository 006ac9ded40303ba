package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 选择条目
 */

public class SelectItem implements Serializable{
    //类型code
    public int code;
    //显示的字符串
    public String label;
}
