/*
 * Enlarges one circular area centred slightly above the middle of the image. It chains a neutral
 * contrast pass with a single bulge distortion whose strength grows with intensityStep.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class MouthFilter extends FilterEffect {
    public MouthFilter() {
        super("mouth", R.drawable.ic_filter_mouth, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 gives 0.4 and step 1 gives 0.7. Any other value, including negatives or numbers
        // above 2, falls through to 1.0.
        float mouth = intensityStep == 0 ? 0.4f : (intensityStep == 1 ? 0.7f : 1.0f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        GPUImageBulgeDistortionFilter giantMouth = new GPUImageBulgeDistortionFilter();
        giantMouth.setCenter(new PointF(0.5f, 0.4f));
        giantMouth.setRadius(0.35f);
        // Scale is 0.6 times that factor, giving 0.24, 0.42 or 0.6. It stays positive, so the area
        // bulges outward rather than pinching.
        giantMouth.setScale(0.6f * mouth);
        g.addFilter(giantMouth);
        return g;
    }
}
