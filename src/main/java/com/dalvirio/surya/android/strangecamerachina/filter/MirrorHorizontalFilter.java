/*
 * Builds a two-stage GPU chain for the "mirror_horizontal" effect: a contrast pass at 1f, the
 * library's neutral contrast level, followed by a DirectionalMirrorFilter set to direction 1.
 * intensityStep is never read.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

/** Mirror (horizontal). */
public final class MirrorHorizontalFilter extends FilterEffect {
    public MirrorHorizontalFilter() {
        super("mirror_horizontal", R.drawable.ic_filter_mirror_horizontal, false);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        // GPUImageFilterGroup runs its filters in the order added, so the mirror works on the
        // contrast pass's output.
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        DirectionalMirrorFilter mf = new DirectionalMirrorFilter();
        mf.setDirection(1);
        g.addFilter(mf);
        return g;
    }
}
