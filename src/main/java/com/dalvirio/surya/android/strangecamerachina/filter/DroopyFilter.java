/*
 * Builds a contrast pass and three equal bulge passes with a negative scale, which reverses the
 * direction of the GPUImage bulge distortion. Centers are (0.5, 0.7), (0.3, 0.75) and (0.7, 0.25),
 * all with radius 0.22.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class DroopyFilter extends FilterEffect {
	public DroopyFilter() {
		super("droopy", R.drawable.ic_filter_droopy, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.5f : pos == 1 ? 0.75f : 1.0f;	
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// Strength is -0.12 at pos 0, -0.18 at pos 1 and -0.24 otherwise; the lowest position
		// still distorts because its factor is 0.5, not 0.
		float amount = scale * -0.24f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.5f, 0.7f));
		distortion1.setRadius(0.22f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.3f, 0.75f));
		distortion2.setRadius(0.22f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		GPUImageBulgeDistortionFilter distortion3 = new GPUImageBulgeDistortionFilter();
		// This center sits at y 0.25, far from the other two near y 0.7, so the chain is not
		// symmetric across y 0.5.
		distortion3.setCenter(new PointF(0.7f, 0.25f));
		distortion3.setRadius(0.22f);
		distortion3.setScale(amount);
		group.addFilter(distortion3);
		return group;
	}
}
