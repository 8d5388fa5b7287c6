/*
 * Twists one circular area centred at (0.5, 0.4) by chaining a neutral contrast pass with a
 * GPUImage swirl filter. intensityStep controls only the swirl radius.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;

public final class WitchFilter extends FilterEffect {
    public WitchFilter() {
        super("witch", R.drawable.ic_filter_witch, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 gives 0.6, step 1 gives 0.8 and every other value gives 1.0.
        float witch = intensityStep == 0 ? 0.6f : (intensityStep == 1 ? 0.8f : 1.0f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        // Only f scales with intensity, giving 0.12, 0.16 or 0.2, while the 0.2 passed to setAngle
        // stays fixed.
        float f = 0.2f * witch;
        GPUImageSwirlFilter n = new GPUImageSwirlFilter();
        n.setCenter(new PointF(0.5f, 0.4f));
        n.setAngle(0.2f);
        // The GPUImage swirl leaves pixels beyond the radius from the centre untouched, so a
        // higher step widens the twisted circle.
        n.setRadius(f);
        g.addFilter(n);
        return g;
    }
}
