package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class ForThreeFilter extends FilterEffect {
	public ForThreeFilter() {
		super("forthree", R.drawable.ic_filter_forthree, true); 
	}
	
	@Override
	public final i createGpuFilter(int pos) {
		float scale  = pos == 0 ? 0.6f : pos == 1 ? 0.8f : 1.0f;
		m group = new m();
		group.a(new h(1.0f));
		// Amount is 0.228, 0.304 or 0.38.
		float amount = scale * 0.38f;
		g distortion1 = new g();
		distortion1.a(new PointF(0.5f, 0.2f));
		distortion1.a(0.25f);
		distortion1.b(amount);
		group.a(distortion1);
		// Repeats the first step at (0.5, 0.2). Only the third step moves to the centre.
		g distortion2 = new g();
		distortion2.a(new PointF(0.5f, 0.2f));
		distortion2.a(0.25f);
		distortion2.b(amount);
		group.a(distortion2);
		g distortion3 = new g();
		distortion3.a(new PointF(0.5f, 0.5f));
		distortion3.a(0.25f);
		distortion3.b(amount);
		group.a(distortion3);
		return group;
	}
}
