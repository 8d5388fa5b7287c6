package com.dalvirio.surya.android.effects;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Mirrors one half of the picture onto the other: direction 1 the left half onto the right, 2 the
 * top half onto the bottom, 3 the right half onto the left, 4 the bottom half onto the top.
 */
public class DirectionalMirrorFilter extends GPUImageFilter {
    public static final String MIRROR_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform int direction;\n"
            + "void main() {\n"
            + "    highp vec2 c = textureCoordinate;\n"
            + "    if (direction == 1 && c.x > 0.5) c.x = 1.0 - c.x;\n"
            + "    if (direction == 2 && c.y > 0.5) c.y = 1.0 - c.y;\n"
            + "    if (direction == 3 && c.x < 0.5) c.x = 1.0 - c.x;\n"
            + "    if (direction == 4 && c.y < 0.5) c.y = 1.0 - c.y;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, c);\n"
            + "}";

    private int direction = 1;
    private int directionLocation;

    public DirectionalMirrorFilter() {
        super(NO_FILTER_VERTEX_SHADER, MIRROR_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        directionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDirection(direction);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        if (isInitialized()) {
            setInteger(directionLocation, direction);
        }
    }
}
