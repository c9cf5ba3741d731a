/*
 * Scrolls the city list to the section of the letter touched on the side index bar, and records
 * that letter in cityPage.currentCity.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.entity.CityInfo;
import com.cyvalor.edrive.student.view.LetterLocationListView.OnTouchingLetterChangedListener;

/**
 * 侧边字母监听
 *
 */
class LetterChangedListener implements OnTouchingLetterChangedListener {

    final SelectCity cityPage;

    LetterChangedListener(SelectCity cityPage) {
        this.cityPage = cityPage;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        cityPage.currentCity = letter;

        // The target row is the number of cities whose index compares below the touched letter; it
        // equals that letter's first row only when cityList is ordered by index.
        int position = 0;

        for (int i = 0; i < cityPage.cityList.size(); i++) {
            CityInfo city = cityPage.cityList.get(i);
            String letterCurrent = city.getIndexes();

            // A missing index is treated as "#", the same fallback the list adapter uses for its
            // labels.
            letterCurrent = letterCurrent == null ? "#" : city.getIndexes();

            // Touching letters[0] resets position to 0 on every pass, so the list jumps to the
            // top.
            if (cityPage.letters[0].equals(letter)) {
                position = 0;

            } else if (cityPage.toCodeNumber(letterCurrent.toLowerCase()) < cityPage.toCodeNumber(letter) + 32) {
                position++;

            }
        }

        // Offset 0 puts the target row flush with the top of the list.
        cityPage.cityListView.setSelectionFromTop(position, 0);

    }

}
