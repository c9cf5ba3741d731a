/*
 * Drives the student home screen: a banner carousel, the logged-in user's avatar and nickname, the
 * next booked appointment, and a grid of menu tiles. Creating the view injects the widgets, shows
 * cached banners or requests them, fills in user data, wires tile clicks and sizes the layout from
 * the screen dimensions. Protected tiles go through a token check against the host FrameCenter.
 * With no login it opens Login; with an expired token it refreshes first and starts the target
 * from a refresh callback; with a valid token it starts the target directly. Home data is
 * requested only while dataLoaded is false; after that the cached appointment JSON is replayed.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.RefreshResultListener;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.entity.BannerInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.BitmapCache;
import com.cyvalor.edrive.student.support.DateUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.CircularImage;
import com.cyvalor.edrive.student.view.MyAutoViewPager;

import java.util.List;

import org.apache.http.NameValuePair;

public class HomeFragment extends Fragment implements View.OnClickListener {

    @ViewInject(R.id.top_viewpager)
    private MyAutoViewPager bannerPager;

    @ViewInject(R.id.layout_user_info)
    private LinearLayout loggedInLayout;

    @ViewInject(R.id.layout_account)
    private LinearLayout menuTopLayout;

    /**
     * Set in onAttach; the token-refresh callbacks also reach the host activity through this
     * field.
     */
    FrameCenter frameCenter;
    /**
     * When true, updateUserInfo redraws from appointmentJson instead of requesting home data; this
     * class only reads it.
     */
    boolean dataLoaded;
    /**
     * Last JSON passed to showAppointment, kept so a recreated view can redraw it without a new
     * request.
     */
    private String appointmentJson;
    private MyAutoViewPager.MyViewPagerOnClick bannerClickListener = new HomeBannerClickListener(this);

    @ViewInject(R.id.my_avatar_image)
    CircularImage avatarImage;

    @ViewInject(R.id.my_nickname)
    private TextView nicknameView;

    @ViewInject(R.id.layout_my_course_info)
    private LinearLayout courseInfoLayout;

    @ViewInject(R.id.my_course_title)
    private TextView courseTitleView;

    @ViewInject(R.id.my_course_time)
    private TextView courseTimeView;

    @ViewInject(R.id.my_course_empty)
    private TextView emptyHintView;

    @ViewInject(R.id.layout_appointment)
    private LinearLayout appointmentLayout;

    @ViewInject(R.id.layout_theory)
    private LinearLayout theoryLayout;

    @ViewInject(R.id.layout_drive)
    private LinearLayout driveLayout;

    @ViewInject(R.id.layout_test)
    private LinearLayout testLayout;

    @ViewInject(R.id.layout_website)
    private LinearLayout websiteLayout;

    @ViewInject(R.id.layout_my_appointments)
    private LinearLayout myAppointmentsLayout;

    @ViewInject(R.id.layout_my_comment)
    private LinearLayout myCommentLayout;

    @ViewInject(R.id.layout_complaint)
    private LinearLayout complaintLayout;

    @ViewInject(R.id.layout_my_message)
    private LinearLayout messageLayout;

    private BitmapUtils bitmapUtils;
    /**
     * Decides where the appointment tile leads; set only by showAppointment.
     */
    private boolean hasAppointment;
    /**
     * Held on the fragment rather than the view, so setupViews can reuse the banners when the view
     * is recreated.
     */
    List<BannerInfo> banners;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        frameCenter = (FrameCenter) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = BitmapCache.getInstance().getBitmapUtils(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Injection must come before setupViews, which touches the @ViewInject fields.
        ViewUtils.inject(this, view);
        setupViews();
        return view;
    }

    /**
     * 设置界面
     */
    private void setupViews() {
        // Reuses banners from an earlier load; a null or empty list triggers a network request
        // instead.
        if (banners != null && banners.size() > 0) {
            showBanners();
        } else {
            loadBanners();
        }

        updateUserInfo();

        emptyHintView.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        theoryLayout.setOnClickListener(this);
        driveLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        myAppointmentsLayout.setOnClickListener(this);
        myCommentLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        // 调整界面布局
        resizeViews();
    }

    /**
     * Sizes come from AppState's screen dimensions using integer division; -1 is the value of
     * Android's MATCH_PARENT constant. Example for a 1080 x 1920 screen: menuWidth is 360 and
     * menuHeight is 360 * 13 / 17 = 275. The banner height is 1920 * 19 / 88 = 414, and the theory
     * and drive tiles are 540 wide.
     */
    private void resizeViews() {
        int lrMargin = 0;
        AppUtils.setLinearLayoutParams(bannerPager, -1, AppState.screenHeight * 3 / 11, 0,0,0,0);

        int menuWidth = AppState.screenWidth / 3;
        int menuHeight = menuWidth * 13 / 17;

        // banner
        AppUtils.setLinearLayoutParams(bannerPager, -1, (AppState.screenHeight * 19 / 88), lrMargin,0,lrMargin,0);

        // menu top
        AppUtils.setLinearLayoutParams(menuTopLayout, AppState.screenWidth / 3, -1, 0,0,0,0);
        AppUtils.setLinearLayoutParams(theoryLayout, AppState.screenWidth / 2, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(driveLayout, AppState.screenWidth / 2, menuHeight, 0,0,0,0);

        // menu bottom
        AppUtils.setLinearLayoutParams(testLayout, menuWidth, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(websiteLayout, menuWidth, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(myAppointmentsLayout, menuWidth, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(myCommentLayout, menuWidth, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(complaintLayout, menuWidth, menuHeight, 0,0,0,0);
        AppUtils.setLinearLayoutParams(messageLayout, menuWidth, menuHeight, 0,0,0,0);
    }

    /**
     * 处理点点击
     */
    @Override
    public void onClick(View view) {
        // Ids without a matching case do nothing. Most tiles go through launchActivity or
        // launchIntent for the token check; the website tile opens an external browser without
        // one.
        switch (view.getId()) {
            // With a booked appointment this tile opens the booking list; otherwise it opens the
            // booking screen.
            case R.id.layout_appointment:
                // 预约考试
                if (hasAppointment) {
                    launchActivity(MyAppointments.class);
                } else {
                    launchActivity(AppointmentDrive.class);
                }
                break;
            case R.id.layout_theory: {
                // 理论学习
                launchActivity(LearningTheory.class);
                break;
            }
            case R.id.layout_drive: {
                // 预约陪练
                launchActivity(AppointmentDrive.class);
                break;
            }
            case R.id.layout_test: {
                // 考试模拟
                launchActivity(TheoryTest.class);
                break;
            }
            case R.id.layout_website: {
                // 官方网报平台
                Uri uri = Uri.parse("http://www.scjj.gov.cn:8638/index/user/login.aspx");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case R.id.layout_my_appointments: {
                // 我的预约
                launchActivity(MyAppointments.class);
                break;
            }
            case R.id.layout_my_comment: {
                // 我的评论
                launchActivity(MyComment.class);
                break;
            }
            // The page address embeds the token as read at the moment of the tap.
            case R.id.layout_complaint: {
                // 我的投诉
                String url = "https://portal.drivingschool.example/mobile/student/complain/index?systemType=android&token=" +
                        AppState.token;
                openH5Page("我的投诉", url);
                break;
            }
            case R.id.layout_my_message: {
                // 我的消息
                String url = "https://portal.drivingschool.example/mobile/message/index?systemType=android&type=student&token="
                                + AppState.token;
                openH5Page("我的消息", url);
                break;
            }
        }
    }

    // token状态: 0 未登录, 1 token过期, 2 token有效
    private void launchActivity(final Class<?> cls) {
        // Any status other than 0, 1 or 2 starts nothing. For status 1 the target class is
        // captured in a callback and started only if the refresh succeeds.
        int tokenStatus = frameCenter.getTokenStatus();
        if (tokenStatus == 0) {
            frameCenter.startActivityByClass(Login.class);
        } else if (tokenStatus == 1) {
            RefreshResultListener refreshCallback = new TokenRefreshClassCallback(this, cls);
            frameCenter.refreshToken(refreshCallback);

        } else if (tokenStatus == 2){
            frameCenter.startActivityByClass(cls);
        }
    }

    /**
     * Uses the same token routing as launchActivity, but for a prepared intent, which is started
     * with FrameCenter's animated start.
     */
    private void launchIntent(final Intent intent) {
        int tokenStatus = frameCenter.getTokenStatus();
        if (tokenStatus == 0) {
            frameCenter.startActivityByClass(Login.class);
        } else if (tokenStatus == 1) {
            RefreshResultListener refreshCallback = new TokenRefreshIntentCallback(this, intent);
            frameCenter.refreshToken(refreshCallback);
        } else if (tokenStatus == 2){
            frameCenter.startActivityWithAnim(intent);
        }
    }

    /**
     * 打开H5页面
     */
    private void openH5Page(String title, String url) {
        // The intent is built before the token check so that the refresh callback can later start
        // exactly this intent.
        Intent intent = new Intent(frameCenter, PublicH5Page.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isFromeHome", true);
        launchIntent(intent);
    }

    // 显示预约信息的内容
    void showAppointment(String json) {
        appointmentJson = json;
        // A null string, or any string shorter than 10 characters, counts as no appointment; for
        // example "{}" hides the course info and shows the empty hint.
        if (json == null || json.length() < 10) {
            courseInfoLayout.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
            hasAppointment = false;
            return;
        }

        JSONObject jsonObject = JSONObject.parseObject(json);
        // km picks the subject label: 3 gives 科三, 4 gives 科四, and any other value, such as 2,
        // keeps 科二.
        int km = jsonObject.getInteger("km");
        long apptStartTime = jsonObject.getLong("startime");
        long apptEndTime = jsonObject.getLong("endtime");

        String kmStr = "科二";
        if (km == 3) {
            kmStr = "科三";
        } else if (km == 4) {
            kmStr = "科四";
        }
        // Times arrive in seconds, so they are multiplied by 1000 for formatTime (1500 becomes
        // 1500000 ms). getWeekday receives the raw seconds as a string.
        String dateStr = DateUtils.formatTime(apptStartTime * 1000, "MM-dd");
        String weekday = DateUtils.getWeekday(apptStartTime + "");
        String startTimeStr = DateUtils.formatTime(apptStartTime * 1000, "HH:mm");
        String endTimeStr = DateUtils.formatTime(apptEndTime * 1000, "HH:mm");

        courseInfoLayout.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);

        courseTitleView.setText(kmStr + "  " + dateStr + "  (" + weekday + ")");
        courseTimeView.setText(startTimeStr + " ~ " + endTimeStr);

        hasAppointment = true;
    }

    /**
     * When logged in, it shows the avatar and nickname and then handles home data by token state.
     * A valid token fetches the data; an expired token refreshes first and fetches through
     * TokenRefreshHomeCallback; no login does nothing. Without user info it hides the user block
     * and resets the avatar and nickname.
     */
    public void updateUserInfo() {
        if (frameCenter.userInfo != null) {
            bitmapUtils.display(avatarImage, frameCenter.userInfo.getUserpic(), new HomeAvatarLoadCallback(this));
            nicknameView.setText(frameCenter.userInfo.getNickname());
            loggedInLayout.setVisibility(View.VISIBLE);

            if (!dataLoaded) {
                int tokenStatus = frameCenter.getTokenStatus();

                if (tokenStatus == 1) {
                    frameCenter.refreshToken(new TokenRefreshHomeCallback(this));

                } else if (tokenStatus == 2){
                    loadHomeData();
                }
            } else {
                // A null cache leaves the appointment views untouched.
                if (appointmentJson != null) {
                    showAppointment(appointmentJson);
                }
            }
        } else {
            loggedInLayout.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_avator);
            nicknameView.setText("");
        }
    }

    /**
     * Requires banners to be non-null. It builds one thumbnail URL per banner in list order and
     * allows scrolling only with two or more images.
     */
    final void showBanners() {
        String[] urls = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            urls[i] = banners.get(i).getThumb();
        }
        boolean canscroll = (urls.length > 1);
        bannerPager.setData(urls, bannerClickListener, canscroll, 3);
    }

    /**
     * The response is handled by BannerDataCallBack, which receives this fragment.
     */
    private void loadBanners() {
        List<NameValuePair> params = ApiParams.getCategoryParams();
        HttpHelper http = new HttpHelper(params);
        String url = "https://api.drivingschool.example/api/student/getbanner";
        http.postRequest(url, new BannerDataCallBack(this));
    }

    /**
     * Sends the current AppState token; HomeDataCallBack handles the response. Called directly or
     * after a successful token refresh.
     */
    final void loadHomeData() {
        List<NameValuePair> params = ApiParams.getTokenCheckParams(AppState.token);
        HttpHelper http = new HttpHelper(params);
        String url = "https://api.drivingschool.example/api/student/home";
        http.postRequest(url, new HomeDataCallBack(this));
    }

}
