/*
 * Chains a neutral contrast pass with a DirectionalMirrorFilter set to direction 4. The
 * intensityStep argument is ignored.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class MirrorVerticalTwoFilter extends FilterEffect {
    public MirrorVerticalTwoFilter() {
        super("mirror_vertical_two", R.drawable.ic_filter_mirror_vertical_two, false);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        DirectionalMirrorFilter mf = new DirectionalMirrorFilter();
        // Swapping this value is enough to give a new mirror variant, since the rest of the chain
        // matches the other three classes.
        mf.setDirection(4);
        g.addFilter(mf);
        return g;
    }
}
