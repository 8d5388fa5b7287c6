/*
 * Chains a neutral contrast pass with a FoldFilter that keeps all of its own defaults.
 * intensityStep is not read, and the superclass receives false as its third argument.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import com.dalvirio.surya.android.effects.FoldFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class SixEyesFilter extends FilterEffect {
    public SixEyesFilter() {
        super("sixeyes", R.drawable.ic_filter_sixeyes, false);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        // No setters are called on FoldFilter, so it takes its appearance entirely from its
        // defaults. It runs on the contrast pass's output.
        g.addFilter(new FoldFilter());
        return g;
    }
}
