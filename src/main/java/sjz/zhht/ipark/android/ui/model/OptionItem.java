package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 选项类
 */
public class OptionItem implements Serializable {
    //选项名称
    public String name;
    //选项id
    public int id;
}
