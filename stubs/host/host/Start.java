/* The host's start: runs the app under Robolectric as Android would, the Application from the
 * manifest, then an activity, on the Device stand-in, and prints what the screen shows (on x86
 * also target/screen.png). Started by the README's start command:
 *   mvn -B -q test -Dtest=Start [-Dstart=NAME]     (NAME: an activity's class name; none: the launcher) */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** the manifest's activity whose class name is the given one or ends with it; "" the launcher */
    static Class<? extends Activity> activityClass(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                throw new IllegalArgumentException("the manifest names no launcher: give -Dstart=ACTIVITY");
            }
            return Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        }
        PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            if (activity.name.equals(name) || activity.name.endsWith("." + name)) {
                return Class.forName(activity.name).asSubclass(Activity.class);
            }
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        Device.prepare(RuntimeEnvironment.getApplication());
        // frames come with the clock, so that endless animations end the start
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(activityClass(System.getProperty("start"))).setup().get();
        // a second for the app's background work (downloads, tasks) to come back to the screen
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("== " + activity.getClass().getName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            android.support.v7.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            System.out.println("action bar: " + bar.getTitle() + (bar.getSubtitle() != null ? " / " + bar.getSubtitle() : ""));
        } else {
            System.out.println("title: " + activity.getTitle());
        }
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View decor = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture of the screen: target/screen.png");
        }
    }

    /** each shown text of the view tree, with its kind and whether it can be used */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : "  (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
