/*
 * Chains a neutral contrast pass with four BulgeFilter instances centred at x and y values of 0.3
 * and 0.7. The four share a radius of 0.2 and one positive scale taken from intensityStep, and the
 * group applies them in the order added.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.graphics.PointF;

import com.dalvirio.surya.android.effects.BulgeFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class UglyFilter extends FilterEffect {
    public UglyFilter() {
        super("ugly", R.drawable.ic_filter_ugly, true);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // Step 0 maps to 0.2, step 1 to 0.6 and any other value to 1.
        float eyes = intensityStep == 0 ? 0.2f : (intensityStep == 1 ? 0.6f : 1f);
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        // f is 0.12, 0.36 or 0.6. Unlike the GPUImage bulge filters in the sibling classes, the
        // scale here is positive.
        float f = 0.6f * eyes;

        {
            BulgeFilter bulgeFilter = new BulgeFilter();
            // This is the first of the top pair. Its centre is 0.4 from its horizontal and
            // vertical neighbours, exactly twice the 0.2 radius.
            bulgeFilter.setCenter(new PointF(0.3f, 0.3f));
            bulgeFilter.setRadius(0.2f);
            bulgeFilter.setScale(f);
            g.addFilter(bulgeFilter);
        }

        {
            BulgeFilter bulgeFilter = new BulgeFilter();
            bulgeFilter.setCenter(new PointF(0.7f, 0.3f));
            bulgeFilter.setRadius(0.2f);
            bulgeFilter.setScale(f);
            g.addFilter(bulgeFilter);
        }

        {
            // The bottom pair repeats the top pair's x values at y = 0.7.
            BulgeFilter bulgeFilter = new BulgeFilter();
            bulgeFilter.setCenter(new PointF(0.3f, 0.7f));
            bulgeFilter.setRadius(0.2f);
            bulgeFilter.setScale(f);
            g.addFilter(bulgeFilter);
        }

        {
            BulgeFilter bulgeFilter = new BulgeFilter();
            bulgeFilter.setCenter(new PointF(0.7f, 0.7f));
            bulgeFilter.setRadius(0.2f);
            bulgeFilter.setScale(f);
            g.addFilter(bulgeFilter);
        }

        return g;
    }
}
