package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class LongerFilter extends FilterEffect {
	public LongerFilter() {
		super("longer", R.drawable.ic_filter_longer, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		// pos 0 gives 0.6, pos 1 gives 0.8, anything else gives 1.0.
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// Amount is 0.168, 0.224 or 0.28.
		float amount = scale * 0.28f;
		g distortion1 = new g();
		// Two points at x 0.25 and 0.75 on the middle line, with a wide radius of 0.46.
		distortion1.a(new PointF(0.25f, 0.5f));
		distortion1.a(0.46f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		distortion2.a(new PointF(0.75f, 0.5f));
		distortion2.a(0.46f);
		distortion2.b(amount);
		group.a(distortion2);
		return group;
	}
}
