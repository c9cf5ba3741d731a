/*
 * Hosts the student enrollment web page inside a fragment. When the view is created, xUtils
 * injects the annotated web view. The web view then loads the enrollment page with the current
 * session token appended and sends its results to an EnrollListener bound to this fragment.
 */
package com.cyvalor.edrive.student.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.SimpleListener;
import com.cyvalor.edrive.student.view.MyWebView;

public class EnrollFragment extends Fragment {

    /**
     * Null until ViewUtils.inject runs in onCreateView, so setupWebView may only be called after
     * injection.
     */
    @ViewInject(R.id.wv_enroll)
    private MyWebView webView;

    private FrameCenter   frameCenter;
    private SimpleListener     listener = new EnrollListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FrameCenter; any other activity fails here with a
        // ClassCastException.
        frameCenter = (FrameCenter) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enroll, null);
        ViewUtils.inject(this, view);
        setupWebView();

        return view;
    }

    /**
     * 设置webView
     */
    private void setupWebView() {
        webView.setIsShowDialog(false);
        webView.loadUrl("https://portal.drivingschool.example/mobile/student/enroll/index?systemType=android&token=" + AppState.token);
        webView.setListener(listener);
    }

}
