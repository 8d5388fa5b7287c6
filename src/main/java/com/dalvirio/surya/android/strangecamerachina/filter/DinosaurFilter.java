package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.m;

public final class DinosaurFilter extends FilterEffect {
	public DinosaurFilter() {
		super("dinosaur", R.drawable.ic_filter_dinosaur, true); 
	}
	@Override
	public final i createGpuFilter(int pos) {
		// Weakest level is 0.4, not 0.
		float scale  = pos == 0 ? 0.4f : pos == 1 ? 0.7f : 1.0f;		
		m group = new m();
		group.a(new h(1.0f));
		// Amount is 0.18, 0.315 or 0.45 for the two side points.
		float amount = 0.45f * scale;
		g distortion1 = new g();
		distortion1.a(new PointF(0.4f, 0.5f));
		distortion1.a(0.2f);
		distortion1.b(amount);
		group.a(distortion1);
		g distortion2 = new g();
		distortion2.a(new PointF(0.6f, 0.5f));
		distortion2.a(0.2f);
		distortion2.b(amount);
		group.a(distortion2);
		g distortion3 = new g();
		distortion3.a(new PointF(0.5f, 0.3f));
		distortion3.a(0.25f);
		// The top point scales by 0.35 instead: 0.14, 0.245 or 0.35.
		distortion3.b(scale * 0.35f);
		group.a(distortion3);
		return group;
	}
}
