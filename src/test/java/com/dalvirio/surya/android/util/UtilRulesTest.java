/*
 * Exercises the util package on the JVM under Robolectric. It covers GifEncoder output read back
 * by Glide's decoder, BitmapUtils sampling and rotation, and ImagePicker turning a picked URI into
 * a File. It also covers the listeners of DialogManager and LoadingDialog. The helpers jpeg and
 * gifDecoder are public and static, so other tests can build files and decoders with them. Dialog
 * steps idle the main looper after each show and click, so the posted work has run before an
 * assertion.
 */
package com.dalvirio.surya.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.dalvirio.surya.android.util.graphics.GifEncoder;
import com.dalvirio.surya.android.util.quantize.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /** a JPEG file of the size, written by the JDK */
    public static File jpeg(File file, int width, int height) throws Exception {
        // The pixels are left blank; callers only depend on the width and height.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** glide's decoder over the GIF */
    public static StandardGifDecoder gifDecoder(byte[] gif) {
        // Allocates a fresh bitmap or array on every request and releases nothing, so no pooling
        // takes part in the decode.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
            public Bitmap obtain(int w, int h, Bitmap.Config config) { return Bitmap.createBitmap(w, h, config); }
            public void release(Bitmap bitmap) { }
            public byte[] obtainByteArray(int size) { return new byte[size]; }
            public void release(byte[] bytes) { }
            public int[] obtainIntArray(int size) { return new int[size]; }
            public void release(int[] array) { }
        });
        // After read, the frame count, the per-frame delays and the loop count are available.
        decoder.read(gif);
        return decoder;
    }

    @Test
    public void gifHoldsEachFrameWithItsDelayAndLoops() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        // The encoder is set up with initialize, prepare and start(out) before any frame, and
        // finish comes after the last; out is read only after finish.
        encoder.initialize();
        encoder.prepare();
        encoder.start(out);
        // GIF stores delays in hundredths of a second, so these multiples of 10 ms survive the
        // round trip exactly. For example, 200 ms is stored as 20 and read back as 200. The single
        // 200 also shows the frames keep their order.
        int[] delays = {100, 100, 200, 100};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            // The delay is set before each addFrame, so each frame carries its own.
            encoder.setDelay(delays[i]);
            encoder.addFrame(frame);
        }
        encoder.finish();

        byte[] gif = out.toByteArray();
        // The first six bytes are the GIF89a signature, the version that allows the application
        // extension used for looping.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        StandardGifDecoder decoder = gifDecoder(gif);
        assertEquals(4, decoder.getFrameCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(delays[i], decoder.getDelay(i));
        }
        // The encoder's default repeat setting is read back by the decoder as looping forever.
        assertEquals(GifHeader.NETSCAPE_LOOP_COUNT_FOREVER, decoder.getNetscapeLoopCount());
    }

    @Test
    public void decodingSamplesDownNoFurtherThanAskedAndRotationTurnsTheSize() throws Exception {
        File file = jpeg(File.createTempFile("photo", ".jpg"), 800, 600);
        // An 800x600 file asked for at least 300x300 samples by 2 to 400x300. Sampling by 4 would
        // give 200x150, below the request.
        Bitmap half = BitmapUtils.decodeSampledBitmap(file.getPath(), 300, 300);
        assertEquals(400, half.getWidth());
        assertEquals(300, half.getHeight());
        // Asked for 500 wide, sampling by 2 would give 400, narrower than asked, so the full 800
        // width stays.
        Bitmap whole = BitmapUtils.decodeBitmap(file.getPath(), 500, 200);
        assertEquals(800, whole.getWidth());

        // A quarter turn swaps the sides: 40x30 becomes 30x40.
        Bitmap turned = BitmapUtils.rotateBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), -90);
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void pickedFileFromAFileUriAContentUriOrNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = jpeg(File.createTempFile("picked", ".jpg"), 20, 10);

        Intent fileResult = new Intent().setData(Uri.fromFile(picture));
        // Request code 144 with RESULT_OK and a file: URI gives back that same file. A cancelled
        // result, code 145 or a null intent each give null.
        assertEquals(picture, ImagePicker.getPickedFile(activity, 144, Activity.RESULT_OK, fileResult));
        assertNull(ImagePicker.getPickedFile(activity, 144, Activity.RESULT_CANCELED, fileResult));
        assertNull(ImagePicker.getPickedFile(activity, 145, Activity.RESULT_OK, fileResult));
        assertNull(ImagePicker.getPickedFile(activity, 144, Activity.RESULT_OK, null));

        // a content: URI that the media store does not know is copied to a cache file
        Uri content = Uri.parse("content://com.example.photos/picture/7");
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // The shadow resolver serves these bytes for the content: URI, so the cached copy can be
        // compared byte for byte.
        shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
        File copy = ImagePicker.getPickedFile(activity, 144, Activity.RESULT_OK, new Intent().setData(content));
        assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
        assertTrue(java.util.Arrays.equals(bytes, Files.readAllBytes(copy.toPath())));

        // An http: URI is neither file: nor content:, and gives null.
        assertNull(ImagePicker.getPickedFile(activity, 144, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("http://127.0.0.1/picture.jpg"))));
    }

    @Test
    public void dialogsTellTheirListeners() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final AtomicInteger confirmed = new AtomicInteger();
        final AtomicInteger dismissed = new AtomicInteger();
        final AtomicInteger cancelled = new AtomicInteger();

        // The negative button must not reach onConfirm; a fresh DialogManager is then built for
        // the positive case.
        DialogManager confirm = DialogManager.newInstance();
        confirm.listener = new ErrorCallback() {
            public void onConfirm() { confirmed.incrementAndGet(); }
        };
        confirm.show(activity.getSupportFragmentManager());
        // FragmentManager commits the show asynchronously; idling runs the commit, so getDialog
        // returns the AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, confirmed.get());
        confirm = DialogManager.newInstance();
        confirm.listener = new ErrorCallback() {
            public void onConfirm() { confirmed.incrementAndGet(); }
        };
        confirm.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed.get());

        // A dialog made by create with a message id reports its positive button through
        // callback.onDismissed instead of listener.
        DialogManager error = DialogManager.create(com.dalvirio.surya.android.strangecamerachina.R.string.msg_delete_confirm);
        error.callback = new ErrorCallback() {
            public void onDismissed() { dismissed.incrementAndGet(); }
        };
        error.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());

        LoadingDialog progress = LoadingDialog.newProgressInstance("encoding");
        progress.cancelListener = new CancelListener() {
            public void onCancel() { cancelled.incrementAndGet(); }
        };
        progress.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // updateProgress is static, yet it reaches the shown dialog, whose progress then reads 3.
        LoadingDialog.updateProgress(3);
        assertEquals(3, ((ProgressDialog) progress.getDialog()).getProgress());
        // Cancelling the dialog itself has to reach cancelListener once.
        progress.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.get());
    }
}
