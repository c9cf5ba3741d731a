/*
 * Shows images loaded from URLs in a ViewPager, with dot indicators and optional timed
 * auto-advance. setData builds one ImageView and one dot per URL and gives the pages to
 * PageAdapter, whose getCount also stores maxPage. PageChangeListener keeps curPosition and the
 * lit dot in step with the selected page. For auto-advance, a background thread running run()
 * sends a message every sleepTime seconds to a Handler that calls rightScroll, which wraps to page
 * 0 after the last. clearMemory stops that thread and drops the references.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动跳动的 Viewpage
 *
 */
public class MyAutoViewPager extends FrameLayout implements Runnable {

	MyViewPagerOnClick clickListener = null;

	/**
	 * Setting isRun to false, interrupting the thread and nulling it each end the run loop, and
	 * with handler null no further page changes are posted; scroll calls then do nothing because
	 * viewPage is null.
	 */
	public void clearMemory() {
		if (thread != null) {
			isRun = false;
			thread.interrupt();
			thread = null;
		}
		clickListener = null;
		context = null;
		viewPage = null;
		adapter = null;
		if (views != null) {
			views.clear();
			views = null;
		}

		if (imgs != null) {
			imgs.clear();
			imgs = null;
		}
		listener = null;
		layoutShowPoint = null;
		imgUrls = null;
		handler = null;
	}

	// 自定义 viewpage 监听
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			curPosition = arg0;
			if (isPointOut && imgs != null) {
				for (int i = 0; i < imgs.size(); i++) {
					// The position modulo the dot count picks the dot, e.g. page 4 with 3 dots
					// lights dot 1.
					imgs.get(i).setBackgroundResource(arg0 % imgs.size() == i ? R.drawable.point_focused : R.drawable.point_unfocused);
				}
			}
		}
	}

	// viewpage配适器
	class PageAdapter extends PagerAdapter {

		List<View> views;

		public PageAdapter(List views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		}

		@Override
		public int getCount() {
			int size = views == null ? 0 : views.size();
			maxPage = size;
			return size;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		/**
		 * destroyItem never removes a page, so a returning page is still a child of the pager and
		 * addView throws; the catch ignores that and the same view is returned. With no views the
		 * modulo by zero throws as well, and null is returned.
		 */
		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// 忽略添加页面时的异常
			try {
				((ViewPager) arg0).addView(views.get(arg1 % views.size()), 0);
			} catch (Exception e) {
			}
			return views.size() > 0 ? views.get(arg1 % views.size()) : null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

	}

	// 是否显示底部 点
	boolean isPointOut = true;
	private int sleepTime = 1;
	private Context context;
	int curPosition = 0;
	int maxPage = 0;
	private Thread thread = null;
	private boolean isRun = true;
	private ViewPager viewPage = null;
	private PageAdapter adapter = null;
	private List<View> views = null;
	// 设置底部的点
	List<ImageView> imgs = null;
	// viewpager 替换监听
	private PageChangeListener listener = null;
	// 可以放一些图片.做指示作用
	private LinearLayout layoutShowPoint = null;
	// 图片
	private String[] imgUrls = null;

	public MyAutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		bitmapUtils = BitmapCache.getInstance().getBitmapUtils(context.getApplicationContext());
		LayoutInflater.from(context).inflate(R.layout.view_pager, this, true);

		listener = new PageChangeListener();
		viewPage = (ViewPager) findViewById(R.id.view_pager);
		views = new ArrayList<View>();
		layoutShowPoint = (LinearLayout) findViewById(R.id.layout_point);

		setBackgroundColor(0xff8080ff);
	}

	public void leftScroll() {
		if (viewPage != null) {
			curPosition--;
			// Below 0 it asks for item maxPage; onPageSelected then resets curPosition to the page
			// actually selected.
			viewPage.setCurrentItem(curPosition < 0 ? maxPage : curPosition);
		}
	}

	public void rightScroll() {
		if (viewPage != null) {
			curPosition++;
			// Wraps past the end: at page 2 of 3, curPosition becomes 3 >= 3, so page 0 is chosen.
			viewPage.setCurrentItem(curPosition >= maxPage ? 0 : curPosition);
		}
	}

	// 轮播线程：每隔 sleepTime 秒通知切换到下一页
	@Override
	public void run() {

		Thread currentThread = Thread.currentThread();

		// The loop also ends once thread no longer refers to this thread, which happens after
		// clearMemory or after a later timed setData replaces it.
		while (isRun && !Thread.interrupted() && currentThread == thread) {
			try {
				Thread.sleep(sleepTime * 1000);
			} catch (InterruptedException e) {
				// If thread is still this thread, re-interrupting restores the flag that sleep
				// cleared, so the loop check stops it; one more page message is still sent first.
				if (thread != null) {
					thread.interrupt();
				}
			}
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage());
			}
		}
	}

	/**
	 * Created without a Looper, so it is bound to the thread that constructs the view, and
	 * rightScroll runs there rather than on the timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			rightScroll();
		}
	};
	private BitmapUtils bitmapUtils;

	// 设置当前页
	public void setCurrentPage(int current) {
		if (imgUrls != null) {
			viewPage.setCurrentItem(current);
		}
	}

	/**
	 * A null array is ignored and the old pages stay. Each image captures the click listener here,
	 * so the listener must be set before this call.
	 */
	public void setData(String[] urls) {

		if (urls != null) {
			imgUrls = urls;
			views.clear();
			layoutShowPoint.removeAllViews();

			if (isPointOut) {
				imgs = new ArrayList<ImageView>();
			}

			// 加入留白
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);

			for (int i = 0; i < imgUrls.length; i++) {

				if (isPointOut) {
					ImageView view = new ImageView(context);
					view.setBackgroundResource(i == 0 ? R.drawable.point_focused : R.drawable.point_unfocused);
					view.setLayoutParams(params);
					imgs.add(view);
					layoutShowPoint.addView(view);
				}

				final ImageView img = new ImageView(context);
				// Height is 19/88 of the screen height, e.g. 1760 px gives 380 px.
				FrameLayout.LayoutParams imageViewParms = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppState.screenHeight * 19 / 88);
				img.setLayoutParams(imageViewParms);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bitmapUtils.display(img, imgUrls[i]);

				if (clickListener != null) {
					final int index = i;
					img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							clickListener.onViewPagerClick(index);
						}
					});
				}

				views.add(img);
			}

			adapter = new PageAdapter(views);

			viewPage.setAdapter(adapter);

			viewPage.setOffscreenPageLimit(1);
			viewPage.setOnPageChangeListener(listener);
			viewPage.setCurrentItem(0);
		}
	}

	/**
	 * Sets the listener first so that setData attaches it to each image.
	 */
	public void setData(String[] urls, MyViewPagerOnClick clickListener, boolean isPointOut) {

		setMyOnClickListener(clickListener);
		this.isPointOut = isPointOut;
		setData(urls);

		if (isPointOut == false) {
			if (layoutShowPoint != null) {
				layoutShowPoint.setVisibility(GONE);
			}
		}
	}

	/**
	 * sleepTime is in seconds and is set before the thread starts, so run uses the new value; with
	 * one image the thread is never started. A thread from an earlier call ends its loop because
	 * thread now refers to the new one.
	 */
	public void setData(String[] urls, MyViewPagerOnClick clickListener, boolean isPointOut, int sleepTime) {
		setData(urls, clickListener, isPointOut);
		this.sleepTime = sleepTime;
		thread = new Thread(this);
		if (urls.length > 1) {
			thread.start();
		}
	}

	public void setData(String[] urls, boolean isPointOut) {
		this.isPointOut = isPointOut;
		setData(urls);

		if (isPointOut == false) {
			if (layoutShowPoint != null) {
				layoutShowPoint.setVisibility(GONE);
			}
		}
	}

	/**
	 * 点击监听
	 */
	public void setMyOnClickListener(MyViewPagerOnClick listener) {
		clickListener = listener;
	}

	public interface MyViewPagerOnClick {
		/**
		 * viewpager 点击事件
		 */
		void onViewPagerClick(int index);
	}
}
