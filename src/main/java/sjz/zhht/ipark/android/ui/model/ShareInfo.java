package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 要分享的信息封装类
 */

public class ShareInfo implements Serializable{
    //要分享的标题
    public String title;
    //要在消息框显示的文本
    public String content;
    //分享显示的连接
    public String url;
    //分享类型
    public int type;
}
