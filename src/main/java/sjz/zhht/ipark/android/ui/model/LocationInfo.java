package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 定位的位置
 */

public class LocationInfo implements Serializable {
    //详细的地址
    public String address;
    //经度
    public double longitude;
    //纬度
    public double latitude;
}
