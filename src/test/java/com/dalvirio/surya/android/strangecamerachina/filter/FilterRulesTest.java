/*
 * Checks the GPU filter chains built by the FilterEffect classes, under the RecordingGLES20
 * shadow, which turns each stage's uniforms into a map after one draw. One test covers every
 * effect's chain at its three strength steps, one the four mirror effects, and one that values set
 * on a filter reach its recorded uniforms whether they are set before or after init.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.PointF;

import com.dalvirio.surya.android.effects.DirectionalMirrorFilter;
import com.dalvirio.surya.android.effects.SqueezeFilter;
import com.dalvirio.surya.android.gpufilter.KigurumiDistortionFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class FilterRulesTest {

    /** the uniforms of every stage of the filter's chain for a step, in order */
    private static List<Map<String, Object>> chain(FilterEffect effect, int step) {
        List<Map<String, Object>> stages = new ArrayList<Map<String, Object>>();
        // The cast assumes createGpuFilter returns a GPUImageFilterGroup and throws
        // ClassCastException for any effect that returns a single filter.
        for (GPUImageFilter stage : ((GPUImageFilterGroup) effect.createGpuFilter(step)).getFilters()) {
            stages.add(RecordingGLES20.uniformsOf(stage));
        }
        return stages;
    }

    @Test
    public void premiumFiltersTakeThreeStepsAndTheOthersIgnoreThem() {
        List<FilterEffect> all = FilterEffect.allFilters();
        assertEquals(24, all.size());
        for (FilterEffect effect : all) {
            List<Map<String, Object>> weak = chain(effect, 0);
            List<Map<String, Object>> middle = chain(effect, 1);
            List<Map<String, Object>> full = chain(effect, 2);
            // Every chain starts with a contrast stage, which stays at 1.0 at the weakest step.
            assertEquals(effect.sku, 1.0f, weak.get(0).get("contrast"));
            assertEquals(effect.sku, GPUImageContrastFilter.class,
                    ((GPUImageFilterGroup) effect.createGpuFilter(2)).getFilters().get(0).getClass());
            // A premium effect must give three different chains for steps 0, 1 and 2; any other
            // effect must give the same chain for steps 0 and 2.
            if (effect.premium) {
                assertNotEquals(effect.sku, weak, middle);
                assertNotEquals(effect.sku, middle, full);
                assertNotEquals(effect.sku, weak, full);
            } else {
                assertEquals(effect.sku, weak, full);
            }
        }
    }

    @Test
    public void theFourMirrorsMirrorFourWays() {
        Set<Object> directions = new HashSet<Object>();
        for (FilterEffect effect : new FilterEffect[] {new MirrorHorizontalFilter(),
                new MirrorVerticalFilter(), new MirrorHorizontalTwoFilter(), new MirrorVerticalTwoFilter()}) {
            // The second stage of each mirror chain holds the direction uniform, so four distinct
            // values mean no two mirrors share a direction.
            directions.add(chain(effect, 2).get(1).get("direction"));
        }
        assertEquals(4, directions.size());
    }

    @Test
    public void parametersSetAfterInitReachTheShader() {
        DirectionalMirrorFilter mirror = new DirectionalMirrorFilter();
        mirror.setDirection(4);
        // The filter is not yet initialised here, so uniformsOf runs init before drawing, and the
        // direction set earlier must still reach the shader.
        assertEquals(4, RecordingGLES20.uniformsOf(mirror).get("direction"));
        mirror.setDirection(2);
        assertEquals(2, RecordingGLES20.uniformsOf(mirror).get("direction"));

        SqueezeFilter squeeze = new SqueezeFilter();
        // Initialising first and only then setting the center tests the other order: a value set
        // after init must also be drawn.
        RecordingGLES20.uniformsOf(squeeze);
        squeeze.setCenter(new PointF(0.25f, 0.75f));
        assertEquals("0.25,0.75", RecordingGLES20.uniformsOf(squeeze).get("center"));

        KigurumiDistortionFilter kigurumi = new KigurumiDistortionFilter();
        RecordingGLES20.uniformsOf(kigurumi);
        kigurumi.setScale(0.3f);
        kigurumi.setRadius(0.1f);
        Map<String, Object> uniforms = RecordingGLES20.uniformsOf(kigurumi);
        assertEquals(0.3f, uniforms.get("scale"));
        assertEquals(0.1f, uniforms.get("radius"));
    }
}
