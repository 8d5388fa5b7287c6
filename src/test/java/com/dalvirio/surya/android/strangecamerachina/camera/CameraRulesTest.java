/*
 * Tests two camera helpers: CameraUtils.chooseSize, which picks a preview and a picture size from
 * the camera parameters, and PhotoFiles.listPhotos, which lists the saved photos in the
 * StrangeCamera folder of external storage.
 */
package com.dalvirio.surya.android.strangecamerachina.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    @Test
    public void sizesShareTheirAspectRatioAndAreTheLargestThatDo() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("preview-size-values", "1920x1080,1440x1080,640x480,320x240");
        parameters.set("picture-size-values", "4000x3000,1600x1200,2048x1536,3840x2160,1280x720");
        // Both 16:9 sizes are chosen even though 4000x3000 is the largest picture, so a shared
        // ratio weighs more than picture size.
        CameraSizePair pair = CameraUtils.chooseSize(parameters);
        assertEquals(1920, pair.previewSize.width);
        assertEquals(3840, pair.pictureSize.width);

        // no shared ratio: the largest of each
        parameters.set("picture-size-values", "1000x1000,500x500");
        pair = CameraUtils.chooseSize(parameters);
        assertEquals(1920, pair.previewSize.width);
        assertEquals(1000, pair.pictureSize.width);
    }

    @Test
    public void photoListHoldsTheSavedJpegsAndGifsNewestFirst() throws Exception {
        assertEquals(0, PhotoFiles.listPhotos().size());
        File dir = new File(Environment.getExternalStorageDirectory(), "StrangeCamera");
        dir.mkdirs();
        String[] names = {"sc_1.jpg", "sc_2.gif", "notes.txt", "sc_3.JPG", "sc_4.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            file.createNewFile();
            // Modification times of 1,000,000 ms times the file's position make sc_4.png the
            // newest file and sc_1.jpg the oldest.
            file.setLastModified(1000000L * (i + 1));
        }
        new File(dir, "sub.jpg").mkdir();
        // Files ending in .jpg in any letter case, and in .gif, are kept; notes.txt, sc_4.png and
        // the directory named sub.jpg are dropped, and the rest come newest first.
        List<File> photos = PhotoFiles.listPhotos();
        assertEquals(Arrays.asList(new File(dir, "sc_3.JPG"), new File(dir, "sc_2.gif"),
                new File(dir, "sc_1.jpg")), photos);
    }
}
