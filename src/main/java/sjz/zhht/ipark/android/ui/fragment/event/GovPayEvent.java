package sjz.zhht.ipark.android.ui.fragment.event;

/**
 * Posted when a roadside parking fee has been paid.
 */
public class GovPayEvent {
    public String type;

    public GovPayEvent(String type) {
        this.type = type;
    }
}
