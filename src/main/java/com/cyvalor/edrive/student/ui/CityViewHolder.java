/*
 * Holds the index label and name views of one city row; ViewUtils.inject fills both annotated
 * fields from the row layout, and the holder keeps the adapter that created it.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;

/**
 * 城市视图缓存
 *
 */
class CityViewHolder {

    @ViewInject(R.id.city_index_label)
    TextView indexLabel;
    @ViewInject(R.id.city_name)
    TextView cityName;

    final CityListAdapter adapter;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

}
