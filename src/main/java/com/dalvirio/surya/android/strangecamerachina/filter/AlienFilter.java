/*
 * Builds the alien effect as a contrast pass followed by nine bulge distortions of equal radius
 * and strength, run in sequence by a GPUImageFilterGroup. Their centers form a three-by-three grid
 * at x of 1/8, 4/8 and 7/8 and y of 1/8, 2/8 and 3/8 in normalized image coordinates, so every
 * center lies in the band where y is at most 3/8. MyApplication unlocks its 'alien' SKU at each
 * start.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public final class AlienFilter extends FilterEffect {
	public AlienFilter() {
		super("alien", R.drawable.ic_filter_alien, true); 
	}
	@Override
	public final GPUImageFilter createGpuFilter(int pos) {
		// pos 0 gives 0.6, pos 1 gives 0.8, and any other value, negatives included, gives full
		// strength 1.0.
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		GPUImageFilterGroup group = new GPUImageFilterGroup();
		// A contrast of 1.0 leaves colors as they are, so this stage only feeds the frame into the
		// group.
		group.addFilter(new GPUImageContrastFilter(1.0f));
		// Shared by all nine bulges: 0.144 at pos 0, 0.192 at pos 1, 0.24 otherwise.
		float amount = scale * 0.24f;
		GPUImageBulgeDistortionFilter distortion1 = new GPUImageBulgeDistortionFilter();
		// The f suffix makes this 0.125; without it 1 / 8 would be integer division and yield 0.
		distortion1.setCenter(new PointF(1 / 8f, 1 / 8f));
		// With radius 0.39 and centers only 0.125 apart vertically, neighbouring bulges overlap,
		// so each later pass re-warps pixels already moved by earlier ones.
		distortion1.setRadius(0.39f);
		distortion1.setScale(amount);
		group.addFilter(distortion1);
		GPUImageBulgeDistortionFilter distortion2 = new GPUImageBulgeDistortionFilter();
		distortion2.setCenter(new PointF(1 / 8f, 2 / 8f));
		distortion2.setRadius(0.39f);
		distortion2.setScale(amount);
		group.addFilter(distortion2);
		GPUImageBulgeDistortionFilter distortion3 = new GPUImageBulgeDistortionFilter();
		distortion3.setCenter(new PointF(1 / 8f, 3 / 8f));
		distortion3.setRadius(0.39f);
		distortion3.setScale(amount);
		group.addFilter(distortion3);
		GPUImageBulgeDistortionFilter distortion4 = new GPUImageBulgeDistortionFilter();
		distortion4.setCenter(new PointF(4 / 8f, 1 / 8f));
		distortion4.setRadius(0.39f);
		distortion4.setScale(amount);
		group.addFilter(distortion4);
		GPUImageBulgeDistortionFilter distortion5 = new GPUImageBulgeDistortionFilter();
		distortion5.setCenter(new PointF(4 / 8f, 2 / 8f));
		distortion5.setRadius(0.39f);
		distortion5.setScale(amount);
		group.addFilter(distortion5);
		GPUImageBulgeDistortionFilter distortion6 = new GPUImageBulgeDistortionFilter();
		distortion6.setCenter(new PointF(4 / 8f, 3 / 8f));
		distortion6.setRadius(0.39f);
		distortion6.setScale(amount);
		group.addFilter(distortion6);
		GPUImageBulgeDistortionFilter distortion7 = new GPUImageBulgeDistortionFilter();
		distortion7.setCenter(new PointF(7 / 8f, 1 / 8f));
		distortion7.setRadius(0.39f);
		distortion7.setScale(amount);
		group.addFilter(distortion7);
		GPUImageBulgeDistortionFilter distortion8 = new GPUImageBulgeDistortionFilter();
		distortion8.setCenter(new PointF(7 / 8f, 2 / 8f));
		distortion8.setRadius(0.39f);
		distortion8.setScale(amount);
		group.addFilter(distortion8);
		GPUImageBulgeDistortionFilter distortion9 = new GPUImageBulgeDistortionFilter();
		distortion9.setCenter(new PointF(7 / 8f, 3 / 8f));
		distortion9.setRadius(0.39f);
		distortion9.setScale(amount);
		group.addFilter(distortion9);
		return group;
	}
}
