/*
 * Defines a 500 ms animation that scales the view about its centre: it widens while flattening to
 * a thin line, then shrinks horizontally to nothing, and keeps that final state.
 */
package com.cyvalor.edrive.student.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExitAnimation extends Animation {
	private int halfWidth;
	private int halfHeight;

	/**
	 * 相对于自身大小的缩放
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		// At t = 0.8 both branches give an x scale of 1.5 (1 + 0.8 × 0.625 and 7.5 × 0.2), so the
		// two phases join; y falls from 1.001 to 0.001 and stays just above zero.
		if (interpolatedTime < 0.8) {
			matrix.preScale(1 + interpolatedTime * (1.25f / 2f), 1 - (interpolatedTime / 0.8f) + 0.001f, halfWidth, halfHeight);
		} else {
			matrix.preScale(7.5f * (1 - interpolatedTime), 0.001f, halfWidth, halfHeight);
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(500L);
		setFillAfter(true);

		halfWidth = width / 2;
		halfHeight = height / 2;

		setInterpolator(new AccelerateDecelerateInterpolator());
	}
}
