/*
 * Declares the Retrofit endpoints for map styles and finding parking lots by distance or map area.
 * It also covers charge rules, in-progress, completed and arrears orders, parking records, payment
 * amount, balance payment and pay configuration, refund details and coupons. Every method is a
 * form-url-encoded POST whose only field, param, carries a caller-built string holding all
 * arguments. Paths have no leading slash, so Retrofit appends them to the path of the configured
 * base URL. Responses are decoded as RespData wrapping a per-endpoint type, and nothing is sent
 * until the returned Call is executed or enqueued.
 */
package sjz.zhht.ipark.android.net.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.ChargeRuleResp;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.MapStyleResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.ParksResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.response.RespData;

/**
 * Several endpoints share a response type. The three order lists, the arrears records and both
 * record-detail lookups decode to ParkOrderResp. Balance payment and both pay-configuration calls
 * decode to PayResp. Counts, the payment amount and record deletion decode to BaseResp. Changing
 * one of these types changes the parsing of every endpoint that uses it. The single-order and
 * multiple-order pay configurations are separate paths, so callers pick one by how many orders are
 * being paid. Each returned Call runs once only, so a repeat needs clone.
 */
public interface ParkApi {
    /**
     * 地图相关
     */
    //获取地图配置
    //"api/v1/park/getMapStyles"
    @FormUrlEncoded
    @POST("api/v1/park/getMapStyles")
    Call<RespData<MapStyleResp>> getMapStyles(@Field("param") String params);

    //根据距离统计停车场
    //"api/v1/park/queryByDistanceCountGplus"
    @FormUrlEncoded
    @POST("api/v1/park/queryByDistanceCountGplus")
    Call<RespData<BaseResp>> queryByDistanceCount(@Field("param") String params);

    //根据地图范围查找停车场
    //"api/v1/park/getListByMapGplus"
    @FormUrlEncoded
    @POST("api/v1/park/getListByMapGplus")
    Call<RespData<ParksResp>> getParksByMap(@Field("param") String params);

    /**
     * 计费相关接口
     */
    //停车计费规则
    //"api/v1/park/chargeRule"
    @FormUrlEncoded
    @POST("api/v1/park/chargeRule")
    Call<RespData<ChargeRuleResp>> getChargeRule(@Field("param") String params);

    //欠费订单数量
    //"api/v1/preChargeOrder/arrearsOrderCount"
    @FormUrlEncoded
    @POST("api/v1/preChargeOrder/arrearsOrderCount")
    Call<RespData<BaseResp>> getArrearsOrderCount(@Field("param") String params);

    //进行中的订单
    //"api/v1/preChargeOrder/onHandOrderList"
    @FormUrlEncoded
    @POST("api/v1/preChargeOrder/onHandOrderList")
    Call<RespData<ParkOrderResp>> getOnHandOrders(@Field("param") String params);


    //欠费记录
    //"api/v1/parkRecord/getArrearsRecordsByG"
    @FormUrlEncoded
    @POST("api/v1/parkRecord/getArrearsRecordsByG")
    Call<RespData<ParkOrderResp>> getArrearsRecords(@Field("param") String params);

    //已完成的订单
    //"api/v1/preChargeOrder/completedOrderList"
    @FormUrlEncoded
    @POST("api/v1/preChargeOrder/completedOrderList")
    Call<RespData<ParkOrderResp>> getCompletedOrders(@Field("param") String params);

    //停车记录删除
    //"api/v1/parkRecord/delete"
    @FormUrlEncoded
    @POST("api/v1/parkRecord/delete")
    Call<RespData<BaseResp>> deleteParkRecord(@Field("param") String params);

    //停车记录详情
    //"api/v1/parkRecord/getDetail"
    @FormUrlEncoded
    @POST("api/v1/parkRecord/getDetail")
    Call<RespData<ParkOrderResp>> getParkRecordDetail(@Field("param") String params);

    //"api/v1/parkRecord/getParkRecordDetailByB"
    @FormUrlEncoded
    @POST("api/v1/parkRecord/getParkRecordDetailByB")
    Call<RespData<ParkOrderResp>> getParkRecordDetailByB(@Field("param") String params);

    // 获取订单支付金额
    //"api/v1/order/getPaymentAmount"
    @FormUrlEncoded
    @POST("api/v1/order/getPaymentAmount")
    Call<RespData<BaseResp>> getOrderPaymentAmount(@Field("param") String params);

    // 余额支付
    //"api/v1/order/bPay"
    @FormUrlEncoded
    @POST("api/v1/order/bPay")
    Call<RespData<PayResp>> payBalance(@Field("param") String params);

    //获取单笔支付配置
    //"api/v1/order/xy/singlePayconfig"
    @FormUrlEncoded
    @POST("api/v1/order/xy/singlePayconfig")
    Call<RespData<PayResp>> getSinglePayConfig(@Field("param") String params);

    //获取多笔支付配置
    //"api/v1/order/xy/multiplePayconfig"
    @FormUrlEncoded
    @POST("api/v1/order/xy/multiplePayconfig")
    Call<RespData<PayResp>> getMultiplePayConfig(@Field("param") String params);

    //退款记录详情
    //"api/v1/refundRecord/findRefundRecordDetail"
    @FormUrlEncoded
    @POST("api/v1/refundRecord/findRefundRecordDetail")
    Call<RespData<RefundResp>> getRefundRecordDetail(@Field("param") String params);

    /**
     * 停车优惠券接口
     */
    //订单可用优惠券
    //"api/v1/coupon/orderCoupons"
    @FormUrlEncoded
    @POST("api/v1/coupon/orderCoupons")
    Call<RespData<CouponResp>> getOrderCoupons(@Field("param") String params);

    //领取优惠券
    //"api/v1/coupon/receive"
    @FormUrlEncoded
    @POST("api/v1/coupon/receive")
    Call<RespData<CouponResp>> receiveCoupon(@Field("param") String params);

    //优惠卷数量
    //"api/v1/coupon/getCountByCoupon"
    @FormUrlEncoded
    @POST("api/v1/coupon/getCountByCoupon")
    Call<RespData<BaseResp>> getCountByCoupon(@Field("param") String params);

    //优惠券列表
    //"api/v1/coupon/getCoupons"
    @FormUrlEncoded
    @POST("api/v1/coupon/getCoupons")
    Call<RespData<CouponResp>> getCoupons(@Field("param") String params);
    //过期优惠券
    //"api/v1/coupon/getOverdueCoupons"
    @FormUrlEncoded
    @POST("api/v1/coupon/getOverdueCoupons")
    Call<RespData<CouponResp>> getOverdueCoupons(@Field("param") String params);
}
