/*
 * Builds a contrast pass and two identical bulges at (0.5, 0.25) with radius 0.2; run in sequence
 * they apply the same warp twice to one region.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class ForTwoFilter extends FilterEffect {
	public ForTwoFilter() {
		super("fortwo", R.drawable.ic_filter_fortwo, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// 0.24 at pos 0, 0.32 at pos 1 and 0.4 for any other pos, shared by both passes.
		float amount = scale * 0.4f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.5f, 0.25f));
		distortion1.setRadius(0.2f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		// Same center, radius and strength as the first, so it deepens that warp instead of adding
		// a second area.
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.5f, 0.25f));
		distortion2.setRadius(0.2f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		return group;
	}
}
