/*
 * Orders CityInfo objects by their index string so that cities sharing a letter sit next to each
 * other, e.g. "A" before "B"; both arguments must be CityInfo with non-null indexes.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.entity.CityInfo;

import java.util.Comparator;

/**
 * 城市 索引 比较
 *
 */
class CityIndexComparator implements Comparator {

    final SelectCity cityPage;

    CityIndexComparator(SelectCity cityPage) {
        this.cityPage = cityPage;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        CityInfo o1 = (CityInfo) arg0;
        CityInfo o2 = (CityInfo) arg1;
        return o1.getIndexes().compareTo(o2.getIndexes());
    }

}
