// Launcher behind the README's start command: the host's part (Robolectric with the stand-in backend), not a test.
package com.mivolix.kalyanbazar.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mivolix.kalyanbazar.SplashActivity;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.stub.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the app as a person would: the stand-in backend, the splash, the screen it leads to.
 * Prints that screen's class and visible texts and writes target/screen.png.
 * Not a test: run with  mvn -q test-compile exec:exec@start
 * System properties: standin.port (8089; 0 = any free port), host.waitMs (10000), host.screen.
 */
public final class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox; JUnit is only the way in. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {

        @Test
        public void open() throws Exception {
            StandInServer server = StandInServer.start(Integer.getInteger("standin.port", 8089));
            try {
                AppConstent.baseUrl = server.baseUrl();
                say("stand-in backend at " + server.baseUrl());

                Robolectric.buildActivity(SplashActivity.class).setup();
                say("opened " + SplashActivity.class.getName());
                idleFor(3500);

                Application app = RuntimeEnvironment.getApplication();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    throw new AssertionError("the splash started no activity");
                }
                Class<? extends Activity> screenClass =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
                waitForQuiet(screen, Long.getLong("host.waitMs", 10_000));

                View decor = screen.getWindow().getDecorView();
                System.out.println();
                System.out.println("=== landed on " + screen.getClass().getName() + " ===");
                for (String text : visibleTexts(decor)) {
                    System.out.println("  " + text);
                }
                Intent after = shadowOf(app).getNextStartedActivity();
                if (after != null && after.getComponent() != null) {
                    System.out.println("  (it then started " + after.getComponent().getClassName() + ")");
                }
                File png = new File(System.getProperty("host.screen", "target/screen.png"));
                writePng(decor, png);
                System.out.println("=== screen written to " + png.getAbsolutePath() + " ===");
            } finally {
                server.stop();
            }
        }

        /** Idles the main looper in short steps, moving its clock with real time, so delayed posts run. */
        private static void idleFor(long millis) throws InterruptedException {
            for (long done = 0; done < millis; done += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
            }
        }

        /** Lets HTTP answers (delivered via the main looper) arrive: stops once texts are still for 1.5 s. */
        private static void waitForQuiet(Activity screen, long maxMillis) throws InterruptedException {
            long start = System.currentTimeMillis();
            long stillSince = start;
            List<String> last = null;
            while (System.currentTimeMillis() - start < maxMillis) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                List<String> now = visibleTexts(screen.getWindow().getDecorView());
                if (!now.equals(last)) {
                    last = now;
                    stillSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - stillSince >= 1500) {
                    return;
                }
            }
        }

        private static List<String> visibleTexts(View root) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        }

        private static void collect(View view, List<String> out) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0
                        && view.getGlobalVisibleRect(new Rect())) {
                    out.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), out);
                }
            }
        }

        private static void writePng(View decor, File file) throws Exception {
            int width = decor.getWidth();
            int height = decor.getHeight();
            if (width <= 0 || height <= 0) {
                throw new AssertionError("the screen has no size: " + width + "x" + height);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private static void say(String line) {
            System.out.println("[host] " + line);
        }
    }
}
