/* Stand-in for the asta icon-ad SDK: plain, it hands each registered cell or handler a
 * placeholder icon when loading starts and fetches nothing. */
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IconLoader<T> {
    /** the tag of the ImageView in an icon layout that shows the icon */
    public static final String TAG_IMAGE_ICON = "icon_image";

    public final String mediaCode;
    public int refreshInterval;
    public boolean loading;
    /** the icon indexes the user tapped, in order */
    public final List<Integer> selected = new ArrayList<Integer>();
    private final Map<T, IconHandler<T>> handlers = new LinkedHashMap<T, IconHandler<T>>();
    private final List<IconCell> cells = new ArrayList<IconCell>();

    public IconLoader(String mediaCode, Context context) {
        this.mediaCode = mediaCode;
    }

    /** A media code is letters and digits. */
    public static boolean isValidMediaCode(String mediaCode) {
        return mediaCode != null && mediaCode.matches("[A-Za-z0-9]+");
    }

    public void setRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    void addCell(IconCell cell) {
        cells.add(cell);
    }

    public void putIconHandler(T tag, IconHandler<T> handler) {
        handlers.put(tag, handler);
    }

    public void removeIconHandler(T tag) {
        handlers.remove(tag);
    }

    /** Hands every cell and handler its placeholder icon. */
    public void startLoading() {
        loading = true;
        int index = 0;
        for (IconCell cell : cells) {
            cell.show(placeholder(index++));
        }
        for (Map.Entry<T, IconHandler<T>> entry : new ArrayList<Map.Entry<T, IconHandler<T>>>(handlers.entrySet())) {
            entry.getValue().iconLoaderDidReceiveContent(this, entry.getKey(), placeholder(index++));
        }
    }

    public void stopLoading() {
        loading = false;
    }

    public void onViewChangedIcon(T tag) {
    }

    public void pauseRefreshIcon(T tag) {
    }

    public void didSelectAtIndex(int index) {
        selected.add(index);
    }

    private static IconContent placeholder(int index) {
        Bitmap image = Bitmap.createBitmap(57, 57, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(255, 150, 0));
        return new IconContent(image, "Ad " + (index + 1));
    }
}
