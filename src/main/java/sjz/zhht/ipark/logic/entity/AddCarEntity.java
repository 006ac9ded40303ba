/*
 * Request data holding the plate number of the car to add.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 添加车辆
 */
public class AddCarEntity extends BaseEntity {
    public String plateNumber;

    public AddCarEntity(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
