/*
 * Builds a contrast pass and one KigurumiDistortionFilter at (0.5, 0.4) with radius 0.35. Its
 * 'kigurumi' SKU is not among those MyApplication unlocks at start.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.gpufilter.KigurumiDistortionFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class KigurumiFilter extends FilterEffect {
	public KigurumiFilter() {
		super("kigurumi", R.drawable.ic_filter_kigurumi, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		// 0.75 at pos 0, 0.9 at pos 1, 1.0 otherwise; the multiply by 1.0 below leaves it
		// unchanged.
		float scale  = pos == 0 ? 0.75f : pos == 1 ? 0.9f : 1.0f;
		
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		KigurumiDistortionFilter distortion = new KigurumiDistortionFilter();
		distortion.setCenter(new PointF(0.5f, 0.4f));
		distortion.setRadius(0.35f);
		distortion.setScale(scale * 1.0f);
		group.addFilter(distortion);
		return group;
	}
}
