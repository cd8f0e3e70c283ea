/*
 * Walks through the app's screens the way a launch from the icon would. It takes the launcher
 * intent, builds and sets up that activity, lets the main looper and the app's threads settle,
 * then prints the view tree and saves a PNG. It then waits for the screen to start another
 * activity and repeats with that intent. Host threads are recorded at the start, so settle waits
 * only on threads the app started. The loop ends when a screen starts nothing within the wait.
 */
package cn.cyrivan.admaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Dtest=Launch): does what Android does when the app's icon is tapped,
 * with Robolectric as the host. Each screen that shows is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Each step idles for 100 ms, so 100 steps give a screen about 10 s of looper time to move on.
     */
    private static final int MAX_WAIT_STEPS = 100;

    /**
     * Threads that were alive before the launch belong to the test host, and settle never joins
     * them.
     */
    private Set<Thread> mHostThreads;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mHostThreads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        // This is null when the manifest has no launcher activity; the loop then never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            // A zero duration still runs every task already due, so the screen is shown with the
            // work posted during setup done.
            settle(Duration.ZERO);
            show(activity);
            // the screen goes on by itself, or stays
            intent = null;
            for (int i = 0; i < MAX_WAIT_STEPS && intent == null; i++) {
                settle(Duration.ofMillis(100));
                // Takes the next recorded start; if a screen opened several activities, only the
                // first is followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null) {
                // The old screen is paused and stopped, as it would be when the next one covers
                // it, and destroyed only if it called finish.
                controller.pause().stop();
                if (activity.isFinishing()) {
                    controller.destroy();
                }
            }
        }
    }

    // runs the main looper, and waits for the app's own threads
    private void settle(Duration time) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!mHostThreads.contains(thread) && !thread.isDaemon()) {
                // Waits up to 10 s per thread. The app's non-daemon threads are expected to end;
                // daemon threads are ignored.
                thread.join(10000);
            }
        }
        // A second idle runs whatever those threads posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printViews(decor, activity.getResources(), "  ");
        // Needs a laid-out decor view, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Files are named by simple class name, so a screen shown twice overwrites its earlier
        // image.
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  -> " + file);
    }

    private void printViews(View view, Resources res, String indent) {
        // Views that are invisible or gone, and everything under them, are left out of the
        // listing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), res, indent + "  ");
            }
        }
    }
}
