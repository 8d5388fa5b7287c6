/*
 * Pinches the image at points along its left side, at its centre and along its right side. It
 * chains a neutral contrast pass with seven bulge-distortion filters that share a radius of 0.34
 * and one negative scale chosen by intensityStep. The group applies the filters in the order
 * added, each working on the previous output.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class StrongFilter extends FilterEffect {
    public StrongFilter() {
        super("strong", R.drawable.ic_filter_strong, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 gives 0.2, step 1 gives 0.6 and any other value gives 1. This is a wider spread
        // than most of the sibling filters use.
        float strong = intensityStep == 0 ? 0.2f : (intensityStep == 1 ? 0.6f : 1f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));

        // For those three levels f is -0.044, -0.132 or -0.22.
        float f = -0.22f * strong;

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            // The first three blocks sit on the left side at x = 0.125.
            n.setCenter(new PointF(0.125f, 0.125f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(0.125f, 0.125f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }
        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(0.125f, 0.5f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }

        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            // This is the only filter on the vertical centre line. Its 0.34 radius overlaps the
            // circles at x = 0.125 and x = 0.875 on y = 0.5, which are 0.375 away.
            n.setCenter(new PointF(0.5f, 0.5f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }


        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            // The last three blocks sit on the right side at x = 0.875, mirroring the left-side
            // centres across x = 0.5.
            n.setCenter(new PointF(0.875f, 0.125f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }
        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(0.875f, 0.125f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }
        {
            GPUImageBulgeDistortionFilter n = new GPUImageBulgeDistortionFilter();
            n.setCenter(new PointF(0.875f, 0.5f));
            n.setRadius(0.34f);
            n.setScale(f);
            g.addFilter(n);
        }
        return g;
    }
}
