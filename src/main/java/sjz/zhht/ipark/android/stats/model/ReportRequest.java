/*
 * Carries one analytics event from the caller to a Reporter. Every constructor except the empty
 * one sets model and action; any optional field a constructor omits (adsId, result or cars) stays
 * null.
 */
package sjz.zhht.ipark.android.stats.model;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.CarEntity;

public class ReportRequest {

    /**
     * 统计模块
     */
    public String model;

    /**
     * 动作
     */
    public String action;

    /**
     * 广告id
     */
    public String adsId;

    /**
     * 广告结果
     */
    public String result;

    /**
     * 车牌
     */
    public List<CarEntity> cars;

    /**
     * Leaves every field null, so fields must be assigned directly. Any that remain null are sent
     * as the text null.
     */
    public ReportRequest() {
    }

    public ReportRequest(String model, String action) {
        this.model = model;
        this.action = action;
    }

    public ReportRequest(String model, String action, String adsId) {
        this.model = model;
        this.action = action;
        this.adsId = adsId;
    }

    public ReportRequest(String model, String action, String adsId, String result) {
        this.model = model;
        this.action = action;
        this.adsId = adsId;
        this.result = result;
    }

    public ReportRequest(String model, String action, List<CarEntity> cars) {
        this.model = model;
        this.action = action;
        this.cars = cars;
    }
}
