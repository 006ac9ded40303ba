package sjz.zhht.ipark.android.ui.activity.pagetype;

/**
 * Posted when an invoice or a payment that changes the invoice lists is done.
 */
public class InvoiceEvent {
    public String type;

    public InvoiceEvent(String type) {
        this.type = type;
    }
}
