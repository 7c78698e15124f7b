/*
 * Starts the backend server on 8765, lets IndexActivity show its terms dialog and accepts it, then
 * builds MainActivity from the intent IndexActivity launches. Each wait goes through
 * StandInTest.until, which turns the main looper until a condition holds. Once the main screen has
 * loaded, its visible texts are printed depth-first. The decor view is then drawn into a bitmap
 * the size of the configured display.
 */
package com.android.tianjigu;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tianjigu.server.BackendStandIn;
import com.android.tianjigu.ui.IndexActivity;
import com.android.tianjigu.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (not a test: `mvn -B test -Dtest=StartApp`): the app in Robolectric against
 * the backend stand-in, from IndexActivity through the first-run terms to MainActivity. It prints
 * the texts on screen and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn server = BackendStandIn.start(8765);
        // The finally block frees port 8765 even when a step fails or times out.
        try {
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            StandInTest.until(() -> index.getFragmentManager().findFragmentByTag("") != null);
            DialogFragment terms = (DialogFragment) index.getFragmentManager().findFragmentByTag("");
            print("terms", terms.getDialog().getWindow().getDecorView());
            terms.getDialog().findViewById(R.id.btn_sure).performClick();
            // Waiting with peekNextStartedActivity leaves the intent in place for
            // getNextStartedActivity to take next.
            StandInTest.until(() -> shadowOf(index).peekNextStartedActivity() != null);
            Intent next = shadowOf(index).getNextStartedActivity();

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TextView search = main.findViewById(R.id.tv_search);
            // A non-empty search box signals that the main screen's first data has arrived. The
            // pause and idle after it let later replies land before the capture.
            StandInTest.until(() -> search.getText().length() > 0);
            Thread.sleep(500);
            StandInTest.until(() -> true);
            View screen = main.getWindow().getDecorView();
            print("main", screen);
            File shot = new File("target/start.png");
            save(screen, shot);
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View view, File file) throws Exception {
        // The display size comes from the @Config qualifiers. 360dp at xhdpi, two pixels per dp,
        // is 720 pixels wide.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is fully transparent, so white is painted under any area the
        // views leave undrawn.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // Creates target/ if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
