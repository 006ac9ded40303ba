/*
 * Gathers the seven string values of an online order payment: k, money, passcode, phone number,
 * plate number, payment type and user id. The constructor takes them in exactly that order, and
 * each value has a plain getter and setter. toString lists all seven for logging, with money
 * unquoted and the others in single quotes.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 在线订单的支付接口
 */
public class OnlineOrderPayEntity extends BaseEntity {
    private String k;
    /**
     * money is text, so no decimal parsing or rounding happens here; "12.50" is stored and sent
     * exactly as given.
     */
    private String money;
    private String passcode;
    private String phoneNumber;
    private String plateNumber;
    private String type;
    private String userId;

    /**
     * With seven parameters of the same type, the compiler cannot catch swapped arguments: passing
     * phoneNumber where plateNumber belongs still builds, so keep to the field order.
     */
    public OnlineOrderPayEntity(String k, String money, String passcode, String phoneNumber, String plateNumber, String  type, String userId) {
        this.k = k;
        this.money = money;
        this.passcode = passcode;
        this.phoneNumber = phoneNumber;
        this.plateNumber = plateNumber;
        this.type = type;
        this.userId = userId;
    }

    public String getK() {
        return k;
    }

    public String getMoney() {
        return money;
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

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "OnlineOrderPayEntity{" +
                "k='" + k + '\'' +
                ", money=" + money +
                ", passcode='" + passcode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
