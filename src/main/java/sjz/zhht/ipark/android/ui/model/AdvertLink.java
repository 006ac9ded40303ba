package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 广告点击参数封装类
 */
public class AdvertLink implements Serializable {
    //项的名称
    public String title;
    //项链接
    public String url;
    //类型
    public int type;
}
