/* Stand-in for the GPU (a device that is not rebuilt): GPUImageView.capture() hands back the
 * picture the view was given, unfiltered, at the view's size, where the real library reads the
 * rendered pixels back from the GL thread. */
package host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = GPUImageView.class, isInAndroidSdk = false)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        Bitmap image = ReflectionHelpers.getField(view.getGPUImage(), "mCurrentBitmap");
        return Bitmap.createScaledBitmap(image, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
    }
}
