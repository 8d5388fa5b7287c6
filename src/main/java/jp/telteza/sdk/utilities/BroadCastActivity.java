/*
 * Shows a long toast saying whether the network is connected each time the system broadcasts a
 * connectivity change while this activity exists. The receiver lives from onCreate to onDestroy.
 */
package jp.telteza.sdk.utilities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

public class BroadCastActivity extends Activity {

	   private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
		        boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

		        NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		        NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

		        // The network in EXTRA_NETWORK_INFO alone decides which toast appears.
		        if (currentNetworkInfo.isConnected())
		        {
			        Toast.makeText(getApplicationContext(),"Connected", Toast.LENGTH_LONG).show();
		        }
		        else
		        {
			        Toast.makeText(getApplicationContext(),"Not Connected", Toast.LENGTH_LONG).show();		        	
		        }
		    }
		};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver stops getting broadcasts once
        // the activity is gone.
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }
}
