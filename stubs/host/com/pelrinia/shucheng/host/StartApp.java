/*
 * Host stand-in: Robolectric plays the Android device that would run the app. It starts the
 * content-server stand-in with the shipped data, then the app (BaseApp and MainActivity), prints
 * the text the screen shows and writes a PNG of the screen to target/start.png.
 * Start: mvn -q test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false
 */
package com.pelrinia.shucheng.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinia.shucheng.stub.ContentServer;
import com.pelrinia.shucheng.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.startForApp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // three seconds of the app's own time, for the screens to load
        for (int i = 0; i < 200; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("The screen shows:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
