package sjz.zhht.ipark.android.entity.response.entity;

import java.io.Serializable;

/**
 * 版本更新
 */
public class UpdateEntity implements Serializable {
    public int versionNum; // 版本号
    public String versionName = ""; // 版本名称
    public String content = ""; // 版本更新内容
    /**
     * An int flag: 1 forces the update, and 0 leaves it optional.
     */
    public int isMustUpdate; // 是否强制更新  0否1是
    public String url = ""; // 下载地址
}
