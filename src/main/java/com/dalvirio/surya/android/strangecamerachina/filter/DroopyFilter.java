package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class DroopyFilter extends FilterEffect {
	public DroopyFilter() {
		super("droopy", R.drawable.ic_filter_droopy, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.5f : pos == 1 ? 0.75f : 1.0f;	
		m group = new m();
		group.a(new h(1.0f));
		// Negative factor. Amount is -0.12, -0.18 or -0.24.
		float amount = scale * -0.24f;
		g distortion1 = new g();
		distortion1.a(new PointF(0.5f, 0.7f));
		distortion1.a(0.22f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		distortion2.a(new PointF(0.3f, 0.75f));
		distortion2.a(0.22f);
		distortion2.b(amount);
		group.a(distortion2);
		g distortion3 = new g();
		// This third point sits at y 0.25, unlike the two near y 0.7.
		distortion3.a(new PointF(0.7f, 0.25f));
		distortion3.a(0.22f);
		distortion3.b(amount);
		group.a(distortion3);
		return group;
	}
}
