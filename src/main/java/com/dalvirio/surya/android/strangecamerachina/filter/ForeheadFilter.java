package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class ForeheadFilter extends FilterEffect {
	public ForeheadFilter() {
		super("forehead", R.drawable.ic_filter_forehead, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		// pos 0 gives 0, so amount is 0 at the weakest level.
		float scale  =  pos == 0 ? 0.0f : pos == 1 ? 0.5f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// Negative factor. Amount is 0, -0.09 or -0.18.
		float amount = scale * -0.18f;
		g distortion1 = new g();
		// Four points at the quarter positions, all with radius 0.36.
		distortion1.a(new PointF(0.25f, 0.25f));
		distortion1.a(0.36f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		distortion2.a(new PointF(0.75f, 0.25f));
		distortion2.a(0.36f);
		distortion2.b(amount);
		group.a(distortion2);
		g distortion3 = new g();
		distortion3.a(new PointF(0.25f, 0.75f));
		distortion3.a(0.36f);
		distortion3.b(amount);
		group.a(distortion3);
		g distortion4 = new g();
		distortion4.a(new PointF(0.75f, 0.75f));
		distortion4.a(0.36f);
		distortion4.b(amount);
		group.a(distortion4);
		return group;
	}
}
