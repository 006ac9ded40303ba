/*
 * An OkHttp interceptor that tags each outgoing request with a fixed source header and then passes
 * it on down the chain.
 */
package sjz.zhht.ipark.android.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public  class  HeaderInterceptor implements Interceptor {
    @Override
    public  Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request newRequest = addSourceHeader(oldRequest);
        return proceedRequest(chain, newRequest);
    }

    // 标记请求来源
    private  Request addSourceHeader(Request oldRequest) {
        // header replaces any existing value of this name rather than appending. The original
        // request stays unchanged.
        Request newRequest = oldRequest.newBuilder()
                .header("NP-HttpRequest-Source", "android_oss")
                .build();
        return newRequest;
    }

    private  Response proceedRequest(Chain chain, Request newRequest) throws IOException {
        // This forwards the tagged request to the next interceptor.
        Response isRefresh = chain.proceed(newRequest);
        return  isRefresh;
    }
}
