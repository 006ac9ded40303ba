package sjz.zhht.ipark.android.entity.response.entity;

/**
 * One entry of a list of services or message kinds: title, text, icon, and for messages the
 * kind, time and read state.
 */
public class ServerEntity {
    public String title;
    public String content;
    public int resId;
    public int messageType;
    public String time;
    public int isRead;

    public ServerEntity() {
    }

    public ServerEntity(String title, String content, int resId) {
        this.title = title;
        this.content = content;
        this.resId = resId;
    }
}
