/*
 * Declares the Retrofit endpoint set for launch-page, icon, list and post-payment adverts, plus
 * user feedback, app update, vehicle-limit checks and verification codes. Each method maps to a
 * relative POST path that is resolved against the base URL of whichever Retrofit instance creates
 * the interface. Every request is form-url-encoded with one field named param, so callers must
 * first pack all arguments into a single string. Each returned Call stays idle until the caller
 * runs execute or enqueue, and its body is decoded as RespData wrapping the named response type.
 */
package sjz.zhht.ipark.android.net.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import sjz.zhht.ipark.android.entity.response.AdvertResp;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.FeedBackResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.UpdateResp;

/**
 * Carries no state, so one proxy from Retrofit.create can serve every caller. A Call object can be
 * run only once; a retry needs clone. The three advert queries and the payment-popup query all
 * decode to the same AdvertResp type.
 */
public interface AdvertApi {
    /**
     * 广告相关接口
     */
    //启动广告页
    //"api/v1/opertationsActivity/getLeadPageList"
    @FormUrlEncoded
    @POST("api/v1/opertationsActivity/getLeadPageList")
    Call<RespData<AdvertResp>> getLeadPageList(@Field("param") String params);

    //动态图标（icon）
    //"api/v1/opertationsActivity/getDynamicImageList"
    @FormUrlEncoded
    @POST("api/v1/opertationsActivity/getDynamicImageList")
    Call<RespData<AdvertResp>> getDynamicImageList(@Field("param") String params);

    //广告列表
    //"api/v1/opertationsActivity/getAdvertisList"
    @FormUrlEncoded
    @POST("api/v1/opertationsActivity/getAdvertisList")
    Call<RespData<AdvertResp>> getAdvertisList(@Field("param") String params);

    //弹窗广告
    //"api/v1/opertationsActivity/queryPaySuccessOpertation"
    @FormUrlEncoded
    @POST("api/v1/opertationsActivity/queryPaySuccessOpertation")
    Call<RespData<AdvertResp>> queryPaySuccessOpertation(@Field("param") String params);

    /**
     * 用户反馈
     */
    //"api/v1/memberAdvise/save"
    @FormUrlEncoded
    @POST("api/v1/memberAdvise/save")
    Call<RespData<FeedBackResp>> saveMemberAdvise(@Field("param") String params);

    /**
     * app 更新
     */
    //"api/v1/appUpload/upload"
    @FormUrlEncoded
    @POST("api/v1/appUpload/upload")
    Call<RespData<UpdateResp>> uploadAppFile(@Field("param") String params);

    //判断车牌是否被限制
    //"api/v1/vehicle/getLimit"
    @FormUrlEncoded
    @POST("api/v1/vehicle/getLimit")
    Call<RespData<BaseResp>> getVehicleLimit(@Field("param") String params);

    //获取验证码
    //"api/v1/verify/getVerifyCode"
    @FormUrlEncoded
    @POST("api/v1/verify/getVerifyCode")
    Call<RespData<BaseResp>> getVerifyCode(@Field("param") String params);
}
