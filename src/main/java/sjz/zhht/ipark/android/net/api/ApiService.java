/*
 * Declares the app's server calls as Retrofit Calls, each answering a RespData envelope, typed
 * with a response class where one is given and raw where not. A caller builds the request object,
 * gets the Call, and executes or enqueues it; with an ApiCallback, an envelope whose code is not 0
 * goes to onError. Paged lists take an int pageIndex, either alone or after a request object. The
 * interface sets no order between the calls.
 */
package sjz.zhht.ipark.android.net.api;

import retrofit2.Call;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.request.AddCarRequest;
import sjz.zhht.ipark.android.entity.request.AdvertRequest;
import sjz.zhht.ipark.android.entity.response.AdvertResp;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.ChargeRuleResp;
import sjz.zhht.ipark.android.entity.response.ConsumeResp;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.request.DeleteCarRequest;
import sjz.zhht.ipark.android.entity.request.DeleteRecordRequest;
import sjz.zhht.ipark.android.entity.request.FeedBackRequest;
import sjz.zhht.ipark.android.entity.response.FeedBackResp;
import sjz.zhht.ipark.android.entity.request.InnerPayRequest;
import sjz.zhht.ipark.android.entity.response.InvoiceRecordResp;
import sjz.zhht.ipark.android.entity.request.InvoiceRequest;
import sjz.zhht.ipark.android.entity.response.InvoiceResp;
import sjz.zhht.ipark.android.entity.request.LimitRequest;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.MapStyleResp;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.MonthCarsResp;
import sjz.zhht.ipark.android.entity.request.MonthTicketRequest;
import sjz.zhht.ipark.android.entity.response.MonthTicketResp;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.ParkAreaResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.request.ParkRequest;
import sjz.zhht.ipark.android.entity.response.ParksResp;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.request.PayTicketRequest;
import sjz.zhht.ipark.android.entity.request.RechargeRequest;
import sjz.zhht.ipark.android.entity.response.RechargeResp;
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.request.ResetPwdRequest;
import sjz.zhht.ipark.android.entity.request.TicketAreaRequest;
import sjz.zhht.ipark.android.entity.response.TicketDetailResp;
import sjz.zhht.ipark.android.entity.request.UpUserRequest;
import sjz.zhht.ipark.android.entity.response.UpdateResp;
import sjz.zhht.ipark.android.entity.response.UserResp;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;

/**
 * Every server call of the app. Implemented by network.ParkingApiImpl, which wraps each request
 * in the envelope the server reads.
 */
public interface ApiService {

    /**
     * There is no argument, so any parameters are added by the implementation, not by the caller.
     */
    Call<RespData<UpdateResp>> checkUpdate();

    Call<RespData<ConsumeResp>> getConsumeRecords(int pageIndex);

    Call<RespData<CarResp>> addCar(AddCarRequest request);

    Call<RespData<AdvertResp>> getAdverts(AdvertRequest request);

    Call<RespData<CouponResp>> queryCoupon(CouponRequest request);

    /**
     * A raw RespData has no typed payload, so the caller can read only the envelope, such as the
     * code and msg that ApiCallback checks.
     */
    Call<RespData> deleteCar(DeleteCarRequest request);

    Call<RespData<BaseResp>> deleteRecord(DeleteRecordRequest request);

    Call<RespData<FeedBackResp>> submitFeedback(FeedBackRequest request);

    Call<RespData<BaseResp>> innerPay(InnerPayRequest request);

    /**
     * Also returns raw RespData and shares InvoiceRequest with applyBuyInvoice.
     */
    Call<RespData> applyParkingInvoice(InvoiceRequest request);

    Call<RespData<BaseResp>> getLimit(LimitRequest request);

    /**
     * MonthTicketRequest serves getTicketDetail, getMonthTickets, getMonthCars and
     * searchMonthTickets, which give three different answer types.
     */
    Call<RespData<TicketDetailResp>> getTicketDetail(MonthTicketRequest request);

    /**
     * This is overloaded with getMonthTickets(int) below, and Java picks by argument list: passing
     * a MonthTicketRequest with the index selects this one.
     */
    Call<RespData<MonthTicketResp>> getMonthTickets(MonthTicketRequest request, int pageIndex);

    Call<RespData<ParkOrderResp>> getOrderDetail(OrderDetailRequest request);

    Call<RespData<BaseResp>> getParkInfo(ParkRequest request);

    Call<RespData> sendPassCode(PassCodeRequest request);

    /**
     * pay, payOrder, paySingleArrear and payArrears take a PayRequest; submitPayTicket takes a
     * PayTicketRequest. All five answer PayResp.
     */
    Call<RespData<PayResp>> pay(PayRequest request);

    Call<RespData<PayResp>> submitPayTicket(PayTicketRequest request);

    Call<RespData<RechargeResp>> getRechargeRecords(RechargeRequest request, int pageIndex);

    /**
     * resetPwd takes its own ResetPwdRequest, unlike resetPassword and resetPwdByPassCode, which
     * take VerifyOrCodeLoginRequest.
     */
    Call<RespData<BaseResp>> resetPwd(ResetPwdRequest request);

    Call<RespData<ParkAreaResp>> getParksByCity(TicketAreaRequest request, int pageIndex);

    /**
     * This is the only call with a plain String path beside its request, and its answer is raw
     * RespData.
     */
    Call<RespData> updateUserInfo(UpUserRequest request, String filePath);

    /**
     * VerifyOrCodeLoginRequest is shared by six calls: codeLogin, passwordLogin and register
     * answer LoginResp, and the other three answer BaseResp.
     */
    Call<RespData<BaseResp>> getVerifyCode(VerifyOrCodeLoginRequest request);

    Call<RespData<UserResp>> fetchUserInfo();

    Call<RespData<RefundResp>> getRefundRecords(int pageIndex);

    /**
     * getAdverts, getBanners, getPopupAds and getAdvert all take AdvertRequest and answer
     * AdvertResp.
     */
    Call<RespData<AdvertResp>> getBanners(AdvertRequest request);

    Call<RespData> applyBuyInvoice(InvoiceRequest request);

    Call<RespData<MonthCarsResp>> getMonthCars(MonthTicketRequest request);

    Call<RespData<MonthTicketResp>> searchMonthTickets(MonthTicketRequest request, int pageIndex);

    Call<RespData<ParkOrderResp>> getOrderRecord(OrderDetailRequest request);

    /**
     * ParkRequest serves getParkInfo, getParks and getChargeRule, each with a different answer
     * type.
     */
    Call<RespData<ParksResp>> getParks(ParkRequest request);

    Call<RespData<PayResp>> payOrder(PayRequest request);

    Call<RespData<ParkAreaResp>> getParkAreas(TicketAreaRequest request, int pageIndex);

    Call<RespData<LoginResp>> codeLogin(VerifyOrCodeLoginRequest request);

    /**
     * fetchBalance, getMinMoney, getArrearsInfo and getCouponTotal take no argument and answer the
     * general BaseResp.
     */
    Call<RespData<BaseResp>> fetchBalance();

    Call<RespData<InvoiceResp>> fetchParkInvoices(int pageIndex);

    Call<RespData<AdvertResp>> getPopupAds(AdvertRequest request);

    Call<RespData<RefundResp>> getRefundDetail(OrderDetailRequest request);

    Call<RespData<ChargeRuleResp>> getChargeRule(ParkRequest request);

    Call<RespData<PayResp>> paySingleArrear(PayRequest request);

    Call<RespData<LoginResp>> passwordLogin(VerifyOrCodeLoginRequest request);

    Call<RespData<BaseResp>> getMinMoney();

    Call<RespData<InvoiceResp>> fetchTicketInvoices(int pageIndex);

    Call<RespData<AdvertResp>> getAdvert(AdvertRequest request);

    Call<RespData<CouponResp>> getOrderCoupons(OrderDetailRequest request);

    Call<RespData<PayResp>> payArrears(PayRequest request);

    Call<RespData<LoginResp>> register(VerifyOrCodeLoginRequest request);

    Call<RespData<CarResp>> getCarList();

    Call<RespData<InvoiceRecordResp>> getInvoiceRecords(int pageIndex);

    Call<RespData<BaseResp>> resetPassword(VerifyOrCodeLoginRequest request);

    Call<RespData<MapStyleResp>> getMapStyle();

    Call<RespData<MonthTicketResp>> getMonthTickets(int pageIndex);

    Call<RespData<BaseResp>> resetPwdByPassCode(VerifyOrCodeLoginRequest request);

    Call<RespData<InvoiceResp>> getLastInvoice();

    /**
     * Messages come in three kinds, each with a paged list call and a no-argument call for its
     * latest entry, all answering MessageResp.
     */
    Call<RespData<MessageResp>> getServiceMessages(int pageIndex);

    Call<RespData<MessageResp>> getLatestServiceMessage();

    Call<RespData<MessageResp>> getSystemMessages(int pageIndex);

    Call<RespData<MessageResp>> getLatestSystemMessage();

    Call<RespData<MessageResp>> getNoticeMessages(int pageIndex);

    Call<RespData<MessageResp>> getLatestNoticeMessage();

    /**
     * getOrderingList, getUnpaidOrders and getFinishedOrders take only a page index and answer
     * ParkOrderResp, as do getOrderDetail and getOrderRecord, which take an OrderDetailRequest
     * instead.
     */
    Call<RespData<ParkOrderResp>> getOrderingList(int pageIndex);

    Call<RespData<BaseResp>> getArrearsInfo();

    Call<RespData<ParkOrderResp>> getUnpaidOrders(int pageIndex);

    Call<RespData<BaseResp>> getCouponTotal();

    Call<RespData<ParkOrderResp>> getFinishedOrders(int pageIndex);

    /**
     * getCoupons and getInvalidCoupons are paged by index; queryCoupon and getOrderCoupons take
     * request objects. All four answer CouponResp.
     */
    Call<RespData<CouponResp>> getCoupons(int pageIndex);

    Call<RespData<CouponResp>> getInvalidCoupons(int pageIndex);
}
