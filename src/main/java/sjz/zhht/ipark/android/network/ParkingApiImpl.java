/*
 * Implements ApiService by wrapping each typed request in a JSON envelope and passing that string
 * to one of the injected Retrofit interfaces. encodeRequest and encodePagedRequest build a
 * RequestData holding the payload, the session token, the app version and a fixed source tag, and
 * the paged variant adds pageNum and pageSize. Each public method picks one endpoint, encodes, and
 * returns the Call that Retrofit creates, so the caller decides whether to execute or enqueue it.
 * getInstance creates one shared instance lazily, using the interfaces passed on the first call.
 */
package sjz.zhht.ipark.android.network;

import android.text.TextUtils;

import java.io.File;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.net.api.AdvertApi;
import sjz.zhht.ipark.android.net.api.BaseApi;
import sjz.zhht.ipark.android.net.api.ParkApi;
import sjz.zhht.ipark.android.net.api.UserApi;
import sjz.zhht.ipark.android.entity.request.AddCarRequest;
import sjz.zhht.ipark.android.entity.request.AdvertRequest;
import sjz.zhht.ipark.android.entity.request.BaseRequest;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.request.DeleteCarRequest;
import sjz.zhht.ipark.android.entity.request.DeleteRecordRequest;
import sjz.zhht.ipark.android.entity.request.FeedBackRequest;
import sjz.zhht.ipark.android.entity.request.InnerPayRequest;
import sjz.zhht.ipark.android.entity.request.InvoiceRequest;
import sjz.zhht.ipark.android.entity.request.LimitRequest;
import sjz.zhht.ipark.android.entity.request.MonthTicketRequest;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.request.ParkRequest;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.request.PayTicketRequest;
import sjz.zhht.ipark.android.entity.request.RechargeRequest;
import sjz.zhht.ipark.android.entity.request.RequestData;
import sjz.zhht.ipark.android.entity.request.ResetPwdRequest;
import sjz.zhht.ipark.android.entity.request.TicketAreaRequest;
import sjz.zhht.ipark.android.entity.request.UpUserRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.AdvertResp;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.ChargeRuleResp;
import sjz.zhht.ipark.android.entity.response.ConsumeResp;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.FeedBackResp;
import sjz.zhht.ipark.android.entity.response.InvoiceRecordResp;
import sjz.zhht.ipark.android.entity.response.InvoiceResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.MapStyleResp;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.MonthCarsResp;
import sjz.zhht.ipark.android.entity.response.MonthTicketResp;
import sjz.zhht.ipark.android.entity.response.ParkAreaResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.ParksResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RechargeResp;
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.TicketDetailResp;
import sjz.zhht.ipark.android.entity.response.UpdateResp;
import sjz.zhht.ipark.android.entity.response.UserResp;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.AppLog;
import sjz.zhht.ipark.android.util.AppUtils;

/**
 * Keeps no per-request state: the Gson and the service interfaces are set once in the constructor
 * and reused by every method.
 */
public class ParkingApiImpl implements ApiService
{
    private static ParkingApiImpl instance;
    private Gson gson;

    /**
     * miscService holds the AdvertApi, carService the UserApi and paymentService the ParkApi; each
     * method below routes through exactly one of them.
     */
    private AdvertApi miscService;
    private UserApi carService;
    private ParkApi paymentService;
    private BaseApi userService;

    private ParkingApiImpl(AdvertApi miscService, UserApi carService,
                           ParkApi paymentService, BaseApi userService) {
        this.miscService = miscService;
        this.carService = carService;
        this.paymentService = paymentService;
        this.userService = userService;
        gson = new Gson();
    }

    // Wraps the request with client metadata and serializes it to JSON.
    private String encodeRequest(BaseRequest data) {
        // The token is read from SessionStore on every call and is not cached, so a login or
        // logout affects the next envelope built.
        RequestData requestData = new RequestData();
        requestData.data = data;
        String token = SessionStore.getToken(IparkApplication.getInstance());

        // A null or empty token is sent as an empty string, not as null, which Gson would drop by
        // default; k is therefore always present in the JSON.
        requestData.k = TextUtils.isEmpty(token) ? "" : token;
        requestData.version = AppUtils.getVersionName(IparkApplication.getInstance());
        requestData.source = "android";
        return gson.toJson(requestData);
    }

    /**
     * Builds the same envelope as encodeRequest and adds paging; pageNum is passed through
     * unchanged, so the caller decides which value is the first page.
     */
    private String encodePagedRequest(BaseRequest data, int pageNum) {
        RequestData requestData = new RequestData();
        requestData.data = data;
        String token = SessionStore.getToken(IparkApplication.getInstance());

        requestData.k = TextUtils.isEmpty(token) ? "" : token;
        requestData.version = AppUtils.getVersionName(IparkApplication.getInstance());
        requestData.source = "android";
        // Both paging values are sent as strings: pageIndex 2 gives pageNum "2", and pageSize is
        // always "10", so larger result sets need further page requests.
        requestData.pageNum = "" + pageNum;
        requestData.pageSize = "10";
        return gson.toJson(requestData);
    }

    /**
     * The first call builds the instance; on later calls the service arguments are ignored and
     * every caller gets the instance bound to the first set.
     */
    public static ParkingApiImpl getInstance(AdvertApi miscService, UserApi carService,
                                             ParkApi paymentService, BaseApi userService) {
        if(instance == null) {
            instance = new ParkingApiImpl(miscService, carService, paymentService, userService);
        }
        return instance;
    }

    /**
     * Sends an empty BaseRequest, so the envelope carries only token, version and source; routed
     * to AdvertApi.uploadAppFile.
     */
    @Override
    public Call<RespData<UpdateResp>> checkUpdate() {
        return miscService.uploadAppFile(encodeRequest(new BaseRequest()));
    }

    /**
     * Paged with an empty payload: only pageNum and pageSize select which consume records come
     * back, through UserApi.getConsumeList.
     */
    @Override
    public Call<RespData<ConsumeResp>> getConsumeRecords(int pageIndex) {
        return carService.getConsumeList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<CarResp>> addCar(AddCarRequest request) {
        return carService.addCar(encodeRequest(request));
    }

    @Override
    public Call<RespData<AdvertResp>> getAdverts(AdvertRequest request) {
        return miscService.getLeadPageList(encodeRequest(request));
    }

    /**
     * Routed to ParkApi.receiveCoupon, with the body read as a CouponResp.
     */
    @Override
    public Call<RespData<CouponResp>> queryCoupon(CouponRequest request) {
        return paymentService.receiveCoupon(encodeRequest(request));
    }

    /**
     * Declared as a raw RespData, so the response data has no typed model and callers read only
     * the envelope.
     */
    @Override
    public Call<RespData> deleteCar(DeleteCarRequest request) {
        return carService.deleteCar(encodeRequest(request));
    }

    @Override
    public Call<RespData<BaseResp>> deleteRecord(DeleteRecordRequest request) {
        return paymentService.deleteParkRecord(encodeRequest(request));
    }

    @Override
    public Call<RespData<FeedBackResp>> submitFeedback(FeedBackRequest request) {
        return miscService.saveMemberAdvise(encodeRequest(request));
    }

    /**
     * Routed to ParkApi.getOrderPaymentAmount, with the result read as a plain BaseResp.
     */
    @Override
    public Call<RespData<BaseResp>> innerPay(InnerPayRequest request) {
        return paymentService.getOrderPaymentAmount(encodeRequest(request));
    }

    @Override
    public Call<RespData> applyParkingInvoice(InvoiceRequest request) {
        return carService.submitInvoice(encodeRequest(request));
    }

    @Override
    public Call<RespData<BaseResp>> getLimit(LimitRequest request) {
        return miscService.getVehicleLimit(encodeRequest(request));
    }

    @Override
    public Call<RespData<TicketDetailResp>> getTicketDetail(MonthTicketRequest request) {
        return carService.getMonthTicketDetail(encodeRequest(request));
    }

    /**
     * Paged; the request's own fields travel inside data, and pageNum and pageSize sit beside it
     * in the envelope.
     */
    @Override
    public Call<RespData<MonthTicketResp>> getMonthTickets(MonthTicketRequest request, int pageIndex) {
        return carService.getMonthTicketList(encodePagedRequest(request, pageIndex));
    }

    @Override
    public Call<RespData<ParkOrderResp>> getOrderDetail(OrderDetailRequest request) {
        return paymentService.getParkRecordDetail(encodeRequest(request));
    }

    @Override
    public Call<RespData<BaseResp>> getParkInfo(ParkRequest request) {
        return paymentService.queryByDistanceCount(encodeRequest(request));
    }

    @Override
    public Call<RespData> sendPassCode(PassCodeRequest request) {
        return carService.sendPasscode(encodeRequest(request));
    }

    /**
     * Goes through UserApi.submitRecharge, while payOrder, paySingleArrear and payArrears send the
     * same PayRequest type to ParkApi endpoints.
     */
    @Override
    public Call<RespData<PayResp>> pay(PayRequest request) {
        return carService.submitRecharge(encodeRequest(request));
    }

    @Override
    public Call<RespData<PayResp>> submitPayTicket(PayTicketRequest request) {
        return carService.payMonthTicket(encodeRequest(request));
    }

    @Override
    public Call<RespData<RechargeResp>> getRechargeRecords(RechargeRequest request, int pageIndex) {
        return carService.getRechargeList(encodePagedRequest(request, pageIndex));
    }

    @Override
    public Call<RespData<BaseResp>> resetPwd(ResetPwdRequest request) {
        return carService.changePassword(encodeRequest(request));
    }

    /**
     * getParksByCity and getParkAreas both send a paged TicketAreaRequest and read ParkAreaResp,
     * through different UserApi endpoints.
     */
    @Override
    public Call<RespData<ParkAreaResp>> getParksByCity(TicketAreaRequest request, int pageIndex) {
        return carService.getParkAreasByCity(encodePagedRequest(request, pageIndex));
    }

    /**
     * Unlike every other method here, this one sends multipart form data rather than a single
     * encoded string.
     */
    @Override
    public Call<RespData> updateUserInfo(UpUserRequest request, String filePath) {

        // FORM makes the body multipart/form-data, so each part is a named form field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The JSON envelope is sent as a text field named param, the same string the other methods
        // pass directly.
        builder.addFormDataPart("param", encodeRequest(request));

        // A null or empty path sends only param; otherwise an imgFile part is added after it.
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The body is backed by the file, so OkHttp reads it only when the request is written;
            // a missing file then fails the Call instead of throwing here.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The upload keeps only the last path segment as its filename, so /sdcard/a/face.jpg
            // is sent as face.jpg.
            builder.addFormDataPart("imgFile", file.getName(), requestBody);
        }

        // Only the list of parts is passed on, so the interface method receives the param part and
        // the optional imgFile part.
        return carService.uploadUserDetailWithImage(builder.build().parts());
    }

    @Override
    public Call<RespData<BaseResp>> getVerifyCode(VerifyOrCodeLoginRequest request) {
        return miscService.getVerifyCode(encodeRequest(request));
    }

    /**
     * Takes no arguments: the token in the envelope identifies the user, and the data payload is
     * an empty BaseRequest.
     */
    @Override
    public Call<RespData<UserResp>> fetchUserInfo() {
        return carService.getUserDetail(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<RefundResp>> getRefundRecords(int pageIndex) {
        return carService.getRefundRecordList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<AdvertResp>> getBanners(AdvertRequest request) {
        // getAdverts, getBanners, getPopupAds and getAdvert all send an AdvertRequest and read
        // AdvertResp, each through a different AdvertApi endpoint.
        return miscService.getDynamicImageList(encodeRequest(request));
    }

    @Override
    public Call<RespData> applyBuyInvoice(InvoiceRequest request) {
        return carService.submitBuyRecordInvoice(encodeRequest(request));
    }

    @Override
    public Call<RespData<MonthCarsResp>> getMonthCars(MonthTicketRequest request) {
        return carService.getMonthCarList(encodeRequest(request));
    }

    @Override
    public Call<RespData<MonthTicketResp>> searchMonthTickets(MonthTicketRequest request, int pageIndex) {
        return carService.getMonthTicketListByName(encodePagedRequest(request, pageIndex));
    }

    /**
     * Shares its request and response types with getOrderDetail, but targets
     * ParkApi.getParkRecordDetailByB.
     */
    @Override
    public Call<RespData<ParkOrderResp>> getOrderRecord(OrderDetailRequest request) {
        return paymentService.getParkRecordDetailByB(encodeRequest(request));
    }

    @Override
    public Call<RespData<ParksResp>> getParks(ParkRequest request) {
        return paymentService.getParksByMap(encodeRequest(request));
    }

    @Override
    public Call<RespData<PayResp>> payOrder(PayRequest request) {
        return paymentService.payBalance(encodeRequest(request));
    }

    @Override
    public Call<RespData<ParkAreaResp>> getParkAreas(TicketAreaRequest request, int pageIndex) {
        return carService.getParkAreasByPark(encodePagedRequest(request, pageIndex));
    }

    /**
     * codeLogin, passwordLogin and register all send a VerifyOrCodeLoginRequest and read a
     * LoginResp, each through a different UserApi endpoint.
     */
    @Override
    public Call<RespData<LoginResp>> codeLogin(VerifyOrCodeLoginRequest request) {
        return carService.login(encodeRequest(request));
    }

    @Override
    public Call<RespData<BaseResp>> fetchBalance() {
        return carService.getBalanceTotal(encodeRequest(new BaseRequest()));
    }

    /**
     * fetchParkInvoices, fetchTicketInvoices and getInvoiceRecords are all paged with an empty
     * payload and differ only in the UserApi endpoint and response type.
     */
    @Override
    public Call<RespData<InvoiceResp>> fetchParkInvoices(int pageIndex) {
        return carService.getInvoiceList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<AdvertResp>> getPopupAds(AdvertRequest request) {
        return miscService.getAdvertisList(encodeRequest(request));
    }

    @Override
    public Call<RespData<RefundResp>> getRefundDetail(OrderDetailRequest request) {
        return paymentService.getRefundRecordDetail(encodeRequest(request));
    }

    @Override
    public Call<RespData<ChargeRuleResp>> getChargeRule(ParkRequest request) {
        return paymentService.getChargeRule(encodeRequest(request));
    }

    /**
     * A single PayRequest goes to getSinglePayConfig here, while payArrears sends the same type to
     * getMultiplePayConfig.
     */
    @Override
    public Call<RespData<PayResp>> paySingleArrear(PayRequest request) {
        return paymentService.getSinglePayConfig(encodeRequest(request));
    }

    @Override
    public Call<RespData<LoginResp>> passwordLogin(VerifyOrCodeLoginRequest request) {
        return carService.loginWithPassword(encodeRequest(request));
    }

    /**
     * Sends an empty payload and reads the value from a BaseResp returned by
     * UserApi.getSelfRechargeSum.
     */
    @Override
    public Call<RespData<BaseResp>> getMinMoney() {
        return carService.getSelfRechargeSum(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<InvoiceResp>> fetchTicketInvoices(int pageIndex) {
        return carService.getCanInvoiceList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<AdvertResp>> getAdvert(AdvertRequest request) {
        return miscService.queryPaySuccessOpertation(encodeRequest(request));
    }

    @Override
    public Call<RespData<CouponResp>> getOrderCoupons(OrderDetailRequest request) {
        return paymentService.getOrderCoupons(encodeRequest(request));
    }

    @Override
    public Call<RespData<PayResp>> payArrears(PayRequest request) {
        return paymentService.getMultiplePayConfig(encodeRequest(request));
    }

    @Override
    public Call<RespData<LoginResp>> register(VerifyOrCodeLoginRequest request) {
        return carService.register(encodeRequest(request));
    }

    @Override
    public Call<RespData<CarResp>> getCarList() {
        return carService.getCarList(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<InvoiceRecordResp>> getInvoiceRecords(int pageIndex) {
        return carService.getInvoicedList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    /**
     * resetPwd, resetPassword and resetPwdByPassCode map to changePassword, findPassword and
     * changePasswordByPasscode; only resetPwd takes a ResetPwdRequest.
     */
    @Override
    public Call<RespData<BaseResp>> resetPassword(VerifyOrCodeLoginRequest request) {
        return carService.findPassword(encodeRequest(request));
    }

    @Override
    public Call<RespData<MapStyleResp>> getMapStyle() {
        return paymentService.getMapStyles(encodeRequest(new BaseRequest()));
    }

    /**
     * This overload takes no request and sends an empty payload to getInvoicedMonthTickets, an
     * endpoint different from the two-argument getMonthTickets.
     */
    @Override
    public Call<RespData<MonthTicketResp>> getMonthTickets(int pageIndex) {
        return carService.getInvoicedMonthTickets(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<BaseResp>> resetPwdByPassCode(VerifyOrCodeLoginRequest request) {
        return carService.changePasswordByPasscode(encodeRequest(request));
    }

    @Override
    public Call<RespData<InvoiceResp>> getLastInvoice() {
        return carService.getPreviousInvoiceRecord(encodeRequest(new BaseRequest()));
    }

    /**
     * The message methods come in pairs: a paged list call and a getLatest call that sends no
     * paging to the matching status endpoint.
     */
    @Override
    public Call<RespData<MessageResp>> getServiceMessages(int pageIndex) {
        return carService.getMemberAdviseList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<MessageResp>> getLatestServiceMessage() {
        return carService.getMemberAdviseStatus(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<MessageResp>> getSystemMessages(int pageIndex) {
        return carService.getSmsRecordList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<MessageResp>> getLatestSystemMessage() {
        return carService.getSmsRecordStatus(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<MessageResp>> getNoticeMessages(int pageIndex) {
        return carService.getGroupMessageList(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<MessageResp>> getLatestNoticeMessage() {
        return carService.getGroupMessageStatus(encodeRequest(new BaseRequest()));
    }

    /**
     * The order lists for in-progress, unpaid and finished orders all read ParkOrderResp from
     * ParkApi with an empty paged payload.
     */
    @Override
    public Call<RespData<ParkOrderResp>> getOrderingList(int pageIndex) {
        return paymentService.getOnHandOrders(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<BaseResp>> getArrearsInfo() {
        // Returns a BaseResp, so any count arrives in the generic response model and not in a
        // list.
        return paymentService.getArrearsOrderCount(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<ParkOrderResp>> getUnpaidOrders(int pageIndex) {
        return paymentService.getArrearsRecords(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<BaseResp>> getCouponTotal() {
        return paymentService.getCountByCoupon(encodeRequest(new BaseRequest()));
    }

    @Override
    public Call<RespData<ParkOrderResp>> getFinishedOrders(int pageIndex) {
        return paymentService.getCompletedOrders(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    /**
     * getCoupons and getInvalidCoupons differ only in the ParkApi endpoint; both read a paged
     * CouponResp.
     */
    @Override
    public Call<RespData<CouponResp>> getCoupons(int pageIndex) {
        return paymentService.getCoupons(encodePagedRequest(new BaseRequest(), pageIndex));
    }

    @Override
    public Call<RespData<CouponResp>> getInvalidCoupons(int pageIndex) {
        return paymentService.getOverdueCoupons(encodePagedRequest(new BaseRequest(), pageIndex));
    }
}
