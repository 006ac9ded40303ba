/*
 * Holds one plate record: an id, the plate number text, and a color code (1 blue, 2 yellow).
 */
package sjz.zhht.ipark.android.entity.response.entity;

import java.io.Serializable;

/**
 * 车牌实体类
 */
public class CarEntity implements Serializable {
    public String carId = ""; // 车牌id
    public String plateNumber = ""; // 车牌号
    public int plateColor; // 车牌颜色：1.蓝牌 2黄牌
}
