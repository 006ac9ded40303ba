package sjz.zhht.ipark.android.entity.response.entity;

import java.io.Serializable;

/**
 * 停车场
 */
public class ParkEntity implements Serializable {
    /**
     * Serializable, so any new field must be serializable too. Numeric fields default to 0 when
     * not set.
     */
    public String parkId = ""; // 停车场主键Id
    public String parkName = ""; // 园区名称
    public double lat; // 纬度
    public double lng; // 经度
    public int emptySpace; // 剩余车位数
    public String address = ""; // 停车场地址
    public String image = ""; // 停车场图片
    public int busiType; // 营业类型：0 24小时营业 1营业中 2闭园
    public int parkStatus; // 开关状态：0.未开放 1.已开放
    public String appStyleId = ""; // 皮肤id
    public int businessModel; // 交易类型
    public double dis;
}
