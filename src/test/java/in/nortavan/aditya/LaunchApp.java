/*
 * Starts the app the way a device would and leaves a picture of its first screen. The launcher is
 * looked up through the package manager. Services the application queued are created before the
 * activity. The main looper is then advanced in steps so background loads can post their results
 * before the views are read and drawn.
 */
package in.nortavan.aditya;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, with Robolectric as the host (README): creates the manifest's
 * launcher activity, takes it through create/start/resume, prints the texts on the screen and
 * writes a PNG of the window. Not part of the test suite; run with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent, so this follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        // Runs the services the application asked for while it was created, before the launcher
        // activity is set up.
        startServices(context);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Fifty rounds of 100 ms of looper time plus 100 ms of real sleep give background tasks
        // about 5 s of wall clock, and 5 s of looper clock, to post their results.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already be laid out, because its width and height size the bitmap,
        // and a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("java.io.tmpdir"), "nenulocal-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Creates the services that the application asked for, as the host would. */
    private static void startServices(Context context) throws Exception {
        Intent intent;
        // Each call takes an entry off the started-service queue, so a service started while
        // another is being created is picked up on a later pass. The loop ends at null.
        while ((intent = shadowOf((android.app.Application) context).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
