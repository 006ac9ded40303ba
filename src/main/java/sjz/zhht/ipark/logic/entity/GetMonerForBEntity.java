/*
 * A Serializable holder for a recordCode string and a tenantId string, both set by the
 * constructor.
 */
package sjz.zhht.ipark.logic.entity;

public class GetMonerForBEntity extends BaseEntity
{
    private String recordCode;

    private String tenantId;

    /**
     * Stores both arguments unchanged; setters can replace either one afterwards.
     */
    public GetMonerForBEntity(String recordCode, String tenantId)
    {
        this.recordCode = recordCode;
        this.tenantId = tenantId;
    }

    public String getRecordCode()
    {
        return recordCode;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setRecordCode(String recordCode)
    {
        this.recordCode = recordCode;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    @Override
    public String toString()
    {
        // Prints each value in single quotes after its field name, all inside braces.
        return "GetMonerForBEntity{" +
                "recordCode='" + recordCode + '\'' +
                ", tenantId='" + tenantId + '\'' +
                '}';
    }
}
