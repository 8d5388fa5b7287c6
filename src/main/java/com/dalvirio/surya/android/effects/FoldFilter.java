package com.dalvirio.surya.android.effects;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Folds the picture twice along its height, so that it shows three times, mirrored in turn: a
 * face gets six eyes.
 */
public class FoldFilter extends GPUImageFilter {
    public static final String FOLD_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    highp float y = textureCoordinate.y * 3.0;\n"
            + "    y = 1.0 - abs(mod(y, 2.0) - 1.0);\n"
            + "    gl_FragColor = texture2D(inputImageTexture, vec2(textureCoordinate.x, y));\n"
            + "}";

    public FoldFilter() {
        super(NO_FILTER_VERTEX_SHADER, FOLD_FRAGMENT_SHADER);
    }
}
