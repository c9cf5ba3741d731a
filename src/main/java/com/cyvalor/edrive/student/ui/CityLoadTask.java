/*
 * Loads the city list from the local database for SelectCity and reports progress through the
 * page's uiHandler. A non-empty result is stored in cityPage.cityList before msgSuccess is sent,
 * so the list is already in place when that message is handled. A null or empty result calls
 * copyDatabaseIfMissing and, if that succeeds, calls loadCities again; if it fails, the progress
 * is hidden and an error toast appears.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.Toast;

import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.CityInfo;
import com.cyvalor.edrive.student.support.AppUtils;

import java.util.List;

/**
 * 加载城市任务
 *
 */
class CityLoadTask implements Runnable {

    final SelectCity cityPage;

    CityLoadTask(SelectCity cityPage) {
        this.cityPage = cityPage;
    }

    @Override
    public void run() {
        cityPage.uiHandler.sendEmptyMessage(cityPage.msgLoading);
        List<CityInfo> list = DbHelper.findAllCities(cityPage);

        if (list != null && list.size() != 0) {
            cityPage.cityList = list;
            cityPage.uiHandler.sendEmptyMessage(cityPage.msgSuccess);

        } else {
            boolean isSuccess = cityPage.copyDatabaseIfMissing();
            if (isSuccess) {
                cityPage.loadCities();

            } else {
                cityPage.uiHandler.sendEmptyMessage(cityPage.msgHideProgress);
                // The toast goes through runOnUiThread so it is shown on the UI thread, whichever
                // thread runs this task.
                cityPage.runOnUiThread(() -> AppUtils.showToast(cityPage, "数据异常", Toast.LENGTH_SHORT));
            }
        }
    }

}
