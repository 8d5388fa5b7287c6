/* Example (not part of the app): an Activity that shows a banner of the jp.telteza ad layouts at
 * the bottom and hears its taps. Start it with: mvn -B -q test -Dtest=Start -Dstart=jp.telteza.example.BannerExample */
package jp.telteza.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import jp.telteza.sdk.BeadData;
import jp.telteza.sdk.layout.BeadBannerLayout;
import jp.telteza.sdk.layout.BeadView;

public class BannerExample extends Activity implements BeadView.BeadViewEventListener {
    /** the last link the banner reported */
    public String tapped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("The app's own screen");
        setContentView(content);

        Bitmap icon = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(255, 150, 0));
        BeadData ad = new BeadData("Faces like never before", "Strange Camera", null,
                "http://127.0.0.1:18089/ads/ad1.html");
        // "0": at the bottom, as the ad data names no position; 100: the banner's id
        new BeadView(this, this).applyBannerLayout(this, ad, icon, "Try it now",
                new BeadBannerLayout(), "0", "", 100);
    }

    @Override
    public void onBannerLogoViewClick(String targetUrl) {
        tapped = targetUrl;
    }

    @Override
    public void onWebViewClick(String targetUrl) {
        tapped = targetUrl;
    }
}
