package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 选择项
 */

public class ChoiceItem implements Serializable{
    //项名称
    public String name;
    //项的id
    public int id;
}
