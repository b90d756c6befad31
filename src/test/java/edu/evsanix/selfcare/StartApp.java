package edu.evsanix.selfcare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: starts the stand-in, launches the manifest's launcher activity as a
 * phone does, follows the screens it opens by itself, and prints what the last one shows (its texts
 * and a PNG of its window). Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity screen = launch();
        for (int i = 0; i < 5; i++) {
            Intent next;
            try {
                next = nextActivity(screen);
            } catch (AssertionError nothingMore) {
                break;
            }
            screen = follow(next);
        }
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen)
                + "Picture of the window: target/screen.png");
    }

    /** The texts a user sees on the screen, one a line. */
    static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
