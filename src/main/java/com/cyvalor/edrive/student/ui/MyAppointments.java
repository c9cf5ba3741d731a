/*
 * Lists the student's bookings under four tabs, numbered 1 to 4 both in currentTab and in the
 * status passed to loadList, with each tab's data in its own MyAppointmentList field. initView
 * requests all four lists at once, but only tab 1 asks for its result to be shown. Tab clicks go
 * through switchTab, which restyles the tabs and calls showCurrentList to show the cached list,
 * show the empty view, or fetch a list that is still null. Pull gestures go to
 * MyAppointmentsPullListener and cancellations to CancelAppointmentCallback. A returned position
 * moves one entry from tab 3's list to tab 4's.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.entity.MyAppointmentInfo;
import com.cyvalor.edrive.student.entity.MyAppointmentList;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.PullDownView;
import com.cyvalor.edrive.student.view.ScrollOverListView;

import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.my_appointment)
public class MyAppointments extends BaseActivity {

	@ViewInject(R.id.appointments_root_layout)
	private RelativeLayout rootLayout;
	
	@ViewInject(R.id.appointments_title_text)
	private TextView titleText;
	
	@ViewInject(R.id.tab_bar)
	private LinearLayout tabBar;
	
	@ViewInject(R.id.tab_child1)
	TextView tabUpcoming;
	
	@ViewInject(R.id.tab_child2)
	TextView tabUnpaid;
	
	@ViewInject(R.id.tab_child3)
	TextView tabAwaitingReview;
	
	@ViewInject(R.id.tab_child4)
	TextView tabCompleted;
	
	@ViewInject(R.id.listview)
	PullDownView pullDownView;
	
	/**
	 * This is not injected; initView takes it from pullDownView.
	 */
	ScrollOverListView listView;
	
	@ViewInject(R.id.empty_view)
	LinearLayout emptyView;
	
	MyProgressDialog progressDialog;
	
	/**
	 * This holds 1 to 4 once initView runs, and 0 before that, which matches no tab in switchTab's
	 * reset step.
	 */
	int currentTab;//当前选中的tab
	/**
	 * Each time a non-empty list is shown, this is replaced by a new adapter. onActivityResult
	 * notifies whichever adapter is current.
	 */
	MyAppointmentAdapter adapter;
	
	//各tab的预约列表
	MyAppointmentList upcomingList;
	/**
	 * Like upcomingList, these stay null until loaded, and showCurrentList treats null as not yet
	 * fetched.
	 */
	MyAppointmentList unpaidList;
	MyAppointmentList awaitingReviewList;
	MyAppointmentList completedList;
	
	@OnClick(R.id.appointments_back_btn)
	public void backClick(View v){
		this.finishActivity();
	}
	
	//tab点击事件
	@OnClick(R.id.tab_child1)
	public void wxxClick(View v){
		// Tapping the tab that is already selected does nothing, so there is no redundant restyle
		// or request.
		if(this.currentTab != 1){
			switchTab(1);
		}
	}
	
	@OnClick(R.id.tab_child2)
	public void wfkClick(View v){
		if(this.currentTab != 2){
			switchTab(2);
		}
	}
	
	@OnClick(R.id.tab_child3)
	public void dpjClick(View v){
		if(this.currentTab != 3){
			switchTab(3);
		}
	}
	
	@OnClick(R.id.tab_child4)
	public void ywcClick(View v){
		if(this.currentTab != 4){
			switchTab(4);
		}
	}
	
	@OnClick(R.id.appointments_add_btn)
	public void addClick(View v){
		this.startActivityByClass(AppointmentDrive.class);
	}
	
	//切换tab
	private void switchTab(int tab){
		
		//原来的TAB
		if(this.currentTab == 1){
			// Only the tab recorded in currentTab is reset to a white background with
			// theme-colored text. A value outside 1 to 4 resets nothing.
			this.tabUpcoming.setTextColor(Color.parseColor(this.getString(R.color.theme_color)));
			this.tabUpcoming.setBackgroundColor(Color.WHITE);
		}else if(this.currentTab == 2){
			this.tabUnpaid.setTextColor(Color.parseColor(this.getString(R.color.theme_color)));
			this.tabUnpaid.setBackgroundColor(Color.WHITE);
		}else if(this.currentTab == 3){
			this.tabAwaitingReview.setTextColor(Color.parseColor(this.getString(R.color.theme_color)));
			this.tabAwaitingReview.setBackgroundColor(Color.WHITE);
		}else if(this.currentTab == 4){
			this.tabCompleted.setTextColor(Color.parseColor(this.getString(R.color.theme_color)));
			this.tabCompleted.setBackgroundColor(Color.WHITE);
		}
		
		//选中状态
		if(tab == 1){
			this.tabUpcoming.setTextColor(Color.WHITE);
			this.tabUpcoming.setBackgroundColor(Color.parseColor(this.getString(R.color.theme_color1)));
		}else if(tab == 2){
			this.tabUnpaid.setTextColor(Color.WHITE);
			this.tabUnpaid.setBackgroundColor(Color.parseColor(this.getString(R.color.theme_color1)));
		}else if(tab == 3){
			this.tabAwaitingReview.setTextColor(Color.WHITE);
			this.tabAwaitingReview.setBackgroundColor(Color.parseColor(this.getString(R.color.theme_color1)));
		}else if(tab == 4){
			this.tabCompleted.setTextColor(Color.WHITE);
			this.tabCompleted.setBackgroundColor(Color.parseColor(this.getString(R.color.theme_color1)));
		}
		
		// This must be updated before showCurrentList, which reads it to choose the list.
		this.currentTab = tab;
		this.showCurrentList();
	}
	
	//取消预约
	final void cancelAppointment(int id, int position){
		List<NameValuePair> params = ApiParams.getPidOnlyParams(id);
		HttpHelper httpHelper = new HttpHelper(params);
		// The id goes into the request parameters, and the list position is handed to the
		// callback.
		httpHelper.postRequest("https://www.drivingschool.example/api/student/cancelPutime?token=" + AppState.token, new CancelAppointmentCallback(this, position));
	}
	
	//下拉刷新、加载、列表显示等
	final void loadList(final int status, final boolean isRefresh, final boolean showResult){
		
		List<NameValuePair> params;
		String url;
		// Tab 2 uses its own endpoint and sends -1 as the status. The other tabs share one
		// endpoint and send their own number, e.g. loadList(3, ...) sends 3.
		if(status == 2){
			//未付款
			params = ApiParams.getStatusListParams(-1);
			url = "https://www.drivingschool.example/api/student/waitpayment.html?token=" + AppState.token;
		}else{
			params = ApiParams.getStatusListParams(status);
			url =  "https://www.drivingschool.example/api/student/myputime?token=" + AppState.token;
		}
		
		HttpHelper httpHelper = new HttpHelper(params);
		// isRefresh, showResult and status are passed to AppointmentListCallback unchanged.
		httpHelper.postRequest(url, new AppointmentListCallback(this, isRefresh, showResult, status));
	}
	
	final String courseName(int type){
		// Course types 2, 3 and 5 map to labels. Any other value, including 4, gives an empty
		// string.
		if(type == 2)
			return "科二";
		else if(type == 3)
			return "科三";
		else if(type == 5)
			return "科三长途";
		else return "";
	}
	
	private void initView(){
		this.titleText.setText("我的预约");
		
		// The list view belongs to pullDownView, so it is fetched here.
		this.listView = (ScrollOverListView)this.pullDownView.getListView();
		this.pullDownView.setOnPullDownListener(new MyAppointmentsPullListener(this));
		this.pullDownView.setHideFooter();
		
		this.listView.setFooterDividersEnabled(false);
		this.listView.setVerticalScrollBarEnabled(false);
		
		
		this.currentTab = 1;//当前选中的是“未学车”
		// Only this first call passes showResult as true; the other three pass false.
		this.loadList(1, false, true);//首先加载未学车的
		this.loadList(2, false, false);//加载未付款的
		this.loadList(3, false, false);//加载待评价的
		this.loadList(4, false, false);//加载已完成的
		
		this.layoutViews();
	}
	
	/**
	 * Sizes come from the screen dimensions with integer division. The header gets screenHeight /
	 * 11 and the tab bar screenHeight / 12, e.g. 174 px and 160 px on a 1920 px screen.
	 */
	private void layoutViews(){
		
		//标题栏高度
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
		//tab栏高度
		AppUtils.setLinearLayoutParams(tabBar, LayoutParams.MATCH_PARENT, AppState.screenHeight / 12, 0, 0, 0, 0);
		//tab四栏的分割线
		AppUtils.setLinearLayoutParams(tabUpcoming, AppState.screenWidth / 4 - 1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		// Each tab is a quarter of screen width minus one pixel, e.g. 1080 / 4 - 1 = 269 px, which
		// leaves room for the dividers.
		AppUtils.setLinearLayoutParams(tabUnpaid, AppState.screenWidth / 4 - 1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		AppUtils.setLinearLayoutParams(tabAwaitingReview, AppState.screenWidth / 4 - 1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		AppUtils.setLinearLayoutParams(tabCompleted, AppState.screenWidth / 4 - 1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
	}
	
	private void showCurrentList(){
		
		if(this.currentTab == 1){
			
			// There are three cases. Null means not loaded, so the list is fetched with its result
			// shown; an empty or null inner list shows the empty view; otherwise a fresh adapter
			// replaces the old one.
			if(this.upcomingList != null){
				
				if(this.upcomingList.getList() != null && this.upcomingList.getList().size() > 0){
					this.adapter = new MyAppointmentAdapter(this, upcomingList.getList());
					this.listView.setAdapter(adapter);
					this.emptyView.setVisibility(View.GONE);
				}else{
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}else{
				this.loadList(this.currentTab, false, true);
			}
		}else if(this.currentTab == 2){
			
			if(this.unpaidList != null){
				
				if(this.unpaidList.getList() != null && this.unpaidList.getList().size() > 0){
					this.adapter = new MyAppointmentAdapter(this, unpaidList.getList());
					this.listView.setAdapter(adapter);
					this.emptyView.setVisibility(View.GONE);
				}else{
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}else{
				this.loadList(this.currentTab, false, true);
			}
			
		}else if(this.currentTab == 3){
			
			if(this.awaitingReviewList != null){
				
				if(this.awaitingReviewList.getList() != null && this.awaitingReviewList.getList().size() > 0){
					this.adapter = new MyAppointmentAdapter(this, awaitingReviewList.getList());
					this.listView.setAdapter(adapter);
					this.emptyView.setVisibility(View.GONE);
				}else{
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}else{
				this.loadList(this.currentTab, false, true);
			}
		}else if(this.currentTab == 4){
			
			if(this.completedList != null){
				
				if(this.completedList.getList() != null && this.completedList.getList().size() > 0){
					this.adapter = new MyAppointmentAdapter(this, completedList.getList());
					this.listView.setAdapter(adapter);
					this.emptyView.setVisibility(View.GONE);
				}else{
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}else{
				this.loadList(this.currentTab, false, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.initView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK for this activity's own request code is handled.
		if(resultCode == RESULT_OK && requestCode == this.requestCode){
			int position = data.getIntExtra("position", -1);
			// A missing position extra reads as -1 and is ignored, as is any result while a tab
			// other than 3 is selected.
			if(position >= 0 && this.currentTab == 3){
				
				if(this.completedList != null && this.completedList.getList() != null){
					// The entry is taken from tab 3's list, set to status 4, and appended to tab
					// 4's list only when that list is loaded. Either way it is removed from tab 3.
					MyAppointmentInfo info = this.awaitingReviewList.getList().get(position);
					info.setStatus(4);
					this.completedList.getList().add(info);
					this.tabCompleted.setText("已完成(" + this.completedList.getList().size() + ")");
				}
				
				this.awaitingReviewList.getList().remove(position);
				
				// Tab labels carry counts. With 3 entries and position 1, tab 3 now reads 待评价(2).
				this.tabAwaitingReview.setText("待评价(" + this.awaitingReviewList.getList().size() + ")");
				
				// When tab 3's list was shown, the current adapter wraps that same list object, so
				// notifying it redraws the shortened list.
				this.adapter.notifyDataSetChanged();
				if(this.awaitingReviewList.getList().size() == 0){
					this.emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
}
