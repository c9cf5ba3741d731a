/*
 * Implements the pager click callback for the home banners, and its handler body is empty, so a
 * click at any position has no effect.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.view.MyAutoViewPager.MyViewPagerOnClick;

class HomeBannerClickListener implements MyViewPagerOnClick {

	final HomeFragment home;

	HomeBannerClickListener(HomeFragment home) {
		this.home = home;
	}

	// banner点击不做处理
	@Override
	public void onViewPagerClick(int position) {
	}
}
