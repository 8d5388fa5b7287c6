/* Stand-in for the AdMob banner view: a plain grey placeholder banner that fetches nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    /** whether the banner would refresh: false while paused or destroyed */
    public boolean running = true;

    public AdView(Context context) {
        super(context);
        setText("AdMob banner (stand-in)");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void destroy() {
        running = false;
    }
}
