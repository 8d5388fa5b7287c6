/* Stand-in for the GameFeat SDK's wall: plain, it shows a placeholder dialog and fetches nothing. */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {
    private boolean activated;

    public void activateGF(Context context, boolean a, boolean b, boolean c) {
        activated = true;
    }

    /** A placeholder for the wall, naming the parameter it was given. */
    public void show(Activity activity, String param) {
        if (activated) {
            new AlertDialog.Builder(activity).setTitle("GameFeat wall (stand-in)").setMessage(param)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
