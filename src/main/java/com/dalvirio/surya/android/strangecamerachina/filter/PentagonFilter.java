/*
 * Pinches the image at nine points on a 3 by 3 grid, with x and y each at 0.15, 0.5 and 0.85. It
 * chains a neutral contrast pass with nine bulge-distortion filters that share a radius of 0.25
 * and one negative scale chosen from intensityStep. Because the group runs filters in the order
 * added, each pinch distorts the output of those before it. Reordering the blocks can therefore
 * change the result where the circles overlap.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class PentagonFilter extends FilterEffect {
    public PentagonFilter() {
        super("pentagon", R.drawable.ic_filter_pentagon, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // The checks are written in a different order from the sibling filters, but the mapping
        // reads the same way. Step 0 gives 0.7, step 1 gives 0.85 and any other value gives 1.
        float pentagon = intensityStep == 1 ? 0.85f : (intensityStep == 0 ? 0.7f : 1f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));

        // For those three levels the shared scale is -0.14, -0.17 or -0.2.
        float f = -0.2f * pentagon;

        {
            // The blocks are grouped by x, not by the noseLeft or noseRight variable names. These
            // first three use x = 0.15 and step y through 0.15, 0.5 and 0.85.
            GPUImageBulgeDistortionFilter noseLeft = new GPUImageBulgeDistortionFilter();
            noseLeft.setCenter(new PointF(0.15f, 0.15f));
            noseLeft.setRadius(0.25f);
            noseLeft.setScale(f);
            g.addFilter(noseLeft);
        }

        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.15f, 0.5f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.15f, 0.85f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }

        {
            // This is the middle column at x = 0.5. Its 0.5, 0.5 block pinches the exact centre of
            // the image.
            GPUImageBulgeDistortionFilter noseLeft = new GPUImageBulgeDistortionFilter();
            noseLeft.setCenter(new PointF(0.5f, 0.15f));
            noseLeft.setRadius(0.25f);
            noseLeft.setScale(f);
            g.addFilter(noseLeft);
        }

        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.5f, 0.5f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.5f, 0.85f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        {
            // This is the last column at x = 0.85, which mirrors the first column across the
            // centre.
            GPUImageBulgeDistortionFilter noseLeft = new GPUImageBulgeDistortionFilter();
            noseLeft.setCenter(new PointF(0.85f, 0.15f));
            noseLeft.setRadius(0.25f);
            noseLeft.setScale(f);
            g.addFilter(noseLeft);
        }

        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.85f, 0.5f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        {
            GPUImageBulgeDistortionFilter noseRight = new GPUImageBulgeDistortionFilter();
            noseRight.setCenter(new PointF(0.85f, 0.85f));
            noseRight.setRadius(0.25f);
            noseRight.setScale(f);
            g.addFilter(noseRight);
        }
        // Neighbouring centres sit 0.35 apart, which is less than twice the 0.25 radius, so
        // adjacent pinch circles overlap.
        return g;
    }
}
