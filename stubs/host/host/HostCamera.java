/* Stand-in for the camera hardware, on Robolectric's ShadowCamera: takePicture delivers a real
 * JPEG, the one a test set, else the file that -Dcamera.picture names, else a plain generated
 * picture (a face-like oval), lying on its side as a back camera's sensor sees a portrait. */
package host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    /** the JPEG that the next pictures are, when set */
    public static byte[] picture;

    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(jpeg(), camera);
        }
    }

    static byte[] jpeg() {
        try {
            if (picture != null) {
                return picture;
            }
            String path = System.getProperty("camera.picture");
            if (path != null && !path.isEmpty()) {
                return Files.readAllBytes(Paths.get(path));
            }
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.translate(0, 480);
            g.rotate(-Math.PI / 2);
            g.setColor(new Color(90, 140, 200));
            g.fillRect(0, 0, 480, 640);
            g.setColor(new Color(240, 200, 160));
            g.fillOval(90, 120, 300, 380);
            g.setColor(Color.DARK_GRAY);
            g.fillOval(165, 250, 40, 30);
            g.fillOval(275, 250, 40, 30);
            g.setColor(new Color(180, 60, 60));
            g.fillOval(200, 390, 80, 30);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
