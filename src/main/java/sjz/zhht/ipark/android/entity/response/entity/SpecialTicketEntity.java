/*
 * Holds an address and a phone number; the constructor takes the address first.
 */
package sjz.zhht.ipark.android.entity.response.entity;

public class SpecialTicketEntity {

    public String phone;
    public String address;

    public SpecialTicketEntity(String address, String phone) {
        this.phone = phone;
        this.address = address;
    }
}
