/*
 * Lets the user crop an image given by file path and returns the path of a saved 160×160 PNG as
 * the activity result. The image is decoded downsampled toward 600×600 and rotated by its stored
 * orientation, then placed in ClipImageLayout. A tap on the bottom bar clips, resizes and saves on
 * a worker thread, then sets the result and finishes.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.clip.ClipImageLayout;
import sjz.zhht.ipark.android.ui.util.BitmapUtil;
import sjz.zhht.ipark.android.util.FileUtil;

public class ClipActivity extends Activity {
    private ClipImageLayout clipImageLayout;

    private ProgressDialog progressDialog;

    private String imagePath;//原图路径

    private String outputPath;//输出路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipimage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.wait));

        // The cache directory is created first so saving to outputPath has a place to write.
        File fileDir = new File(Environment.getExternalStorageDirectory(), "AiPark/cache");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        imagePath = getIntent().getStringExtra("path");
        // A timestamp file name gives each crop its own output file.
        outputPath = Environment.getExternalStorageDirectory() + "/AiPark/cache/" + System.currentTimeMillis() + ".png";

        // For a missing path or file, only a toast is shown and setup stops, so the crop button
        // never gets a listener.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(this, getString(R.string.image_load_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap topBitmap = BitmapUtil.decodeSampledBitmap(imagePath, 600, 600);
        Bitmap imgBitmap = BitmapUtil.rotateBitmap(BitmapUtil.readPictureDegree(imagePath), topBitmap);
        if (imgBitmap == null) {
            Toast.makeText(this, getString(R.string.image_load_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        clipImageLayout.setBitmap(imgBitmap);

        findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Bitmap bitmap = clipImageLayout.getClippedBitmap();
                        // The scale factors aim for 160 pixels per side: a 480×320 clip gives
                        // factors of about 0.333 and 0.5, which yield 160×160.
                        bitmap = FileUtil.resizeBitmap(bitmap, 160f / bitmap.getWidth(), 160f / bitmap.getHeight());

                        BitmapUtil.saveBitmap(bitmap, outputPath);

                        progressDialog.dismiss();

                        Intent intent = new Intent();
                        intent.putExtra("path", outputPath);
                        // The caller reads the saved file's location from the "path" extra.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics session covers the time this screen
        // is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
