/*
 * Wraps the single parkRecordId used to ask for the detail of one parking history record; the
 * value is set by the constructor and can be replaced with the setter.
 */
package sjz.zhht.ipark.logic.entity;

public class ParkingHistoryDetailEntity extends BaseEntity {
    private String parkRecordId;

    public ParkingHistoryDetailEntity(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }

    public String getParkRecordId() {
        return parkRecordId;
    }

    public void setParkRecordId(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }

    @Override
    public String toString() {
        return "ParkingHistoryDetailEntity{" +
                "parkRecordId='" + parkRecordId + '\'' +
                '}';
    }
}
