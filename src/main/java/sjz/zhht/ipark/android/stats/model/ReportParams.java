/*
 * Carries one analytics report's fields as public strings, each null until a caller sets it;
 * nothing here checks or encodes them.
 */
package sjz.zhht.ipark.android.stats.model;

/**
 * The query parameters of one analytics report.
 */
public class ReportParams {
    public String project;
    public String city;
    public String model;
    public String userId;
    public String plateNum;
    public String phoneNum;
    public String action;
    public String phoneSys;
    public String sysVersion;
    public String phoneModel;
    public String channel;
    public String equipmentId;
    public String result;
    public String adsId;
    public String version;
}
