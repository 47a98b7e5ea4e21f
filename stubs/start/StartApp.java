/*
 * Stand-in for the device that runs the app: starts the backend stand-in, launches DeshBoardActivity under
 * Robolectric through its first load and leaves a PNG screenshot of the window (run: see README).
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import official.kubermatka.Activity.DeshBoardActivity;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend.start(0);
        Robolectric.setupContentProvider(PicassoProvider.class);
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        long end = System.currentTimeMillis() + Long.getLong("start.millis", 3000);
        while (System.currentTimeMillis() < end) {
            // Unlike on a device, main-looper work posted by other threads, such as upload
            // progress, runs only when this loop idles the looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
