/*
 * Receives the enrollment web view's results for one EnrollFragment; both callbacks are empty, so
 * neither outcome triggers any action.
 */
package com.cyvalor.edrive.student.ui;

import com.cyvalor.edrive.student.support.SimpleListener;

class EnrollListener extends SimpleListener {
    final EnrollFragment fragment;

    EnrollListener(EnrollFragment enrollFragment) {
        super();
        this.fragment = enrollFragment;
    }

    @Override
    public void onError(String message) { }
    @Override
    public void onSuccess(String message) { }
}
