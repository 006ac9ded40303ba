package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 月票实体类
 */
public class MonthTicketEntity {
    public String cityId = ""; // 城市id
    public String mtRuleId = ""; // 收费规则【修复关键字】
    public String mtName = ""; // 月票名字
    public String actualPay = ""; // 原价
    public String plateNumber = ""; // 车牌号
    public String startTime = ""; // 生效时间
    public String endTime = ""; // 失效日期
    public String strEndDate = ""; // 失效日期
    public String price = ""; // 月票价格
    /**
     * mtType is a day count, e.g. 30 for a thirty-day ticket, not an index.
     */
    public int mtType; // 月票天数：30天，60天，90天
}
