/* Stand-in for the asta icon-ad SDK: plain, it hands each registered cell or handler a
 * placeholder icon when loading starts and fetches nothing. */
package jp.maru.mrd;

import android.graphics.Bitmap;

/** One icon ad: its picture and its title. */
public class IconContent {
    public final Bitmap image;
    public final String title;

    IconContent(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }
}
