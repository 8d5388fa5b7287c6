/*
 * Builds a contrast pass and three bulges: a pair at y 0.5 (x 0.4 and 0.6, radius 0.2) sharing one
 * strength, and a wider one at (0.5, 0.3) with radius 0.25 and its own strength. Both strengths
 * scale with the same position factor, which never reaches 0.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class DinosaurFilter extends FilterEffect {
	public DinosaurFilter() {
		super("dinosaur", R.drawable.ic_filter_dinosaur, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.4f : pos == 1 ? 0.7f : 1.0f;		
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// Pair strength is 0.18 at pos 0, 0.315 at pos 1 and 0.45 for any other pos.
		float amount = 0.45f * scale;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		distortion1.setCenter(new PointF(0.4f, 0.5f));
		distortion1.setRadius(0.2f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(0.6f, 0.5f));
		distortion2.setRadius(0.2f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		GPUImageBulgeDistortionFilter distortion3 = new GPUImageBulgeDistortionFilter();
		distortion3.setCenter(new PointF(0.5f, 0.3f));
		distortion3.setRadius(0.25f);
		// Computed apart from amount: 0.14, 0.245 or 0.35 for the same three positions.
		distortion3.setScale(scale * 0.35f);
		group.addFilter(distortion3);
		return group;
	}
}
