/* Example (not part of the app): an Activity that loads the wall mediation of jp.maru.mrd for its
 * media code and shows a wall at the tap of a button. Start the settings server, then:
 *   mvn -B -q test -Dtest=Start -Dstart=jp.maru.example.WallExample */
package jp.maru.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.maru.mrd.wall.mediation.WallMediationLoader;

public class WallExample extends Activity implements View.OnClickListener {
    private WallMediationLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button show = new Button(this);
        show.setText("Show the wall");
        show.setOnClickListener(this);
        setContentView(show);

        loader = new WallMediationLoader("ast0123456");
        loader.startLoading(this); // fetches the mediation list in the background
    }

    @Override
    public void onClick(View view) {
        // false until the list has come: the wall then is one provider, picked by weight
        loader.showWall(this);
    }
}
