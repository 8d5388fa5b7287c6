/*
 * Builds a contrast pass followed by the same bulge twice, centered at (0.5, 0.3) with radius
 * 0.31.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class FishFilter extends FilterEffect {
	public FishFilter() {
		super("fish", R.drawable.ic_filter_fish, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// 0.18 at pos 0, 0.24 at pos 1 and 0.3 otherwise, used by both passes.
		float amount = scale * 0.3f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.5f, 0.3f));
		distortion1.setRadius(0.31f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		// Identical to the first pass; since the group runs passes in sequence, this bulge is
		// applied to the already bulged output, stacking the effect.
		distortion2.setCenter(new PointF(0.5f, 0.3f));
		distortion2.setRadius(0.31f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		return group;
	}
}
