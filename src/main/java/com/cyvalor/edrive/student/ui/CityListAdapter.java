/*
 * Supplies rows for the city list from cityPage.cityList and reuses row views through a
 * CityViewHolder stored in each view's tag. Each row shows the city name, and it shows the index
 * label only when its index differs from the row above, so the label works as a section header.
 */
package com.cyvalor.edrive.student.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.entity.CityInfo;

/**
 * 城市列表适配器
 *
 */
class CityListAdapter extends BaseAdapter {

    final SelectCity cityPage;

    CityListAdapter(SelectCity cityPage) {
        this.cityPage = cityPage;
    }

    @Override
    public int getCount() {
        return cityPage.cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;

        if (convertView == null) {
            convertView = cityPage.getLayoutInflater().inflate(R.layout.city_list_item, null);
            holder = new CityViewHolder(this);
            // Inject fills the holder's annotated fields from the inflated row before the holder
            // is cached in the tag.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        CityInfo city = cityPage.cityList.get(position);
        holder.cityName.setText(city.getCity());

        // Starts empty so that the first row, which has no row above it, shows its label for any
        // non-empty index.
        String letterLast = "";
        int positionLast = position - 1;
        if (positionLast >= 0) {
            CityInfo cityLast = cityPage.cityList.get(positionLast);
            letterLast = cityLast.getIndexes() == null ? "#" : cityLast.getIndexes();
        }

        String letterCurrent = city.getIndexes() == null ? "#" : city.getIndexes();

        // For indexes A, A, B, rows 0 and 2 show "A" and "B" while row 1 hides its label; a null
        // index is shown as "#".
        if (!letterCurrent.equals(letterLast)) {
            holder.indexLabel.setVisibility(View.VISIBLE);
            holder.indexLabel.setText(letterCurrent);
        } else {
            // A recycled view may still show the label from an earlier row, so it must be hidden
            // explicitly.
            holder.indexLabel.setVisibility(View.GONE);
        }

        return convertView;
    }

}
