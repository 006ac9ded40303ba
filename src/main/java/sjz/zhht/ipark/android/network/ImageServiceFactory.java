/*
 * Holds the Retrofit setup for the image host. The constructor builds Retrofit against
 * ApiConfig.IMAGE_URL with RxJava2 call adapters and Gson conversion. buildClient adds
 * HeaderInterceptor as an application interceptor and BASIC-level logging through HttpLogger as a
 * network interceptor.
 */
package sjz.zhht.ipark.android.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sjz.zhht.ipark.android.config.ApiConfig;
import sjz.zhht.ipark.android.net.interceptor.HeaderInterceptor;

public class ImageServiceFactory extends ServiceFactory {

    ImageServiceFactory() {
        // buildClient runs inside this builder chain, so httpClient is set before retrofit is
        // assigned.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.IMAGE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildClient())
                .build();
    }

    @Override
    protected OkHttpClient buildClient() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor(new HttpLogger());
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);

        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(log)
                .build();

        return httpClient;
    }
}
