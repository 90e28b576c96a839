package tortalia.mlm.prj.biz.profitoffer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;

/**
 * The start: Robolectric is the host. It starts the backend stand-in, launches Splash, follows it
 * into the container, waits for the home screen's feeds, prints the screen's texts and writes a
 * picture of it to target/start-home.png. Run by name (see README), not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppTestSupport.startBackend();
        BaseActivity activity = AppTestSupport.launchApp();

        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        for (String text : AppTestSupport.screenTexts(activity)) {
            System.out.println("  " + text);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
