/*
 * A Serializable holder for three strings: plateNumber, idCardPath and driverCardPath. All three
 * are set through the constructor and can be replaced through setters.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 申诉类
 */
public class ComplaintEntity extends BaseEntity
{
    private String plateNumber;

    private String idCardPath;

    private String driverCardPath;

    /**
     * Stores the arguments as given, with no check for null or empty values.
     */
    public ComplaintEntity(String plateNumber, String idCardPath, String driverCardPath)
    {
        this.plateNumber = plateNumber;
        this.idCardPath = idCardPath;
        this.driverCardPath = driverCardPath;
    }

    public String getDriverCardPath()
    {
        return driverCardPath;
    }

    public String getIdCardPath()
    {
        return idCardPath;
    }

    public String getPlateNumber()
    {
        return plateNumber;
    }

    public void setDriverCardPath(String driverCardPath)
    {
        this.driverCardPath = driverCardPath;
    }

    public void setIdCardPath(String idCardPath)
    {
        this.idCardPath = idCardPath;
    }

    public void setPlateNumber(String plateNumber)
    {
        this.plateNumber = plateNumber;
    }

    @Override
    public String toString()
    {
        // Lists all three fields in brackets after the class name; null fields print as the word
        // null.
        return "ComplaintEntity [plateNumber=" + plateNumber + ", idCardPath=" + idCardPath + ", driverCardPath=" +
                driverCardPath + "]";
    }
}
