package com.selvevik.messenger.chat.social;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvevik.messenger.chat.social.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import server.StandInServer;

import java.io.FileOutputStream;

/**
 * Starts the app as the host would: starts the stand-in server for the ads API and the games feed,
 * installs the messengers named by -Dapps (a few listed ones by default), runs MainActivity to visible, prints the home feed's tiles and writes a screenshot to
 * target/start.png. Run with: mvn -B -ntp test -Dtest=StartApp [-Dapps=com.whatsapp,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        new StandInServer(0, "stubs/server/data").start();
        // Entries are trimmed, so "-Dapps=a, b" works as well.
        for (String app : System.getProperty("apps", "com.whatsapp,org.telegram.messenger,com.viber.voip").split(","))
            install(app.trim());
        MainActivity activity = AppTestBase.startMain();
        // Fifty rounds of idling and 100 ms sleeps give the background calls to the server about
        // five seconds to land on the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        RecyclerView feed = AppTestBase.feed(activity);
        // Scrolling back to the top and idling again makes the printed tiles the first ones of the
        // feed.
        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.total_used)).getText());
        for (int i = 0; i < feed.getChildCount(); i++)
            System.out.println("tile " + i + ": " + AppTestBase.texts(feed.getChildAt(i)));
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw paint real pixels; the bitmap takes the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /** Installs a package with a launcher activity, as the host's package manager would have it. */
    static void install(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the text after the last dot: "com.example.chat" gives "chat", and a name
        // without a dot is used whole.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        // A MAIN/LAUNCHER filter lets launcher-intent queries find the package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }
}
