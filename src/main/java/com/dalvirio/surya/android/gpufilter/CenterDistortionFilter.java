/*
 * A GPU filter whose fragment shader samples points inside the radius at center + (point - center)
 * × percent, where percent is a GLSL expression given to the constructor. Center, radius and scale
 * are kept in fields, and each setter stores its value and writes the uniform only once the filter
 * is initialized; onInitialized then writes all three, so setters called before init still reach
 * the shader. With the defaults (radius 0.25, scale 0.5), a point 0.1 from the centre gets percent
 * 1 + 0.5 × (1 − 0.4) = 1.3, so it samples 0.13 away.
 */
package com.dalvirio.surya.android.gpufilter;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pulls the picture inside the radius towards the centre, by scale (0 leaves it as it is).
 */
public class CenterDistortionFilter extends GPUImageFilter {
    /** How much the picture at a distance dist inside the radius is pulled in, 1.0 not at all. */
    public static final String CENTER_PERCENT = "1.0 + scale * (1.0 - dist / radius)";

    private PointF center = new PointF(0.5f, 0.5f);
    private float radius = 0.25f;
    private float scale = 0.5f;
    private int centerLocation;
    private int radiusLocation;
    private int scaleLocation;

    public CenterDistortionFilter() {
        this(CENTER_PERCENT);
    }

    /** percent: a GLSL expression of center, radius, scale and dist (the point's distance) */
    protected CenterDistortionFilter(String percent) {
        // percent is pasted into the shader source as it stands, so it may use only center,
        // radius, scale and dist, and a bad expression fails when the shader is built. A radius of
        // 0 or less leaves every point as it is, because dist < radius never holds.
        super(NO_FILTER_VERTEX_SHADER, ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp vec2 center;\n"
                + "uniform highp float radius;\n"
                + "uniform highp float scale;\n"
                + "void main() {\n"
                + "    highp vec2 c = textureCoordinate;\n"
                + "    highp float dist = distance(center, c);\n"
                + "    if (dist < radius) {\n"
                + "        c = center + (c - center) * (" + percent + ");\n"
                + "    }\n"
                + "    gl_FragColor = texture2D(inputImageTexture, c);\n"
                + "}");
    }

    /**
     * The uniform locations can only be looked up after super.onInit has built the program.
     */
    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
    }

    /**
     * Writes the values that setters stored before the filter was initialized.
     */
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
