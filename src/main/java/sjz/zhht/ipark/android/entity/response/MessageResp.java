/*
 * Message response payload with both a list and a single entry for each of three message kinds
 * (member advice, group and system).
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;

public class MessageResp extends BaseResp {

    public List<MessageEntity> MemberAdviseVO;

    public List<MessageEntity> UserGroupMessageVO;

    public List<MessageEntity> SysMessageVO;

    public MessageEntity MemberAdvise;

    public MessageEntity UserGroupMessage;

    public MessageEntity SysMessage;

    /**
     * Boxed Integer, so it stays null rather than 0 when no value is set.
     */
    public Integer isRead;

}
