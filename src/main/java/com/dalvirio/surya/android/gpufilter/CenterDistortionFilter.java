package com.dalvirio.surya.android.gpufilter;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pulls the picture inside the radius towards the centre, by scale (0 leaves it as it is).
 */
public class CenterDistortionFilter extends GPUImageFilter {
    public static final String CENTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 center;\n"
            + "uniform highp float radius;\n"
            + "uniform highp float scale;\n"
            + "void main() {\n"
            + "    highp vec2 c = textureCoordinate;\n"
            + "    highp float dist = distance(center, c);\n"
            + "    if (dist < radius) {\n"
            + "        highp float percent = 1.0 + scale * (1.0 - dist / radius);\n"
            + "        c = center + (c - center) * percent;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, c);\n"
            + "}";

    private PointF center = new PointF(0.5f, 0.5f);
    private float radius = 0.25f;
    private float scale = 0.5f;
    private int centerLocation;
    private int radiusLocation;
    private int scaleLocation;

    public CenterDistortionFilter() {
        this(CENTER_FRAGMENT_SHADER);
    }

    protected CenterDistortionFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setCenter(center);
        setRadius(radius);
        setScale(scale);
    }

    public void setCenter(PointF center) {
        this.center = center;
        if (isInitialized()) {
            setPoint(centerLocation, center);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        if (isInitialized()) {
            setFloat(radiusLocation, radius);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
        if (isInitialized()) {
            setFloat(scaleLocation, scale);
        }
    }
}
