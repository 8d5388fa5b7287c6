/*
 * Replaces GLES20 in Robolectric tests so filter uniforms can be read back. glGetUniformLocation
 * hands out locations 1, 2, 3 and so on, remembering each name, and the glUniform calls store
 * their value under that name. uniformsOf clears the value map before each draw, so the map it
 * returns holds only what that one draw set.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Test shadow of GLES20: names each uniform location and records the values set on it. */
@Implements(GLES20.class)
public class RecordingGLES20 {
    private static final List<String> locations = new ArrayList<String>();
    private static Map<String, Object> uniforms = new HashMap<String, Object>();

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        locations.add(name);
        // Locations start at 1, so location - 1 indexes the name list; the same name asked for
        // twice gets two different locations.
        return locations.size();
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        record(location, x);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        record(location, x);
    }

    @Implementation
    protected static void glUniform2fv(int location, int count, float[] v, int offset) {
        // Two-float vectors are stored as "x,y" text, so (0.25, 0.75) is stored as "0.25,0.75".
        record(location, v[offset] + "," + v[offset + 1]);
    }

    private static void record(int location, Object value) {
        // Locations of zero or below, such as the -1 that GLES20 returns for a missing uniform,
        // are ignored.
        if (location > 0) {
            uniforms.put(locations.get(location - 1), value);
        }
    }

    /** Inits the filter if needed and draws once: the uniform values its shader then holds. */
    static Map<String, Object> uniformsOf(GPUImageFilter filter) {
        uniforms = new HashMap<String, Object>();
        if (!filter.isInitialized()) {
            filter.init();
        }
        filter.onDraw(0, java.nio.FloatBuffer.allocate(8), java.nio.FloatBuffer.allocate(8));
        return uniforms;
    }
}
