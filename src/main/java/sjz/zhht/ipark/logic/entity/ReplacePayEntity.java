/*
 * Holds the plate number, phone number and passcode submitted when a parking fee is paid for a
 * plate; the constructor takes them in that order. Getters and setters pass the values through,
 * and toString prints all three.
 */
package sjz.zhht.ipark.logic.entity;

/**
 *代缴停车费时订单的提交 ReplacePayEntity
 */
public class ReplacePayEntity extends BaseEntity {
    private String plateNumber;
    private String phoneNumber;
    private String passcode;

    /**
     * All three parameters are strings, so swapping plate and phone compiles without any error.
     */
    public ReplacePayEntity(String plateNumber, String phoneNumber, String passcode) {
        this.plateNumber = plateNumber;
        this.phoneNumber = phoneNumber;
        this.passcode = passcode;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public String toString() {
        return "ReplacePayEntity [plateNumber=" + plateNumber + ", phoneNumber="+phoneNumber+", " +
                "passcode="+passcode+"]";
    }
}
