/*
 * Builds a contrast pass and three bulges of equal strength and radius 0.25: two stacked at (0.5,
 * 0.2) and one at (0.5, 0.5).
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class ForThreeFilter extends FilterEffect {
	public ForThreeFilter() {
		super("forthree", R.drawable.ic_filter_forthree, true); 
	}
	
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// 0.228 at pos 0, 0.304 at pos 1 and 0.38 for any other position.
		float amount = scale * 0.38f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.5f, 0.2f));
		distortion1.setRadius(0.25f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		// Repeats the first bulge exactly, so the region around (0.5, 0.2) is warped twice.
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.5f, 0.2f));
		distortion2.setRadius(0.25f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		GPUImageBulgeDistortionFilter distortion3 = new GPUImageBulgeDistortionFilter();
		// The centers are 0.3 apart and each radius is 0.25, so this region overlaps the doubly
		// warped one.
		distortion3.setCenter(new PointF(0.5f, 0.5f));
		distortion3.setRadius(0.25f);
		distortion3.setScale(amount);
		group.addFilter(distortion3);
		return group;
	}
}
