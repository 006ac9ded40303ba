/*
 * Sends one analytics event as an HTTP GET. send queues the work on the shared thread pool;
 * sendRequest builds the query URL with buildUrl, opens the connection and only logs the response
 * code. Nothing is returned to the caller, and an IOException is printed on the worker thread
 * rather than rethrown.
 */
package sjz.zhht.ipark.android.stats.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import sjz.zhht.ipark.android.config.ApiConfig;
import sjz.zhht.ipark.android.stats.model.ReportParams;
import sjz.zhht.ipark.android.util.AppLog;
import sjz.zhht.ipark.android.util.ThreadPool;

public class ReportSender {

    /**
     * No body is written or read. Calling getResponseCode is what waits for the server's reply,
     * and the connect timeout only bounds the connection step, at ten seconds.
     */
    private void sendRequest(ReportParams params) throws IOException {
        String address = buildUrl(params);

        URL url = new URL(address);

        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(false);
        conn.setDoInput(true);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setConnectTimeout(10000);
        conn.connect();

        // The status code, model and action are logged at error level purely for tracing; a
        // failing code is not acted on.
        AppLog.error("大数据埋点ResultCode：" + conn.getResponseCode() + params.model + params.action);
    }

    /**
     * Appends fifteen parameters in fixed order to ApiConfig.reportUrl. That base must not already
     * carry a query string, because the first parameter is joined with '?'. For example, project
     * "siparkapp" with no adsId yields "...?project_id=siparkapp&...&adsid=null&...".
     */
    private String buildUrl(ReportParams params) throws UnsupportedEncodingException {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(ApiConfig.reportUrl);
        urlBuilder.append("?project_id=").append(encode(params.project));
        urlBuilder.append("&city=").append(encode(params.city));
        urlBuilder.append("&model=").append(encode(params.model));
        urlBuilder.append("&userid=").append(encode(params.userId));
        urlBuilder.append("&platenum=").append(encode(params.plateNum));
        urlBuilder.append("&phonenum=").append(encode(params.phoneNum));
        urlBuilder.append("&action=").append(encode(params.action));
        urlBuilder.append("&phonesys=").append(encode(params.phoneSys));
        urlBuilder.append("&sysversion=").append(encode(params.sysVersion));
        urlBuilder.append("&phonemodel=").append(encode(params.phoneModel));
        urlBuilder.append("&channel=").append(encode(params.channel));
        urlBuilder.append("&equipmentid=").append(encode(params.equipmentId));

        urlBuilder.append("&result=").append(encode(params.result));
        urlBuilder.append("&adsid=").append(encode(params.adsId));
        urlBuilder.append("&version=").append(encode(params.version));

        return urlBuilder.toString();
    }

    /** Each value goes out URL-encoded as UTF-8; an unset one as the text null. */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Returns at once, so a caller on the UI thread never blocks on the network. Only IOException
     * is caught inside the task.
     */
    public void send(final ReportParams params) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendRequest(params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
