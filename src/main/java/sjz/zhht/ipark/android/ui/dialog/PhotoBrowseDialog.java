/*
 * Shows photos full width in a dialog that holds a HackyViewPager and a row of dot views.
 * showPhotos builds the pager from a list of image strings and adds one dot per image. It tracks
 * currentPage so that exactly one dot is enabled, and each page change moves the enabled state.
 * showAt sets a pager adapter built from an index alone and leaves the dots as they are. Both show
 * methods display the dialog only if it is hidden and the activity is not finishing, and the close
 * icon dismisses it.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.PhotoBrowseAdapter;
import sjz.zhht.ipark.android.ui.widget.photoview.HackyViewPager;

/**
 * 图片浏览对话款
 */

public class PhotoBrowseDialog {

    //当前页
    private int currentPage;

    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;

    @BindView(R.id.ll_contain)
    LinearLayout mllContain;

    private Activity activity;

    private Dialog dialog;

    public PhotoBrowseDialog(Activity activity) {
        this.activity = activity;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
            initDialog();
        }
    }

    //初始化对话款
    private void initDialog() {
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_photo_browse, null);
        ButterKnife.bind(this, root);
        Window window = dialog.getWindow();
        // The decor view gets 50 px of top padding and none elsewhere; the window spans the full
        // width and wraps its height.
        window.getDecorView().setPadding(0, 50, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attr);
        // A touch outside does not close the viewer, so the close icon is the way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root);
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示图片
     */
    public void showAt(int index) {
        // The dot row is not rebuilt here; whatever an earlier showPhotos call left stays in
        // place.
        mViewpager.setAdapter(new PhotoBrowseAdapter(activity, index));
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 显示浏览图片
     *
     * @param images 图片资源
     */
    public void showPhotos(List<String> images) {
        // The pager starts on its first page with a new adapter, so currentPage is reset to 0 to
        // match the first dot.
        currentPage = 0;
        mViewpager.setAdapter(new PhotoBrowseAdapter(activity, images));
        mllContain.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View view = new View(activity);
            view.setBackgroundResource(R.drawable.detail_pager_bg);
            // Every dot starts disabled, and the enabled state marks the current page.
            view.setEnabled(false);
            // Each dot is 30 by 30 px with a 20 px gap before it. For example, three dots take
            // 30+20+30+20+30 = 130 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            if (i != 0) {
                layoutParams.leftMargin = 20;
            }
            mllContain.addView(view, layoutParams);
        }
        //默认选中第一个点
        mllContain.getChildAt(currentPage).setEnabled(true);
        //监听页面改动
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滚动状态
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //选择页面
            @Override
            public void onPageSelected(int position) {
                //1.把之前选中的页面改成未选中的
                mllContain.getChildAt(currentPage).setEnabled(false);
                //2.把当前页面改成选中的页面
                mllContain.getChildAt(position).setEnabled(true);
                //3.重新记录选中的页面
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the dots and the listener are in place, so the first dot is already marked
        // when the dialog appears.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        dismiss();
    }
}
