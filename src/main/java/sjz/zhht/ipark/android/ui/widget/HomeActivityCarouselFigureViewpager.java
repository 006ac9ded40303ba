/*
 * Frame layout for a home-screen carousel: it inflates layout_slideshow into itself, then looks up
 * the ViewPager and the indicator LinearLayout. Pages, indicator dots and slide data are held in
 * lists that start empty. A Handler moves the pager to currentPosition when it receives message
 * 100.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

public class HomeActivityCarouselFigureViewpager extends FrameLayout
{
	private List<View> pageViews;
	private ViewPager viewpager;
	private List<CommonDataInfo> slideItems;
	// 显示的导航
	private List<ImageView> dotViews;
	private int currentPosition = 0;
	boolean isAutoPlay = true;

	public HomeActivityCarouselFigureViewpager(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public HomeActivityCarouselFigureViewpager(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Created when the field is initialised, so it is bound to the looper of the thread that
	 * constructs the view; only messages whose what is 100 change the page.
	 */
	private Handler scrollHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 100) {
				//切换到当前位置
				viewpager.setCurrentItem(currentPosition);
			}
		}
	};

	LinearLayout linearlayout;

	private void initView(final Context context)
	{
		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<ImageView>();
		slideItems = new ArrayList<CommonDataInfo>();
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_slideshow, this, true);
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		//删除全部子视图
		linearlayout.removeAllViews();
		viewpager = (ViewPager) findViewById(R.id.viewPager);
	}
}
