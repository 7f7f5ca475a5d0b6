/*
 * Starts the ApiStandIn server, then launches the app's launcher activity under Robolectric. It
 * follows each activity that the current one starts until none is pending, so the last one is the
 * screen a user lands on. It then gives the main looper about three seconds of simulated time,
 * interleaved with real sleeps so background calls can answer. Finally it prints the visible text
 * of the view tree and draws the decor view to a PNG. Native graphics mode and fixed xhdpi 360x640
 * dp qualifiers make the drawing real and its size fixed.
 */
package ir.obvito.instafarsi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ir.obvito.instafarsi.utility.app.Config;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Dtest=StartApp): the API stand-in, then the app as the system launches it.
 * Prints what the screen shows and draws it into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + StandIn.start().base());
        Activity activity = open(Config.context.getPackageManager().getLaunchIntentForPackage(Config.context.getPackageName()));
        // Each started activity replaces the current one, and the loop stops at the first activity
        // that started nothing.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            activity = open(next);
        // Thirty rounds of 50 ms real sleep plus 100 ms of looper time come to 1.5 s of real time
        // and 3 s of simulated time. That lets delayed posts and network answers reach the screen.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(screen);
        // The size comes from the laid-out decor view. At xhdpi, 360x640 dp is 720x1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded and must be an Activity, or
        // asSubclass throws.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden branch is skipped
        // with all its children.
        if (!view.isShown())
            return;
        // An empty EditText prints its hint in brackets. Any other text view prints only non-empty
        // text, and a group then recurses into its children in order, so the output is depth-first
        // in layout order.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0)
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
