package sjz.zhht.ipark.android.entity.response.entity;

public class LimitEntity {
    public String city = ""; // 城市名称
    /**
     * Compare with the strings water1 and water2; any other value matches neither case.
     */
    public String limit = ""; // water1：有限行，water2：无限行
    public String limitTime = ""; // 预留字段  限行时间
    public String wlimittime = ""; // 预留字段  限行时间
}
