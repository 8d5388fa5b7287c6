package com.dalvirio.surya.android.effects;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Squeezes the picture towards the centre: the farther a point lies from it, the more it is
 * pulled in, so the middle swells and the edges shrink.
 */
public class SqueezeFilter extends GPUImageFilter {
    public static final String SQUEEZE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 center;\n"
            + "void main() {\n"
            + "    highp vec2 d = textureCoordinate - center;\n"
            + "    highp vec2 c = center + d * (0.6 + 1.6 * dot(d, d));\n"
            + "    gl_FragColor = texture2D(inputImageTexture, c);\n"
            + "}";

    private PointF center = new PointF(0.5f, 0.5f);
    private int centerLocation;

    public SqueezeFilter() {
        super(NO_FILTER_VERTEX_SHADER, SQUEEZE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setCenter(center);
    }

    public void setCenter(PointF center) {
        this.center = center;
        if (isInitialized()) {
            setPoint(centerLocation, center);
        }
    }
}
