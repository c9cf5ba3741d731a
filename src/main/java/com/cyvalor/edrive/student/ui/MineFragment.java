/*
 * Shows the user's "mine" page: avatar, nickname, school, unread count, customer manager phone,
 * push switch, entries that open native screens or web pages, and logout. refreshUserView reads
 * the host FrameCenter's userInfo and token status to pick one of three paths: show the logged-out
 * look, refresh the token through ReloadOnLoginCallback, or call loadMyPage. loadMyPage's
 * MyPageRequestCallback passes the returned user JSON to showUserInfo. Entries that need a session
 * go through launchWithLogin, which sends the user to Login, refreshes the token via
 * ProceedIntentCallback, or starts the screen at once. State is shared through AppState, saved
 * preferences and the FrameCenter activity.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.RefreshResultListener;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.BitmapCache;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.cyvalor.edrive.student.view.CircularImage;

import java.util.List;

import org.apache.http.NameValuePair;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity set in onAttach; the callbacks in this package read it directly for toasts and
     * launches.
     */
    FrameCenter frameCenter;
    private BitmapUtils bitmapUtils;
    /**
     * One instance is reused for every token refresh that refreshUserView starts, so each
     * successful refresh reloads the page data.
     */
    private RefreshResultListener tokenCallback = new ReloadOnLoginCallback(this);

    /**
     * Filled by showUserInfo. It stays null until a response with a client manager arrives, and
     * the call entry checks it before dialing.
     */
    private String managerPhone;    //客户经理电话

    @ViewInject(R.id.avatar_container)
    LinearLayout avatarContainer;
    @ViewInject(R.id.avatar)
    CircularImage avatar;
    @ViewInject(R.id.nickname)
    private TextView nicknameText;
    @ViewInject(R.id.school_name)
    private TextView schoolText;

    @ViewInject(R.id.my_appointment)
    private RelativeLayout appointmentLayout;
    @ViewInject(R.id.my_appointment_icon)
    private ImageView appointmentIcon;
    @ViewInject(R.id.my_appointment_text)
    private TextView appointmentText;

    @ViewInject(R.id.message_count)
    private TextView messageCountText;
    @ViewInject(R.id.my_message)
    private RelativeLayout messageLayout;
    @ViewInject(R.id.my_message_icon)
    private ImageView messageIcon;
    @ViewInject(R.id.my_message_text)
    private TextView messageText;

    @ViewInject(R.id.my_comment)
    private RelativeLayout commentLayout;
    @ViewInject(R.id.my_comment_icon)
    private ImageView commentIcon;
    @ViewInject(R.id.my_comment_text)
    private TextView commentText;

    @ViewInject(R.id.my_complain)
    private RelativeLayout complainLayout;
    @ViewInject(R.id.my_complain_icon)
    private ImageView complainIcon;
    @ViewInject(R.id.my_complain_text)
    private TextView complainText;

    @ViewInject(R.id.profile)
    private RelativeLayout profileLayout;

    @ViewInject(R.id.my_coach)
    private RelativeLayout coachLayout;

    @ViewInject(R.id.pay_record)
    private RelativeLayout payRecordLayout;

    @ViewInject(R.id.study_record)
    private RelativeLayout studyRecordLayout;

    @ViewInject(R.id.manager_call)
    private RelativeLayout managerCallLayout;
    @ViewInject(R.id.manager_call_text)
    private TextView managerText;

    @ViewInject(R.id.push_switch)
    private ToggleButton pushSwitch;

    @ViewInject(R.id.about)
    private RelativeLayout aboutLayout;

    @ViewInject(R.id.feedback)
    private RelativeLayout feedbackLayout;

    @ViewInject(R.id.logout_button)
    private Button logoutButton;

    /**
     * Called from onCreateView after injection. The switch gets its saved AppState value before
     * its listener is attached, so this initial setChecked does not run PushSwitchListener.
     */
    private void bindClickListeners() {
        refreshUserView();
        pushSwitch.setChecked(AppState.pushEnabled);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        avatar.setOnClickListener(this);
        nicknameText.setOnClickListener(this);

        appointmentLayout.setOnClickListener(this);
        appointmentIcon.setOnClickListener(this);
        appointmentText.setOnClickListener(this);

        messageLayout.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        messageText.setOnClickListener(this);

        commentLayout.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentText.setOnClickListener(this);

        complainLayout.setOnClickListener(this);
        complainIcon.setOnClickListener(this);
        complainText.setOnClickListener(this);

        coachLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        payRecordLayout.setOnClickListener(this);
        studyRecordLayout.setOnClickListener(this);
        managerCallLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        logoutButton.setOnClickListener(this);
    }

    /**
     * Needs bitmapUtils from onCreate, frameCenter from onAttach and the injected views.
     */
    public void refreshUserView() {
        if (frameCenter.userInfo != null) {
            logoutButton.setVisibility(View.VISIBLE);
            nicknameText.setText(frameCenter.userInfo.getNickname());
            bitmapUtils.display(avatar, frameCenter.userInfo.getUserpic(), new MineAvatarLoadCallback(this));

            // Status 1 refreshes the token, and ReloadOnLoginCallback reloads on success; status 2
            // loads at once; any other value leaves the page data as it is.
            int tokenStatus = frameCenter.getTokenStatus();
            if (tokenStatus == 1) {
                frameCenter.refreshToken(tokenCallback);
            } else if (tokenStatus == 2) {
                loadMyPage();
            }
        } else {
            logoutButton.setVisibility(View.INVISIBLE);
            avatar.setImageResource(R.mipmap.ic_default_avatar);
            avatarContainer.setBackgroundResource(R.color.avatar_bg_logged_out);
            nicknameText.setText("点击登录");
            schoolText.setText("未绑定驾校");
        }
    }

    final void loadMyPage() {
        // The AppState token forms the request parameters, and MyPageRequestCallback handles the
        // response asynchronously.
        List<NameValuePair> params = ApiParams.getTokenCheckParams(AppState.token);
        HttpHelper httpHelper = new HttpHelper(params);
        httpHelper.postRequest("https://www.drive-school.example/api/student/my", new MyPageRequestCallback(this));
    }

    void showUserInfo(String userInfoJson) {
        // Null, or a string of ten characters or fewer, counts as no data, so a short body such as
        // "{}" leaves the views untouched.
        if (userInfoJson == null || userInfoJson.length() <= 10) {
            return;
        }

        JSONObject userInfoObj = JSONObject.parseObject(userInfoJson);

        String schoolName = userInfoObj.getString("school");
        if (!TextUtils.isEmpty(schoolName)) {
            schoolText.setText(schoolName);
        } else {
            schoolText.setText("未绑定驾校");
        }

        int updateCount = userInfoObj.getInteger("myputime");
        String manager = userInfoObj.getString("client_manager");
        // The manager arrives as a nested JSON string. A missing phone becomes "", so the label
        // shows only its prefix and the call entry reports that no number is set.
        if (!TextUtils.isEmpty(manager)) {
            JSONObject managerObj = JSONObject.parseObject(manager);
            if (managerObj != null) {
                managerPhone = managerObj.getString("phone");
            }

            if (TextUtils.isEmpty(managerPhone)) {
                managerPhone = "";
            }
            managerText.setText("我的客户经理  " + managerPhone);
        }

        // A count of 3 shows "3" on the badge; zero or a negative count hides it but keeps its
        // space.
        if (updateCount > 0) {
            messageCountText.setText("" + updateCount);
            messageCountText.setVisibility(View.VISIBLE);
        } else {
            messageCountText.setVisibility(View.INVISIBLE);
        }
    }

    private void launchWithLogin(Intent intent) {
        // 0: 未登录, 1: token需要刷新, 2: token有效
        int tokenStatus = frameCenter.getTokenStatus();
        // With no session the user goes to Login and the intent is dropped. Status 1 defers the
        // launch until the refresh succeeds, and any other value does nothing.
        if (tokenStatus == 0) {
            frameCenter.startActivityByClass(Login.class);
        } else if (tokenStatus == 1) {
            frameCenter.refreshToken(new ProceedIntentCallback(this, intent));
        } else if (tokenStatus == 2) {
            frameCenter.startActivityWithAnim(intent);
        }
    }

    /**
     * Each web entry passes a title and URL through launchWithLogin, so a logged-out user reaches
     * Login instead of the page.
     */
    private void openH5Page(String title, String url) {
        Intent intent = new Intent(frameCenter, PublicH5Page.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isFromeHome", true);
        launchWithLogin(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        frameCenter = (FrameCenter)activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                // Without user info, the avatar or nickname opens Login directly; with it, the
                // profile screen still goes through the token check.
                if (frameCenter.userInfo == null) {
                    frameCenter.startActivityByClass(Login.class);
                } else {
                    launchWithLogin(new Intent(frameCenter, UserInformation.class));
                }
                break;
            case R.id.profile:
                launchWithLogin(new Intent(frameCenter, UserInformation.class));
                break;
            case R.id.my_appointment:
            case R.id.my_appointment_icon:
            case R.id.my_appointment_text:
                launchWithLogin(new Intent(frameCenter, MyAppointments.class));
                break;
            case R.id.my_message:
            case R.id.my_message_icon:
            case R.id.my_message_text:
                openH5Page("我的消息", "https://h5.drive-school.example/h5/message/index?systemType=android&type=student&token=" + AppState.token);
                break;
            case R.id.my_comment:
            case R.id.my_comment_icon:
            case R.id.my_comment_text:
                launchWithLogin(new Intent(frameCenter, MyComment.class));
                break;
            case R.id.my_complain:
            case R.id.my_complain_icon:
            case R.id.my_complain_text:
                openH5Page("我的投诉", "https://h5.drive-school.example/h5/student/complain/index?systemType=android&token=" + AppState.token);
                break;
            case R.id.my_coach:
                openH5Page("我的教练", "https://h5.drive-school.example/h5/student/mycoach/index?systemType=android&token=" + AppState.token);
                break;
            case R.id.pay_record:
                openH5Page("支付记录", "https://h5.drive-school.example/h5/student/myinfo/payrecord?systemType=android&token=" + AppState.token);
                break;
            case R.id.study_record:
                openH5Page("学时记录", "https://h5.drive-school.example/h5/student/myinfo/hourrecord?systemType=android&token=" + AppState.token);
                break;
            case R.id.manager_call:
                // A toast replaces the dialer when no manager phone is set. ACTION_DIAL only fills
                // in the number and needs no call permission.
                if (TextUtils.isEmpty(managerPhone)) {
                    AppUtils.showToast(frameCenter, "驾校未设置客户经理电话号码", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + managerPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.about:
                frameCenter.startActivityByClass(About.class);
                break;
            case R.id.feedback:
                launchWithLogin(new Intent(frameCenter, Feedback.class));
                break;
            case R.id.logout_button: {
                // Logout clears the stored user record, the in-memory token, expiry and device
                // token, and their saved preferences, then restores the logged-out look.
                DbHelper.deleteUserInfo(frameCenter);

                logoutButton.setVisibility(View.INVISIBLE); //退出登录按钮设置为不可见

                //清空当前的用户状态信息
                AppState.token = "";
                AppState.tokenExpiry = 0L;
                AppState.deviceToken = "";
                //清空XML文件中的用户信息
                PreferenceUtils.putString("token", "");
                PreferenceUtils.putLong("exp", 0L);
                PreferenceUtils.putString("deviceToken", "");

                avatar.setImageResource(R.mipmap.ic_default_avatar);
                avatarContainer.setBackgroundResource(R.color.avatar_bg_logged_out);
                nicknameText.setText("点击登录");                           //恢复默认文字
                schoolText.setText("未绑定驾校");
                frameCenter.userInfo = null;
                // Reaches the learning fragment through FrameCenter's static mainFragment and
                // resets its flag, so home data reloads after the next login.
                FrameCenter.mainFragment.learningFragment.dataLoaded = false; //下次登录时重新加载首页数据

                AppUtils.showToast(frameCenter, "已退出当前账号", Toast.LENGTH_SHORT);
            } break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the BitmapCache singleton; refreshUserView uses it to load the avatar.
        bitmapUtils = BitmapCache.getInstance().getBitmapUtils(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; injection and listener binding follow and need the returned
        // view.
        View view = inflater.inflate(R.layout.frame_mine, null);
        ViewUtils.inject(this, view);
        bindClickListeners();
        return view;
    }
}
