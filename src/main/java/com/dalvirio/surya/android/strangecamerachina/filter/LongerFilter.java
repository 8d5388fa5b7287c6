/*
 * Builds a contrast pass and two bulges at the same height, x 0.25 and 0.75, sharing radius 0.46
 * and one strength. MyApplication unlocks it at start only when the 'filters' SKU already is.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class LongerFilter extends FilterEffect {
	public LongerFilter() {
		super("longer", R.drawable.ic_filter_longer, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// 0.168 at pos 0, 0.224 at pos 1 and 0.28 for any other value.
		float amount = scale * 0.28f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.25f, 0.5f));
		// A radius of 0.46 reaches past the midline at x 0.5, so the two bulges overlap in the
		// middle and the second re-warps part of the first.
		distortion1.setRadius(0.46f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.75f, 0.5f));
		distortion2.setRadius(0.46f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		return group;
	}
}
