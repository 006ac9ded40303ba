package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 消息
 */
public class MessageEntity {
    public String sysMessageId = ""; // id
    public String userGroupMessageId = ""; // id
    /**
     * Type 1 is a system message and 2 is feedback; the advise and reply fields go with type 2.
     */
    public int messageType; // 发送用户类型：1.系统消息 2建议反馈
    public String phoneNumber = ""; // 手机号码
    public String content = ""; // 消息内容
    public String sendTime = ""; // 发送时间
    public String createTime = ""; // 创建时间
    public String adviseContent = ""; // 建议反馈内容
    public String replyContent = ""; // 回复内容
    public String replyTime = ""; // 回复时间
}
