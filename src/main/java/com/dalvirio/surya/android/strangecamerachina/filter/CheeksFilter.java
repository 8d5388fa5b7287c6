/*
 * Builds a contrast pass followed by two bulges at the same height, x 0.35 and 0.65, sharing one
 * strength taken from the position.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class CheeksFilter extends FilterEffect {
	public CheeksFilter() {
		super("cheeks", R.drawable.ic_filter_cheeks, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		// After the multiply by 0.4 below, pos 0, 1 and any other value give strengths of 0, 0.2
		// and 0.4, so at pos 0 both bulges get scale 0.
		float scale  = pos == 0 ? 0.0f : pos == 1 ? 0.5f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		float amount = scale * 0.4f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.35f, 0.5f));
		distortion1.setRadius(0.2f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.65f, 0.5f));
		// This bulge uses radius 0.23 while the first uses 0.2, so the two sides are not mirror
		// images.
		distortion2.setRadius(0.23f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		return group;
	}
}
