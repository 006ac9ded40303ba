package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 广告实体类
 */
public class AdvertEntity {
    /**
     * Strings start as empty text, so fields left unset read as empty rather than null.
     */
    public String spOpertationsActivityId = ""; // 广告id
    public String title = ""; // 标题
    public String photo = ""; // 广告图片
    public String href = ""; // 广告链接地址
    public int type; // 类型：⒈启动图（铺满全屏） 2⒉启动动图（铺满全屏.gif格式） 3.⒊底部广告位（主页底部广告位，方便自行跳转）
    public int functionType; // 0站内 1站外
    public String content = ""; // 分享内容
    public boolean isCan; // 是否可以进入过期
}
