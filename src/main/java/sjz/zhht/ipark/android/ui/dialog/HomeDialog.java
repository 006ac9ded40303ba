/*
 * Shows the home-page advert popup: a rotating banner of AdvertEntity images with a row of dot
 * indicators and a close button. showAdverts loads the list into the banner, wires the click and
 * page-change listeners, builds one dot per advert, then shows the dialog and starts rotation. A
 * click on an advert whose functionType is 5 is deferred through PendingAction and then asks the
 * server for a coupon count before opening a web view. Other adverts open a web view right away,
 * after their href is adjusted. currentIndex and indicators are shared by showAdverts, the page
 * listener and updateIndicator.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.util.DensityUtil;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StringUtils;

/**
 * 首页广告弹框
 */

public class HomeDialog {

    /**
     * The banner's images are AdvertEntity objects rather than URLs, and the image loader set in
     * initDialog casts them back.
     */
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.ll_contain)
    LinearLayout llContain;

    /**
     * Holds one dot per advert, in list order, so an index here matches an index in the advert
     * list.
     */
    private List<ImageView> indicators = new ArrayList<>();
    /**
     * An index into the advert list, kept in range by the modulo in onPageSelected.
     */
    private int currentIndex;

    private Activity activity;
    private Dialog dialog;

    public HomeDialog(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        if (dialog == null) {
            // The dialog is built once, using the InvoiceDialog style.
            dialog = new Dialog(context, R.style.InvoiceDialog);
            initDialog();
        }
    }
    //更新指示器
    private void updateIndicator(int index) {
        // The selected dot gets banner_dian and every other dot gets banner_kong. For example,
        // with three dots and index 1 the drawables are kong, dian, kong.
        for (int i = 0; i < indicators.size(); i++) {
            ImageView imageView = indicators.get(i);
            Drawable drawable = ContextCompat.getDrawable(activity, (i == index ? R.mipmap.banner_dian : R.mipmap.banner_kong));
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 打开广告
     *
     * @param advert 广告信息
     */
    private void openAdvert(AdvertEntity advert) {
        CouponRequest request = new CouponRequest();
        // The coupon activity id is read from the advert's href query.
        request.couponActivityId = StringUtils.extractParam(advert.href, "couponActivityId");
        // The request is asynchronous, and the web view opens only from onSuccess.
        IparkApplication.getInstance().getAppComponent().queryCoupon(request).enqueue(new ApiCallback<RespData<CouponResp>>() {

            @Override
            public void onSuccess(Call<RespData<CouponResp>> call, Response<RespData<CouponResp>> response) {
                int total = response.body().total;

                AdvertLink linkVo = new AdvertLink();
                linkVo.type = 4;
                linkVo.title = advert.title;
                // For example, with an href ending in "couponActivityId=7" and a total of 3, the
                // URL becomes that href followed by "&count=3". A total of 0 leaves the href
                // unchanged.
                linkVo.url = total > 0 ? (advert.href + "&count=" + total) : advert.href;
                AppNavigator.openWebView(linkVo);
            }
        });
    }

    //初始化布局
    private void initDialog() {
        // Neither the back key nor a touch outside closes the popup; it closes through the close
        // button or an advert click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_home, null);
        ButterKnife.bind(this, root);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            // Loads the advert's photo field as a bitmap, with 8 px rounded corners, full disk
            // caching and banner_def shown until the load finishes.
            public void loadImage(Context context, Object path, ImageView imageView) {
                AdvertEntity img = (AdvertEntity) path;
                RoundedCorners roundedTransform = new RoundedCorners(8);
                GlideApp.with(activity).asBitmap().load(img.photo).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.banner_def)
                        .apply(RequestOptions.bitmapTransform(roundedTransform))
                        .into(imageView);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loadImage(context, path, (ImageView) imageView);
            }
        });
        dialog.setContentView(root);
    }

    public void dismiss() {
        // The banner is released even when the dialog is not showing, which stops rotation before
        // any dismiss.
        banner.releaseBanner();
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * The order matters: images and listeners are set first, then the dots are built, then the
     * dialog is shown, and rotation starts last.
     */
    public void showAdverts(List<AdvertEntity> adverts) {
        banner.setImages(adverts);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                final AdvertEntity entity = adverts.get(position);
                // For functionType 5, any earlier pending action is cleared and replaced.
                // Dismissing and opening the advert happen only when PendingAction calls onReady.
                if (entity.functionType == 5) {
                    PendingAction.clearPending();
                    PendingAction.setPending(new PendingAction.Callback() {
                        @Override
                        public void onReady() {
                            dismiss();
                            openAdvert(entity);
                        }
                    }, activity);
                } else {
                    dismiss();
                    AdvertLink linkVo = new AdvertLink();
                    linkVo.type = 4;
                    linkVo.title = entity.title;
                    if (!TextUtils.isEmpty(entity.href) && entity.href.startsWith("www")) {
                        entity.href = "http://" + entity.href;
                    }
                    //当点击的是优惠时在请求连接上追加token和phone
                    if (!TextUtils.isEmpty(entity.href) && entity.href.contains("type=coupon")) {
                        // A logged-out user still gets the parameters, as "&token=<token>&phone="
                        // with an empty phone.
                        entity.href += ("&token=" + SessionStore.getToken(activity) +
                                "&phone=" + ((SessionStore.isLoggedIn(activity) ? SessionStore.getPhone(activity) : "")));
                    }
                    linkVo.url = entity.href;
                    AppNavigator.openWebView(linkVo);
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the banner page position to a list index. For example, with 3 adverts,
                // position 4 gives index 1.
                currentIndex = position % adverts.size();
                updateIndicator(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Old dot views are removed from the container before the new dots are added.
        llContain.removeAllViews();

        for (int i = 0; i < adverts.size(); i++) {
            ImageView imageView = new ImageView(activity);
            Drawable drawable = ContextCompat.getDrawable(activity, i == currentIndex ?
                    R.mipmap.banner_dian : R.mipmap.banner_kong);

            imageView.setImageDrawable(drawable);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT);
            // The first dot has no left margin, and each later dot sits 5 dp after the one before
            // it.
            layoutParams.leftMargin = i == 0 ? 0 : DensityUtil.dp2px(activity, 5);
            llContain.addView(imageView, layoutParams);
            indicators.add(imageView);
        }

        // Brings the dots in line with currentIndex, which may still hold a value from an earlier
        // page change.
        updateIndicator(currentIndex);

        // The dialog is not shown if it is already visible or the activity is finishing, but the
        // banner starts in either case.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }

        banner.start();
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }
}
