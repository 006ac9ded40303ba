/*
 * Request data naming, by id, the car to unbind.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 解绑车辆
 */
public class UnBindCarEntity extends BaseEntity {
    public String carId;

    public UnBindCarEntity(String carId) {
        this.carId = carId;
    }
}
