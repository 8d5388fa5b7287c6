/*
 * Chains a neutral contrast pass with a DirectionalMirrorFilter set to direction 2. Every
 * intensity step yields the same filter.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public final class MirrorVerticalFilter extends FilterEffect {
    public MirrorVerticalFilter() {
        super("mirror_vertical", R.drawable.ic_filter_mirror_vertical, false);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        DirectionalMirrorFilter mf = new DirectionalMirrorFilter();
        // Direction 2 is the only value that differs from the other mirror classes here; the group
        // order is the same.
        mf.setDirection(2);
        g.addFilter(mf);
        return g;
    }
}
