/*
 * Application subclass that starts app-wide services and keeps a stack of activities. The static
 * block sets the pull-to-refresh header and footer factories before any instance exists. onCreate
 * then publishes the singleton and sets up, in order, configuration, analytics, push, routing,
 * WeChat, the navigation speaker and the API services, and finally the notification channel.
 * Activities enter the stack only through addActivity and leave it through removeActivity and
 * finishOtherActivities, so the stack holds what callers registered, not every running activity.
 */
package sjz.zhht.ipark.android;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.Stack;

import sjz.zhht.ipark.android.config.ApiConfig;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.net.api.AdvertApi;
import sjz.zhht.ipark.android.net.api.BaseApi;
import sjz.zhht.ipark.android.net.api.ParkApi;
import sjz.zhht.ipark.android.net.api.UserApi;
import sjz.zhht.ipark.android.network.ImageServiceFactory;
import sjz.zhht.ipark.android.network.ParkServiceFactory;
import sjz.zhht.ipark.android.network.ParkingApiImpl;
import sjz.zhht.ipark.android.network.ServiceProvider;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.ui.navigation.NaviSpeaker;
import sjz.zhht.ipark.android.ui.widget.AIparkRefreshHeader;

public class IparkApplication extends Application {


    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static IparkApplication instance;
    /**
     * Built once by initComponents from the park and image service factories; it stays null until
     * onCreate reaches that step.
     */
    protected ApiService appComponent;
    protected IWXAPI wxApi;


    /**Stack of active activities*/
    private Stack<Activity> activityStack = new Stack<>();

    static {
        //设置全局的Header构建器 
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // A new header is built on each call, so two layouts never share one instance.
                return new AIparkRefreshHeader(context);
            }
        });



        //设置全局的Footer构建器 
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public static IparkApplication getInstance(){
        return instance;
    }

    private void initAnalytics() {

        // analytics debug flag and page-tracking scenario
        MobclickAgent.setDebugMode(AppConfig.debug);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initPush() {
        JPushInterface.setDebugMode(AppConfig.debug);
        JPushInterface.init(this);
    }


    private void initRouter(){
        // debug-only router switches, applied before init
        if (AppConfig.debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initWeChat(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, null);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initUiComponents(){
        NaviSpeaker.getInstance(instance).init();
    }

    private void initComponents(){
        ServiceProvider provider = ServiceProvider.getInstance();

        // The casts assume the provider returns these factory types for the ipark and image keys;
        // any other type throws ClassCastException during onCreate.
        ParkServiceFactory parkApi = (ParkServiceFactory) provider.getService(ServiceProvider.ServiceType.ipark);
        ImageServiceFactory imageApi = (ImageServiceFactory) provider.getService(ServiceProvider.ServiceType.image);

        UserApi userApi = parkApi.createService(UserApi.class);
        AdvertApi advertApi = parkApi.createService(AdvertApi.class);
        ParkApi parkApi1 = parkApi.createService(ParkApi.class);
        BaseApi imageApi1 = imageApi.createService(BaseApi.class);


        // The user, advert and park APIs come from the park factory and BaseApi from the image
        // factory; all four are passed in advert, user, park, image order to build the single
        // ApiService kept in appComponent.
        appComponent = ParkingApiImpl.getInstance(advertApi ,userApi,parkApi1 , imageApi1);
    }

    private void createNotificationChannel(){
        // Notification channels exist only from API 26, so older devices skip this block; the
        // channel made here has no sound, vibrates, and uses high importance.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("1", "aipark", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

    }


    public IWXAPI getWxApi(){
        return wxApi;
    }
    /**
     * Finish the Activity and remove it from the stack
     */
    public void removeActivity(Activity activity)
    {
        // The activity is finished even if it was never pushed, in which case Stack.remove just
        // returns false.
        if (activityStack != null) {

            activity.finish();
            activityStack.remove(activity);
        }
    }


    /**
     * Close the other activities
     */
    public void finishOtherActivities(Class clazz) {
        // The iterator's own remove is used so entries can be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Each activity whose class is not exactly clazz is finished and removed, subclasses
            // of clazz included, while activities already finishing stay on the stack. Example:
            // with the stack [Main, Detail, Pay] and clazz Main, Detail and Pay are finished and
            // removed, leaving [Main].
            if (!activity.getClass().equals(clazz) && !activity.isFinishing()) {
                iterator.remove();
                activity.finish();
            }
        }
    }


    public ApiService getAppComponent(){
        return appComponent;
    }


    /**
     * get Current Activity（the last pushed to stack）
     */
    public Activity getTopActivity() {
        // The empty check returns null instead of letting lastElement throw
        // NoSuchElementException.
        if (activityStack.size() == 0){
            return null;
        }
        return activityStack.lastElement();
    }


    /**
     * Add Activity
     */
    public void addActivity(Activity activity)
    {
        if (activityStack != null){
            activityStack.push(activity);
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned before the init steps because initUiComponents passes the instance field to
        // NaviSpeaker, which would otherwise receive null.
        instance = this;

        ApiConfig.init(this);
        initAnalytics();
        initPush();
        initRouter();
        initWeChat();

        initUiComponents();
        initComponents();
        createNotificationChannel();
    }


}
