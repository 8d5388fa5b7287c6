package com.dalvirio.surya.android.gpufilter;

/**
 * A mascot costume's head: the picture inside the radius is blown up, most at the centre, and
 * eases back to the picture at the rim, by scale.
 */
public class KigurumiDistortionFilter extends CenterDistortionFilter {
    public static final String KIGURUMI_PERCENT = "mix(1.0 - 0.5 * scale, 1.0, smoothstep(0.0, radius, dist))";

    public KigurumiDistortionFilter() {
        super(KIGURUMI_PERCENT);
    }
}
