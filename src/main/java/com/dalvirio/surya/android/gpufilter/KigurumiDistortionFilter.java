package com.dalvirio.surya.android.gpufilter;

/**
 * A mascot costume's head: the picture inside the radius is blown up, most at the centre, and
 * eases back to the picture at the rim, by scale.
 */
public class KigurumiDistortionFilter extends CenterDistortionFilter {
    public static final String KIGURUMI_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 center;\n"
            + "uniform highp float radius;\n"
            + "uniform highp float scale;\n"
            + "void main() {\n"
            + "    highp vec2 c = textureCoordinate;\n"
            + "    highp float dist = distance(center, c);\n"
            + "    if (dist < radius) {\n"
            + "        highp float percent = mix(1.0 - 0.5 * scale, 1.0, smoothstep(0.0, radius, dist));\n"
            + "        c = center + (c - center) * percent;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, c);\n"
            + "}";

    public KigurumiDistortionFilter() {
        super(KIGURUMI_FRAGMENT_SHADER);
    }
}
