/*
 * Chains a neutral contrast pass with four GPUImage bulge-distortion filters, each centred exactly
 * on one image corner. All four share a radius of 0.5 and one negative scale set by intensityStep.
 * The group applies them in order, each working on the previous result.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

/** Distorts the image around its four corners. */
public final class SquareFilter extends FilterEffect {
    public SquareFilter() {
        super("square", R.drawable.ic_filter_square, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 maps to 0.6, step 1 to 0.8 and any other value to 1.0. That gives a scale f of
        // -0.12, -0.16 or -0.2.
        float square = intensityStep == 0 ? 0.6f : (intensityStep == 1 ? 0.8f : 1.0f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        float f = -0.2f * square;

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            // Because the centre sits on a corner, only about a quarter of each distortion circle
            // falls inside the image.
            n.setCenter(new PointF(0f, 0f));
            n.setRadius(0.5f);
            n.setScale(f);
            g.addFilter(n);
        }

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            // The remaining blocks cover (1,0), (0,1) and (1,1) with the same radius and scale,
            // which keeps the four corners treated alike.
            n.setCenter(new PointF(1f, 0f));
            n.setRadius(0.5f);
            n.setScale(f);
            g.addFilter(n);
        }

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(0f, 1f));
            n.setRadius(0.5f);
            n.setScale(f);
            g.addFilter(n);
        }

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(1f, 1f));
            n.setRadius(0.5f);
            n.setScale(f);
            g.addFilter(n);
        }
        return g;
    }
}
