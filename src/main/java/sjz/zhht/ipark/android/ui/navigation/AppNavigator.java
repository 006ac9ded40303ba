/*
 * Gathers the app's page launches in static methods. Most of them build an ARouter path under
 * /AIpark/, attach any Serializable argument under a fixed extra key, and call navigation(). A few
 * start a page for a result from a given Activity, and two hand the work to system apps through
 * plain Intents. Nothing is stored between calls, so each method stands alone. The only coupling
 * is that each path and extra key must match what the receiving page is registered under and
 * reads.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.ui.model.OptionItem;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.model.VerifyInfo;

public class AppNavigator {

    /**
     * With no Activity passed, ARouter launches with its default context, and methods of this
     * shape give the caller no result back.
     */
    public static void openMain() {
        ARouter.getInstance().build("/AIpark/MainActivity").navigation();
    }

    public static void openLogin() {
        ARouter.getInstance().build("/AIpark/LoginActivity").navigation();
    }

    public static void openSettings() {
        ARouter.getInstance().build("/AIpark/SettingActivity").navigation();
    }

    public static void openFeedback() {
        ARouter.getInstance().build("/AIpark/FeedBackActivity").navigation();
    }

    public static void openAboutUs() {
        ARouter.getInstance().build("/AIpark/AboutUsActivity").navigation();
    }

    public static void openGuide() {
        ARouter.getInstance().build("/AIpark/GuideActivity").navigation();
    }

    /**
     * Starts the message page for a result through the given Activity, so that Activity's
     * onActivityResult sees request code 10 when the page finishes.
     */
    public static void openMessage(Activity activity) {
        ARouter.getInstance().build("/AIpark/MessageActivity").navigation(activity, 10);
    }

    /**
     * The order travels as a Serializable extra named orderVo. The pay, success, refund and detail
     * pages share that key, so one OrderPayInfo can be handed from page to page unchanged.
     */
    public static void openParkOrder(OrderPayInfo vo) {
        ARouter.getInstance().build("/AIpark/ParkOrderActivity").withSerializable("orderVo", vo).navigation();
    }

    public static void openPayOrder(OrderPayInfo vo) {
        ARouter.getInstance().build("/AIpark/PayOrderActivity").withSerializable("orderVo", vo).navigation();
    }

    /**
     * Opened for a result with request code 100. openParkSearch uses the same code, so a caller
     * that opens both must tell the replies apart some other way, such as by the result data.
     */
    public static void openCouponChoose(Activity activity, OrderDetailRequest request) {
        ARouter.getInstance().build("/AIpark/CouponChooseActivity").withSerializable("request", request).navigation(activity, 100);
    }

    public static void openPaySuccess(OrderPayInfo vo) {
        ARouter.getInstance().build("/AIpark/PaySuccessActivity").withSerializable("orderVo", vo).navigation();
    }

    public static void openParkSearch(Activity activity, MessageInput vo) {
        ARouter.getInstance().build("/AIpark/ParkSearchActivity").withSerializable("searchVo", vo).navigation(activity, 100);
    }

    public static void openEditUser() {
        ARouter.getInstance().build("/AIpark/EditUserActivity").navigation();
    }

    public static void openMyCar() {
        ARouter.getInstance().build("/AIpark/MyCarActivity").navigation();
    }

    /**
     * Uses the same orderVo key as the other order pages.
     */
    public static void openRefundDetail(OrderPayInfo vo) {
        ARouter.getInstance().build("/AIpark/RefundDetailActivity").withSerializable("orderVo", vo).navigation();
    }

    public static void openAddCar(CarListVo vo) {
        ARouter.getInstance().build("/AIpark/AddCarActivity").withSerializable("carTypeVo", vo).navigation();
    }

    public static void openAddCarError() {
        ARouter.getInstance().build("/AIpark/AddCarErrorActivity").navigation();
    }

    public static void openMyWallet() {
        ARouter.getInstance().build("/AIpark/MyWalletActivity").navigation();
    }

    public static void openMyBalance() {
        ARouter.getInstance().build("/AIpark/MyBalanceActivity").navigation();
    }

    public static void openTrade() {
        ARouter.getInstance().build("/AIpark/TradeActivity").navigation();
    }

    public static void openSystemMsg() {
        ARouter.getInstance().build("/AIpark/SystemMsgActivity").navigation();
    }

    public static void openServiceMsg() {
        ARouter.getInstance().build("/AIpark/ServiceMsgActivity").navigation();
    }

    public static void openNoticeMsg() {
        ARouter.getInstance().build("/AIpark/NoticeMsgActivity").navigation();
    }

    public static void openParkHelp() {
        ARouter.getInstance().build("/AIpark/ParkHelpActivity").navigation();
    }

    public static void openOrderDetail(OrderPayInfo vo) {
        ARouter.getInstance().build("/AIpark/OrderDetailActivity").withSerializable("orderVo", vo).navigation();
    }

    public static void openCoupon() {
        ARouter.getInstance().build("/AIpark/CouponActivity").navigation();
    }

    public static void openInvalidCoupon() {
        ARouter.getInstance().build("/AIpark/CouponInvaildActivity").navigation();
    }

    public static void openInvoice() {
        ARouter.getInstance().build("/AIpark/InvoiceActivity").navigation();
    }

    public static void openParkInvoice() {
        ARouter.getInstance().build("/AIpark/ParkInvoiceActivity").navigation();
    }

    /**
     * Unlike the other result launches, the request code comes from the caller, so one Activity
     * can open this page for several purposes and route each reply by its code.
     */
    public static void openInvoiceMore(Activity activity, InvoiceInfo vo, int code) {
        ARouter.getInstance().build("/AIpark/InvoiceMoreActivity").withSerializable("invoiceInfoVo", vo).navigation(activity, code);
    }

    public static void openTicketInvoice() {
        ARouter.getInstance().build("/AIpark/TicketInvoiceActivity").navigation();
    }

    public static void openInvoiceSubmit(InvoiceInfo2 vo) {
        ARouter.getInstance().build("/AIpark/InvoiceSubmitActivity").withSerializable("invoiceVo", vo).navigation();
    }
    public static void openInvoiceRecord() {
        ARouter.getInstance().build("/AIpark/InvoiceRecordActivity").navigation();
    }

    public static void openSubmitSuccess() {
        ARouter.getInstance().build("/AIpark/SubmitSuccessActivity").navigation();
    }

    public static void openAMapNavi(MapNaviParams params) {
        ARouter.getInstance().build("/AIpark/AMapNaviActivity").withSerializable("mapNaviVo", params).navigation();
    }

    /**
     * Carries two extras, the navigation parameters and the park itself. MapMarkerManager writes
     * the park's end coordinates into mapNaviVo before calling this.
     */
    public static void openParkDetail(MapNaviParams params, ParkEntity vo) {
        ARouter.getInstance().build("/AIpark/ParkDetailActivity").withSerializable("mapNaviVo", params).withSerializable("parkEntityVo", vo).navigation();
    }

    /**
     * Both registration steps use the registerVo key, so the ShareInfo from step one can be passed
     * on to step two as it is.
     */
    public static void openRegisterStep1(ShareInfo vo) {
        ARouter.getInstance().build("/AIpark/RegisterOrForget1Activity").withSerializable("registerVo", vo).navigation();
    }

    public static void openRegisterStep2(ShareInfo vo) {
        ARouter.getInstance().build("/AIpark/RegisterOrForget2Activity").withSerializable("registerVo", vo).navigation();
    }

    public static void openResetPwd(VerifyInfo vo) {
        ARouter.getInstance().build("/AIpark/ResetPwdActivity").withSerializable("resetPwdVo", vo).navigation();
    }

    public static void openProtocol(SelectItem vo) {
        ARouter.getInstance().build("/AIpark/ProtocolActivity").withSerializable("pageTypeVo", vo).navigation();
    }

    public static void installApk(Context context, File apk) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context without this flag throws.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        // The authority string must equal the one declared for a FileProvider in the manifest, and
        // the file must lie under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //  provider authorities
            uri = FileProvider.getUriForFile(context, "sjz.zhht.ipark.android.provider", apk);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The package-archive MIME type is what routes the intent to the installer. setDataAndType
        // is used because calling setData and setType separately clears the other value.
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and leaves the user to place the
     * call, so no CALL_PHONE permission is needed. The number is appended after tel: exactly as
     * given.
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * The chosen ticket option travels under the monthTicketVo key.
     */
    public static void openPayTicket(ChoiceItem vo) {
        ARouter.getInstance().build("/AIpark/PayTicketActivity").withSerializable("monthTicketVo", vo).navigation();
    }

    public static void openMyMonthTicket() {
        ARouter.getInstance().build("/AIpark/MyMonthTicketActivity").navigation();
    }

    public static void openMonthTicket() {
        ARouter.getInstance().build("/AIpark/MonthTicketActivity").navigation();
    }

    public static void openSpecialTicket() {
        ARouter.getInstance().build("/AIpark/SpecialTicketActivity").navigation();
    }

    public static void openParkTicket() {
        ARouter.getInstance().build("/AIpark/ParkTicketActivity").navigation();
    }

    public static void openAreaTicket() {
        ARouter.getInstance().build("/AIpark/AreaTicketActivity").navigation();
    }

    /**
     * The selected area option travels under the ticketAreaVo key.
     */
    public static void openParkArea(OptionItem vo) {
        ARouter.getInstance().build("/AIpark/ParkAreaActivity").withSerializable("ticketAreaVo", vo).navigation();
    }

    public static void openTicketPaySuccess() {
        ARouter.getInstance().build("/AIpark/TicketPaySuccessActivity").navigation();
    }

    /**
     * The AdvertLink travels under the webViewVo key.
     */
    public static void openWebView(AdvertLink vo) {
        ARouter.getInstance().build("/AIpark/WebViewActivity").withSerializable("webViewVo", vo).navigation();
    }
}
