/*
 * A Serializable holder for a list of parkRecordId strings.
 */
package sjz.zhht.ipark.logic.entity;

import java.util.List;

/**
 * 删除历史记录类
 */
public class DeleteHistryEntityNew extends BaseEntity
{
    private List<String> parkRecordId;

    public DeleteHistryEntityNew(List<String> parkRecordId)
    {
        // Keeps the caller's list object itself, so later changes to that list show through the
        // getter.
        this.parkRecordId = parkRecordId;
    }

    public List<String> getParkRecordId()
    {
        return parkRecordId;
    }

    public void setParkRecordId(List<String> parkRecordId)
    {
        this.parkRecordId = parkRecordId;
    }
}
