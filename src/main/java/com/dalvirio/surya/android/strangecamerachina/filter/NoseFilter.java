/*
 * Pinches two areas placed symmetrically left and right of centre. It chains a neutral contrast
 * pass with two bulge-distortion filters that share one radius and one negative scale, and
 * intensityStep picks that scale from three levels.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class NoseFilter extends FilterEffect {
    public NoseFilter() {
        super("nose", R.drawable.ic_filter_nose, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Steps 0 and 1 give 0.6 and 0.8; every other value gives 1.0.
        float nose = intensityStep == 0 ? 0.6f : (intensityStep == 1 ? 0.8f : 1.0f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        // In GPUImage a negative bulge scale pinches instead of swelling. The three levels give
        // -0.144, -0.192 or -0.24.
        float f = -0.24f * nose;

        {
            GPUImageBulgeDistortionFilter noseLeft = new GPUImageBulgeDistortionFilter();
            noseLeft.setCenter(new PointF(0.25f, 0.5f));
            noseLeft.setRadius(0.34f);
            noseLeft.setScale(f);
            g.addFilter(noseLeft);
        }

        {
            // Mirrors the left filter across x = 0.5 with equal radius and scale, so the pinch
            // stays balanced. It runs on the left filter's output because the group applies
            // filters in order.
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.75f, 0.5f));
            noseRight.setRadius(0.34f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        return g;
    }
}
