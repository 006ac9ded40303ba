package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 车牌信息封装类
 */

public class PlateInfo implements Serializable{
    //车牌号码
    public String plateNo;
    //地址
    public String address;
    //车主姓名
    public String owner;
    //车辆颜色
    public int color;
    //车辆品牌
    public String brand;
    //手机号
    public String phone;
}
