/*
 * Builds a contrast pass and four bulges with one shared negative strength, one centered in each
 * quadrant at (0.25, 0.25), (0.75, 0.25), (0.25, 0.75) and (0.75, 0.75). The position picks the
 * factor multiplied into that strength.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class ForeheadFilter extends FilterEffect {
	public ForeheadFilter() {
		super("forehead", R.drawable.ic_filter_forehead, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		// pos 0 gives factor 0, so all four bulges get zero strength; pos 1 gives 0.5 and any
		// other value 1.0.
		float scale  =  pos == 0 ? 0.0f : pos == 1 ? 0.5f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// The negative sign reverses the bulge direction: 0, -0.09 or -0.18 for pos 0, 1 or any
		// other value.
		float amount = scale * -0.18f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.25f, 0.25f));
		// Radius 0.36 exceeds the 0.25 distance from each center to the image middle, so the four
		// regions overlap there and later passes re-warp earlier ones.
		distortion1.setRadius(0.36f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.75f, 0.25f));
		distortion2.setRadius(0.36f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		GPUImageBulgeDistortionFilter distortion3 = new GPUImageBulgeDistortionFilter();
		distortion3.setCenter(new PointF(0.25f, 0.75f));
		distortion3.setRadius(0.36f);
		distortion3.setScale(amount);
		group.addFilter(distortion3);
		GPUImageBulgeDistortionFilter distortion4 = new GPUImageBulgeDistortionFilter();
		distortion4.setCenter(new PointF(0.75f, 0.75f));
		distortion4.setRadius(0.36f);
		distortion4.setScale(amount);
		group.addFilter(distortion4);
		return group;
	}
}
