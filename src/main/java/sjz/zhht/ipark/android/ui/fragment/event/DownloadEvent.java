package sjz.zhht.ipark.android.ui.fragment.event;

/**
 * Posted when the parking records (or offline maps) should be loaded again.
 */
public class DownloadEvent {
    public String type;

    public DownloadEvent(String type) {
        this.type = type;
    }
}
