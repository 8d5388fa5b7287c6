/*
 * Builds a two-stage group: a neutral contrast pass, then one CenterDistortionFilter at (0.5, 0.5)
 * with radius 0.2 whose strength follows the position.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.gpufilter.CenterDistortionFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class CenterFilter extends FilterEffect {
	public CenterFilter() {
		super("center", R.drawable.ic_filter_center, true);
	}

	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		// pos 0 gives a distortion scale of 0 after the multiply below, pos 1 gives 0.375 and any
		// other value 0.75.
		float scale  = pos == 0 ? 0.0f : pos == 1 ? 0.5f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		group.addFilter(new GPUImageContrastFilter(1.0f));
		CenterDistortionFilter distortion = new CenterDistortionFilter();
		distortion.setCenter(new PointF(0.5f, 0.5f));
		distortion.setRadius(0.2f);
		distortion.setScale(scale * 0.75f);
		group.addFilter(distortion);
		return group;
	}
}
