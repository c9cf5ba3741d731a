/*
 * Hosts the main screen: a non-swipeable pager of three fragments sits between a title bar with a
 * city label and a bottom bar of three tabs. A tap on any part of a tab goes to onClick, which
 * restyles the tabs with selectTab and switches the pager without animation. A page change
 * reported by MainPageChangeListener clicks the matching tab, so both paths end in the same state.
 * Heights are elevenths of AppState.screenHeight. The host activity must be a FrameCenter, which
 * onAttach casts and onClick uses to open the city picker.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.view.ExitAnimation;
import com.cyvalor.edrive.student.view.MyViewPager;

//主页面 Fragment
public class MainTabFragment extends Fragment implements View.OnClickListener {
    /**
     * Page fragments created lazily by MainPagerAdapter; they stay null until their page is first
     * built, so refreshViews checks them before use.
     */
    EnrollFragment appointmentFragment;
    HomeFragment learningFragment;
    public MineFragment mineFragment;

    private MainPagerAdapter pagerAdapter;
    private FrameCenter frameCenter;

    @ViewInject(R.id.root)
    private LinearLayout rootLayout;

    @ViewInject(R.id.title_bar)
    private RelativeLayout titleBar;

    @ViewInject(R.id.bottom_bar)
    private LinearLayout bottomBar;
    @ViewInject(R.id.city)
    private TextView cityText;
    @ViewInject(R.id.viewpager)
    private MyViewPager viewPager;

    @ViewInject(R.id.appointment_tab)
    LinearLayout appointmentTab;
    @ViewInject(R.id.appointment_tab_icon)
    private ImageView appointmentTabIcon;
    @ViewInject(R.id.appointment_tab_text)
    private TextView appointmentTabText;

    @ViewInject(R.id.learning_tab)
    LinearLayout learningTab;
    @ViewInject(R.id.learning_tab_icon)
    private ImageView learningTabIcon;
    @ViewInject(R.id.learning_tab_text)
    private TextView learningTabText;

    @ViewInject(R.id.mine_tab)
    LinearLayout mineTab;
    @ViewInject(R.id.mine_tab_icon)
    private ImageView mineTabIcon;
    @ViewInject(R.id.mine_tab_text)
    private TextView mineTabText;

    /**
     * 修改tab的图标的选中状态
     */
    private void selectTab(int index) {
        // Each branch marks one tab as pressed, resets the other two and then sets the pager
        // height. Index 2 hides the title bar, 0 and 1 show it, and any other value changes
        // nothing.
        if (index == 0) {
            appointmentTabIcon.setImageResource(R.mipmap.tab_ic_bm_pressed);
            learningTabText.setSelected(false);//学车内容，图标
            learningTabIcon.setImageResource(R.drawable.tab_ic_home_sel);
            appointmentTabText.setSelected(true);
            mineTabIcon.setImageResource(R.drawable.tab_ic_mine_sel);
            mineTabText.setSelected(false);
            titleBar.setVisibility(View.VISIBLE); //显示顶部标题条
            setBottomBarInvisible(false);
            updatePagerHeight(false);
        } else if (index == 1) {
            learningTabIcon.setImageResource(R.mipmap.tab_ic_home_pressed);
            learningTabText.setSelected(true);//学车内容，图标
            appointmentTabIcon.setImageResource(R.drawable.tab_ic_bm_sel);
            appointmentTabText.setSelected(false);
            mineTabIcon.setImageResource(R.drawable.tab_ic_mine_sel);
            mineTabText.setSelected(false);
            setBottomBarInvisible(false);
            updatePagerHeight(false);
        } else if (index == 2) {
            learningTabIcon.setImageResource(R.drawable.tab_ic_home_sel);
            learningTabText.setSelected(false);//学车内容，图标
            appointmentTabIcon.setImageResource(R.drawable.tab_ic_bm_sel);
            appointmentTabText.setSelected(false);
            mineTabIcon.setImageResource(R.mipmap.tab_ic_mine_pressed);
            mineTabText.setSelected(true);
            setBottomBarInvisible(false);
            updatePagerHeight(true);
        }
    }

    /**
     * With a screen height of 1100 px the pager gets 1000 px when the title bar is hidden and 900
     * px when it shows. Integer division rounds down.
     */
    private void updatePagerHeight(boolean hideTitle) {
        if (hideTitle) {
            titleBar.setVisibility(View.GONE);
            int height = AppState.screenHeight * 10 / 11; //去掉顶部标题条的高度
            AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0, 0, 0);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            int height = AppState.screenHeight * 9 / 11; //包含顶部标题条的高度
            AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0, 0, 0);
        }
    }

    /**
     * 设置底部菜单TAB的可见隐藏状态
     */
    private void setBottomBarInvisible(boolean invisible) {
        // INVISIBLE keeps the bar's space in the layout, so the pager heights computed in
        // elevenths still fit. Every caller in this class passes false.
        if (invisible) {
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after ViewUtils.inject, since every view field used here is filled by injection.
     */
    private void setupPager() {
        viewPager.setCanScroll(false); // 设置不可以左右滑动
        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1); //离屏加载的页面数,保留当前页面左右的页面在内存中

        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // selectTab is called directly because the tab click listeners are attached only below; a
        // click forwarded by MainPageChangeListener during setCurrentItem would reach no listener
        // yet.
        selectTab(1);
        viewPager.setCurrentItem(1);

        cityText.setOnClickListener(this);
        appointmentTab.setOnClickListener(this);
        appointmentTabIcon.setOnClickListener(this);
        appointmentTabText.setOnClickListener(this);

        learningTab.setOnClickListener(this);
        learningTabIcon.setOnClickListener(this);
        learningTabText.setOnClickListener(this);

        mineTab.setOnClickListener(this);
        mineTabIcon.setOnClickListener(this);
        mineTabText.setOnClickListener(this);

        // Sets the title bar to one eleventh and the pager to nine elevenths of the screen height,
        // for example 100 and 900 px on an 1100 px screen.
        layoutHeader();
    }

    //顶部Header部分
    private void layoutHeader() {
        AppUtils.setLinearLayoutParams(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, AppState.screenHeight * 9 / 11, 0, 0, 0, 0);
    }

    public void refreshViews() {
        // An empty AppState.city falls back to the default city name.
        String city = AppState.city.equals("") ? "成都" : AppState.city;
        cityText.setText(city);

        if (learningFragment != null) {
            learningFragment.updateUserInfo();
        }

        if (mineFragment != null) {
            mineFragment.refreshUserView();
        }
    }

    /**
     * The animation runs on the whole root layout, and ExitAnimationListener exits the app when it
     * ends.
     */
    public void playExitAnimation() {
        ExitAnimation exitAnim = new ExitAnimation();
        exitAnim.setAnimationListener(new ExitAnimationListener(this));
        rootLayout.startAnimation(exitAnim);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a FrameCenter.
        frameCenter = (FrameCenter)activity;
    }

    @Override
    public void onClick(View v) {
        // The icon, text and container of a tab share one case, so a tap anywhere on a tab has the
        // same effect. Passing false to setCurrentItem switches pages without the slide.
        switch (v.getId()) {
            case R.id.city:
                frameCenter.startActivityByClass(SelectCity.class);
                break;
            case R.id.appointment_tab_icon:
            case R.id.appointment_tab:
            case R.id.appointment_tab_text:
                selectTab(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.learning_tab:
            case R.id.learning_tab_icon:
            case R.id.learning_tab_text:
                selectTab(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.mine_tab:
            case R.id.mine_tab_icon:
            case R.id.mine_tab_text:
                selectTab(2);
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_main, container, false);
        // Injection fills the @ViewInject fields from the inflated view, so setupPager must come
        // after it.
        ViewUtils.inject(this, view);

        setupPager();

        return view;
    }
}
