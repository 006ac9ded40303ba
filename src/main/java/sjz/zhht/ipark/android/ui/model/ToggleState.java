package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 切换状态封装类
 */

public class ToggleState implements Serializable{
    //计数
    public int count;
    //是否可用
    public boolean enabled;
}
