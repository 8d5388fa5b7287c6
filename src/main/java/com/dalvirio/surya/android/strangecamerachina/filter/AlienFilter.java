package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class AlienFilter extends FilterEffect {
	public AlienFilter() {
		super("alien", R.drawable.ic_filter_alien, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		// pos 0 gives 0.6, pos 1 gives 0.8, anything else gives 1.0.
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// 0.24 times scale: 0.144, 0.192 or 0.24.
		float amount = scale * 0.24f;
		g distortion1 = new g();
		// Nine points on a 3x3 grid, at x 1/8, 4/8 and 7/8 and y 1/8, 2/8 and 3/8. All share
		// radius 0.39 and the same amount.
		distortion1.a(new PointF(1 / 8f, 1 / 8f));
		distortion1.a(0.39f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		distortion2.a(new PointF(1 / 8f, 2 / 8f));
		distortion2.a(0.39f);
		distortion2.b(amount);
		group.a(distortion2);
		g distortion3 = new g();
		distortion3.a(new PointF(1 / 8f, 3 / 8f));
		distortion3.a(0.39f);
		distortion3.b(amount);
		group.a(distortion3);
		g distortion4 = new g();
		distortion4.a(new PointF(4 / 8f, 1 / 8f));
		distortion4.a(0.39f);
		distortion4.b(amount);
		group.a(distortion4);
		g distortion5 = new g();
		distortion5.a(new PointF(4 / 8f, 2 / 8f));
		distortion5.a(0.39f);
		distortion5.b(amount);
		group.a(distortion5);
		g distortion6 = new g();
		distortion6.a(new PointF(4 / 8f, 3 / 8f));
		distortion6.a(0.39f);
		distortion6.b(amount);
		group.a(distortion6);
		g distortion7 = new g();
		distortion7.a(new PointF(7 / 8f, 1 / 8f));
		distortion7.a(0.39f);
		distortion7.b(amount);
		group.a(distortion7);
		g distortion8 = new g();
		distortion8.a(new PointF(7 / 8f, 2 / 8f));
		distortion8.a(0.39f);
		distortion8.b(amount);
		group.a(distortion8);
		g distortion9 = new g();
		distortion9.a(new PointF(7 / 8f, 3 / 8f));
		distortion9.a(0.39f);
		distortion9.b(amount);
		group.a(distortion9);
		return group;
	}
}
