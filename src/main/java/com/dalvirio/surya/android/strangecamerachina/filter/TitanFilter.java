/*
 * Chains a neutral contrast pass with a SqueezeFilter whose centre intensityStep shifts along the
 * diagonal. No other SqueezeFilter setting is changed.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.effects.SqueezeFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class TitanFilter extends FilterEffect {
    public TitanFilter() {
        super("titan", R.drawable.ic_filter_titan, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 gives 0.9, step 1 gives 0.95 and any other value gives 1.
        float titan = intensityStep == 0 ? 0.9f : (intensityStep == 1 ? 0.95f : 1f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        // k = 0.4 + 0.1 * titan, so the centre lands at 0.49, 0.495 or 0.5 on both axes. The three
        // steps therefore differ by only a small amount.
        float k = 0.4f + (0.1f * titan);
        SqueezeFilter squeezeFilter = new SqueezeFilter();
        squeezeFilter.setCenter(new PointF(k, k));
        g.addFilter(squeezeFilter);
        return g;
    }
}
