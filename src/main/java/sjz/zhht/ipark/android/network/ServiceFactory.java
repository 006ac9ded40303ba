/*
 * Base for the per-host factories: subclass constructors assign retrofit and httpClient, and
 * createService builds interface implementations from that retrofit. HttpLogger forwards OkHttp
 * log lines to AppLog.info.
 */
package sjz.zhht.ipark.android.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import sjz.zhht.ipark.android.util.AppLog;

public abstract class ServiceFactory
{
    protected Retrofit retrofit;
    protected OkHttpClient httpClient;

    /**
     * Requires retrofit to have been set by the subclass constructor; otherwise this throws
     * NullPointerException.
     */
    public <T> T createService(Class<T> serviceClass)
    {
        return retrofit.create(serviceClass);
    }

    protected abstract OkHttpClient buildClient();

    public class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            AppLog.info(message);
        }
    }
}
