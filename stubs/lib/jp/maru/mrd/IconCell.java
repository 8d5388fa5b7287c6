/* Stand-in for the asta icon-ad SDK: plain, it hands each registered cell or handler a
 * placeholder icon when loading starts and fetches nothing. */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A cell of a layout that shows one icon ad with its title. */
public class IconCell extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        title = new TextView(context);
        addView(icon);
        addView(title);
    }

    public void addToIconLoader(IconLoader<?> loader) {
        loader.addCell(this);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleShadowColor(int color) {
        title.setShadowLayer(1, 1, 1, color);
    }

    void show(IconContent content) {
        icon.setImageBitmap(content.image);
        title.setText(content.title);
    }
}
