/*
 * Uses the same contrast-then-mirror chain as the other mirror effects here, differing only in the
 * direction value 3 given to DirectionalMirrorFilter. intensityStep has no effect on the result.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.strangecamerachina.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

/** Mirror (horizontal). */
public final class MirrorHorizontalTwoFilter extends FilterEffect {
    public MirrorHorizontalTwoFilter() {
        // Registers under the key "mirror_horizontal_two" with its own icon and false as the third
        // argument, like the other mirror classes.
        super("mirror_horizontal_two", R.drawable.ic_filter_mirror_horizontal_two, false);
    }

    @Override
    public final GPUImageFilter createGpuFilter(int intensityStep) {
        GPUImageFilterGroup g = new GPUImageFilterGroup();
        g.addFilter(new GPUImageContrastFilter(1f));
        DirectionalMirrorFilter mf = new DirectionalMirrorFilter();
        mf.setDirection(3);
        g.addFilter(mf);
        return g;
    }
}
