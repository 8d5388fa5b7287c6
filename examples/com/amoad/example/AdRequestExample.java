/* Example (not part of the app): an Activity that requests an ad of com.amoad off the UI thread and
 * shows what came back. Start the settings server, then:
 *   mvn -B -q test -Dtest=Start -Dstart=com.amoad.example.AdRequestExample */
package com.amoad.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.amoad.api.AdResult;
import com.amoad.api.BaseResult;
import com.amoad.api.CreativeImage;
import com.amoad.api.HttpExecutor;
import com.amoad.api.IdRequest;

/**
 * Requests one ad on a worker thread and shows the result in a single TextView that fills the
 * screen.
 */
public class AdRequestExample extends Activity {
    private TextView shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = new TextView(this);
        shown.setText("Requesting an ad…");
        setContentView(shown);

        final IdRequest request = new IdRequest(this, "Strange Camera", "sid0001", "uid0001",
                "adid", false, "photo,camera", "", "");
        // Created in onCreate, so it posts to the main thread's looper; the worker thread uses it
        // to hand the result back.
        final Handler main = new Handler();
        // HttpExecutor.execute waits for the reply, and Android refuses network calls on the main
        // thread, so the request runs here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult result = HttpExecutor.execute(request, "StrangeCamera/1.0");
                // Views may only be changed on the main thread, so show runs there and not on this
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result);
                    }
                });
            }
        }).start();
    }

    private void show(BaseResult result) {
        // The text starts with the result's class name; an AdResult adds one line per creative,
        // and any other result adds its text, e.g. "ErrorResult: " followed by the reason.
        StringBuilder text = new StringBuilder(result.getClass().getSimpleName());
        if (result instanceof AdResult) {
            for (CreativeImage creative : ((AdResult) result).creatives) {
                text.append("\n").append(creative.href).append(" scale ").append(creative.scale).append(": ");
                // An animated creative reports its movie's frame count, any other its bitmap size,
                // e.g. "320x50".
                text.append(creative.animated ? creative.movie.frameCount + " frames"
                        : creative.bitmap.getWidth() + "x" + creative.bitmap.getHeight());
            }
        } else {
            text.append(": ").append(result.text);
        }
        shown.setText(text);
    }
}
