/*
 * Declares the Retrofit endpoints for month tickets, feedback, SMS and group messages, passcodes,
 * login, registration and passwords. It also covers user details, balance and recharge, vehicles,
 * recharge, consumption and refund records, invoices, and park areas by city or park. Nearly every
 * method is a form-url-encoded POST whose single field, param, carries a caller-built string
 * holding all arguments. The exception is the user-detail upload, which sends a multipart body
 * instead. Responses are decoded as RespData, wrapping a per-endpoint type where one is declared.
 * Paths are relative to the base URL, and nothing is sent until the returned Call is executed or
 * enqueued.
 */
package sjz.zhht.ipark.android.net.api;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.ConsumeResp;
import sjz.zhht.ipark.android.entity.response.InvoiceRecordResp;
import sjz.zhht.ipark.android.entity.response.InvoiceResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.MonthCarsResp;
import sjz.zhht.ipark.android.entity.response.MonthTicketResp;
import sjz.zhht.ipark.android.entity.response.ParkAreaResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RechargeResp;
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.TicketDetailResp;
import sjz.zhht.ipark.android.entity.response.UserResp;

/**
 * Five methods return raw RespData with no type argument: passcode sending, the user-detail
 * upload, vehicle deletion and both invoice submissions. The compiler therefore gives their
 * callers no typed payload. The upload takes a list of MultipartBody.Part, and Retrofit sends each
 * element as its own part. Each part must already carry its own name and headers, because a Part
 * annotation on MultipartBody.Part values may not name the part. Login, password login and
 * registration all decode to LoginResp. The month-ticket invoiced list reuses MonthTicketResp.
 * Each Call runs once only, so a retry needs clone.
 */
public interface UserApi {

    /**
     * 月票相关接口
     */
    //用户月票记录
    //"api/v1/mt/getMtrList"
    @FormUrlEncoded
    @POST("api/v1/mt/getMtrList")
    Call<RespData<MonthTicketResp>> getMonthTicketList(@Field("param") String params);

    //按名称搜索月票
    //"api/v1/mt/getMtrListByMtrName"
    @FormUrlEncoded
    @POST("api/v1/mt/getMtrListByMtrName")
    Call<RespData<MonthTicketResp>> getMonthTicketListByName(@Field("param") String params);


    //月票详情
    //"api/v1/mt/getMtrDetail"
    @FormUrlEncoded
    @POST("api/v1/mt/getMtrDetail")
    Call<RespData<TicketDetailResp>> getMonthTicketDetail(@Field("param") String params);


    //月票绑定车辆
    //"api/v1/mt/getCarList"
    @FormUrlEncoded
    @POST("api/v1/mt/getCarList")
    Call<RespData<MonthCarsResp>> getMonthCarList(@Field("param") String params);

    //月票支付
    //"api/v1/mt/xy/mtPay"
    @FormUrlEncoded
    @POST("api/v1/mt/xy/mtPay")
    Call<RespData<PayResp>> payMonthTicket(@Field("param") String params);

    /**
     * 消息相关接口
     */
    //获取反馈消息
    //"api/v1/memberAdvise/getAdviseList"
    @FormUrlEncoded
    @POST("api/v1/memberAdvise/getAdviseList")
    Call<RespData<MessageResp>> getMemberAdviseList(@Field("param") String params);

    //查询回复状态
    //"api/v1/memberAdvise/getAdviseStatus"
    @FormUrlEncoded
    @POST("api/v1/memberAdvise/getAdviseStatus")
    Call<RespData<MessageResp>> getMemberAdviseStatus(@Field("param") String params);

    //获取短信型消息
    //"api/v1/sysSmsRecord/getAdviseList"
    @FormUrlEncoded
    @POST("api/v1/sysSmsRecord/getAdviseList")
    Call<RespData<MessageResp>> getSmsRecordList(@Field("param") String params);

    //查询回复状态
    //"api/v1/sysSmsRecord/getAdviseStatus"
    @FormUrlEncoded
    @POST("api/v1/sysSmsRecord/getAdviseStatus")
    Call<RespData<MessageResp>> getSmsRecordStatus(@Field("param") String params);

    //获取用户消息
    //"api/v1/userGroupMessage/getAdviseList"
    @FormUrlEncoded
    @POST("api/v1/userGroupMessage/getAdviseList")
    Call<RespData<MessageResp>> getGroupMessageList(@Field("param") String params);

    //查询回复状态
    //"api/v1/userGroupMessage/getAdviseStatus"
    @FormUrlEncoded
    @POST("api/v1/userGroupMessage/getAdviseStatus")
    Call<RespData<MessageResp>> getGroupMessageStatus(@Field("param") String params);


    /**
     * 其它
     */
    //发送验证码
    @FormUrlEncoded
    @POST("api/v1/passcode/send")
    Call<RespData> sendPasscode(@Field("param") String params);

    //上传用户信息及图片
    @Multipart
    @POST("api/v1/userdetail/uploadUserDetailAndImage")
    Call<RespData> uploadUserDetailWithImage(@Part List<MultipartBody.Part> list);

    /**
     * 用户相关接口
     */
    //验证码登录
    //"api/v1/appUser/login"
    @FormUrlEncoded
    @POST("api/v1/appUser/login")
    Call<RespData<LoginResp>> login(@Field("param") String params);
    // 密码登录
    //"api/v1/appUser/loginPass"
    @FormUrlEncoded
    @POST("api/v1/appUser/loginPass")
    Call<RespData<LoginResp>> loginWithPassword(@Field("param") String params);
    //注册
    //"api/v1/appUser/appuserRegister"
    @FormUrlEncoded
    @POST("api/v1/appUser/appuserRegister")
    Call<RespData<LoginResp>> register(@Field("param") String params);
    //"api/v1/appUser/findPassword"
    @FormUrlEncoded
    @POST("api/v1/appUser/findPassword")
    Call<RespData<BaseResp>> findPassword(@Field("param") String params);

    //"api/v1/appUser/changePwd"
    @FormUrlEncoded
    @POST("api/v1/appUser/changePwd")
    Call<RespData<BaseResp>> changePassword(@Field("param") String params);

    //"api/v1/appUser/changePwdByPasscode"
    @FormUrlEncoded
    @POST("api/v1/appUser/changePwdByPasscode")
    Call<RespData<BaseResp>> changePasswordByPasscode(@Field("param") String params);


    //"api/v1/userdetail/getUserDetail"
    @FormUrlEncoded
    @POST("api/v1/userdetail/getUserDetail")
    Call<RespData<UserResp>> getUserDetail(@Field("param") String params);

    /**
     * 充值相关接口
     */
    //"api/v1/appBalance/getTotal"
    @FormUrlEncoded
    @POST("api/v1/appBalance/getTotal")
    Call<RespData<BaseResp>> getBalanceTotal(@Field("param") String params);

    //"api/v1/recharge/self/sum"
    @FormUrlEncoded
    @POST("api/v1/recharge/self/sum")
    Call<RespData<BaseResp>> getSelfRechargeSum(@Field("param") String params);

    //"api/v1/recharge/xy/submit"
    @FormUrlEncoded
    @POST("api/v1/recharge/xy/submit")
    Call<RespData<PayResp>> submitRecharge(@Field("param") String params);

    /**
     * 车辆相关接口
     */
    //"api/v1/car/getList"
    @FormUrlEncoded
    @POST("api/v1/car/getList")
    Call<RespData<CarResp>> getCarList(@Field("param") String params);

    //"api/v1/car/add"
    @FormUrlEncoded
    @POST("api/v1/car/add")
    Call<RespData<CarResp>> addCar(@Field("param") String params);

    //"api/v1/car/delete"
    @FormUrlEncoded
    @POST("api/v1/car/delete")
    Call<RespData> deleteCar(@Field("param") String params);

    /**
     * 记录相关接口
     */
    //充值记录
    //"api/v1/recharge/getList"
    @FormUrlEncoded
    @POST("api/v1/recharge/getList")
    Call<RespData<RechargeResp>> getRechargeList(@Field("param") String params);

    //"api/v1/order/getListByConsumption"
    //消费记录
    @FormUrlEncoded
    @POST("api/v1/order/getListByConsumption")
    Call<RespData<ConsumeResp>> getConsumeList(@Field("param") String params);

    //退款记录
    //"api/v1/refundRecord/getRefundRecordList"
    @FormUrlEncoded
    @POST("api/v1/refundRecord/getRefundRecordList")
    Call<RespData<RefundResp>> getRefundRecordList(@Field("param") String params);

    /**
     * 发票相关
     */
    //"api/v1/invoice/previouRecord"
    //历史发票
    @FormUrlEncoded
    @POST("api/v1/invoice/previouRecord")
    Call<RespData<InvoiceResp>> getPreviousInvoiceRecord(@Field("param") String params);

    //提交发票
    //"api/v1/invoice/submit"
    @FormUrlEncoded
    @POST("api/v1/invoice/submit")
    Call<RespData> submitInvoice(@Field("param") String params);

    //"api/v1/invoice/submitBuyRecordInvoice"
    @FormUrlEncoded
    @POST("api/v1/invoice/submitBuyRecordInvoice")
    Call<RespData> submitBuyRecordInvoice(@Field("param") String params);

    //发票列表
    //"api/v1/invoice/getList"
    @FormUrlEncoded
    @POST("api/v1/invoice/getList")
    Call<RespData<InvoiceResp>> getInvoiceList(@Field("param") String params);

    //"api/v1/mt/canInvoiceList"
    @FormUrlEncoded
    @POST("api/v1/mt/canInvoiceList")
    Call<RespData<InvoiceResp>> getCanInvoiceList(@Field("param") String params);

    //"api/v1/invoice/getAlreadyList"
    @FormUrlEncoded
    @POST("api/v1/invoice/getAlreadyList")
    Call<RespData<InvoiceRecordResp>> getInvoicedList(@Field("param") String params);

    //"api/v1/mt/getAlreadyList"
    @FormUrlEncoded
    @POST("api/v1/mt/getAlreadyList")
    Call<RespData<MonthTicketResp>> getInvoicedMonthTickets(@Field("param") String params);

    //"api/v1/mt/getListByCity"
    @FormUrlEncoded
    @POST("api/v1/mt/getListByCity")
    Call<RespData<ParkAreaResp>> getParkAreasByCity(@Field("param") String params);

    //"api/v1/mt/getListByPark"
    @FormUrlEncoded
    @POST("api/v1/mt/getListByPark")
    Call<RespData<ParkAreaResp>> getParkAreasByPark(@Field("param") String params);
}
