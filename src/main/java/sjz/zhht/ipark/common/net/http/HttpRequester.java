package sjz.zhht.ipark.common.net.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form with the request text and two photos and hands back the answer text. Runs on the
 * calling thread.
 */
public class HttpRequester {

    private final OkHttpClient client = new OkHttpClient();

    public HttpRequester(Context context) {
    }

    /** The answer's text, or "无法连接网络" when no answer came. */
    public String post(String url, String json, String idPhotoPath, String drivePhotoPath) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("param", json);
        addPhoto(body, "idCard", idPhotoPath);
        addPhoto(body, "driverCard", drivePhotoPath);
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? "无服务器响应" : response.body().string();
        } catch (IOException e) {
            return "无法连接网络";
        }
    }

    private static void addPhoto(MultipartBody.Builder body, String name, String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
    }
}
