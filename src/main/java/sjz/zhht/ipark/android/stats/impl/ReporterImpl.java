/*
 * Turns a ReportRequest into complete ReportParams and hands them to ReportSender. buildParams
 * copies the event fields, fixes the project, city and platform, joins the plate numbers, then
 * adds the cached user identity and device details. All three report methods then send the result
 * in the same way.
 */
package sjz.zhht.ipark.android.stats.impl;

import android.content.Context;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.stats.Reporter;
import sjz.zhht.ipark.android.stats.http.ReportSender;
import sjz.zhht.ipark.android.stats.model.ReportParams;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.AppUtils;

public class ReporterImpl implements Reporter {
    private ReportSender sender;
    private Context context;

    /**
     * Read once in the constructor. Because the provider keeps a single instance, a login or
     * logout that happens afterwards is not reflected in later reports.
     */
    private PlateInfo userInfo;

    public ReporterImpl(Context context) {
        this.context = context;
        this.sender = new ReportSender();
        this.userInfo = SessionStore.getUserInfo(context);
    }

    private ReportParams buildParams(ReportRequest request) {
        ReportParams params = new ReportParams();

        params.model = request.model;
        params.action = request.action;

        params.adsId = request.adsId;
        params.result = request.result;

        params.project = "siparkapp";
        params.city = "sjz";
        params.phoneSys = "android";

        // Every plate is followed by a comma, so plates A and B become "A,B,". With null or empty
        // cars, plateNum is left unassigned here.
        if (request.cars != null && !request.cars.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (CarEntity carEntity : request.cars) {
                buffer.append(carEntity.plateNumber);
                buffer.append(",");
            }

            params.plateNum = buffer.toString();
        }

        // Without stored user info, the id and phone go out as empty strings. UserInfoLoader keeps
        // the user id in phone and the mobile number in plateNo.
        params.userId = userInfo == null ? "" : userInfo.phone;
        params.phoneNum = userInfo == null ? "" : userInfo.plateNo;

        // Device and app details are fetched again on every event, unlike the user info cached at
        // construction.
        params.sysVersion = AppUtils.getSysVersion();
        params.phoneModel = AppUtils.getPhoneModel();
        params.channel = AppUtils.getChannel(IparkApplication.getInstance());
        params.equipmentId = AppUtils.getEquipmentId(IparkApplication.getInstance());

        params.version = AppUtils.getAppVersion(IparkApplication.getInstance());

        return params;
    }

    /**
     * The three report methods differ only by name. The server can tell the events apart solely
     * through the request's model and action.
     */
    @Override
    public void reportClick(ReportRequest request) {
        ReportParams params = buildParams(request);
        sender.send(params);
    }

    @Override
    public void reportExpose(ReportRequest request) {
        ReportParams params = buildParams(request);
        sender.send(params);
    }

    @Override
    public void reportClose(ReportRequest request) {
        ReportParams params = buildParams(request);
        sender.send(params);
    }
}
