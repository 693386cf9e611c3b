/*
 * Launches the app the way the system would: it asks the package manager for the launch intent and
 * builds whichever activity class that intent names, then waits until a question number is shown.
 * It then walks the visible view tree and prints each non-empty text. If an alert dialog is
 * showing on top, it prints that dialog's texts as well. Last, it renders the decor view into a
 * PNG file. Native graphics mode and the fixed 400×800 dp qualifiers give the drawing real pixels
 * at a known size.
 */
package net.selsavik.frenchverbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does (see README): the manifest's application, then its launcher
 * activity; prints what the screen shows and draws it into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry rather than being named
        // here, so the run follows whatever the manifest makes the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        // Setup alone leaves the question number empty; printing waits until it has text, so the
        // output shows a loaded question rather than a bare layout.
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.questionNumber)).length() > 0);

        System.out.println("== " + app.getClass().getSimpleName() + " / " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // getLatestDialog may return null when no dialog was shown; instanceof is false for null,
        // so the second print is then skipped.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog on top");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the configured qualifiers keep
        // above zero; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory; try-with-resources
        // closes the file even if compression throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen drawn into target/screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children, so text inside a
        // hidden container is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first in child order, so printed lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
