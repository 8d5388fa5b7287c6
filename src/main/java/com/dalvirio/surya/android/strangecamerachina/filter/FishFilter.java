package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class FishFilter extends FilterEffect {
	public FishFilter() {
		super("fish", R.drawable.ic_filter_fish, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// Amount is 0.18, 0.24 or 0.3.
		float amount = scale * 0.3f;
		g distortion1 = new g();
		distortion1.a(new PointF(0.5f, 0.3f));
		distortion1.a(0.31f);
		distortion1.b(amount);
		group.a(distortion1);
		// Same centre, radius and amount as the first step, applied a second time.
		g distortion2 = new g();
		distortion2.a(new PointF(0.5f, 0.3f));
		distortion2.a(0.31f);
		distortion2.b(amount);
		group.a(distortion2);
		return group;
	}
}
