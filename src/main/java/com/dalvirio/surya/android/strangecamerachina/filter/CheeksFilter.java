package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class CheeksFilter extends FilterEffect {
	public CheeksFilter() {
		super("cheeks", R.drawable.ic_filter_cheeks, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		// pos 0 gives 0, so amount is 0 at the weakest level.
		float scale  = pos == 0 ? 0.0f : pos == 1 ? 0.5f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// Amount is 0, 0.2 or 0.4.
		float amount = scale * 0.4f;
		g distortion1 = new g();
		distortion1.a(new PointF(0.35f, 0.5f));
		distortion1.a(0.2f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		// The right point uses radius 0.23, against 0.2 on the left.
		distortion2.a(new PointF(0.65f, 0.5f));
		distortion2.a(0.23f);
		distortion2.b(amount);
		group.a(distortion2);
		return group;
	}
}
