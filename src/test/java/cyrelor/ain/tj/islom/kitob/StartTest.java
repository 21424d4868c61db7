/*
 * Launches the app from its launcher intent and prints the class and every row of the list it
 * shows. It then renders the window's decor view into a bitmap with native graphics and writes it
 * to target/start.png, and only after that asserts that the screen is MainActivity and that the
 * rows equal the header_names array. Because of this order, the printout and the image exist even
 * when the assertions fail. The relative path resolves against the working directory, so a missing
 * target folder makes FileOutputStream throw.
 */
package cyrelor.ain.tj.islom.kitob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher intent, prints the screen it shows and saves it as a PNG:
 * {@code mvn -B -q test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheChapterList() throws Exception {
        Activity activity = Screens.launch();
        ListView list = activity.findViewById(R.id.listView);
        // getCount is the adapter's item count, so this covers every row, not only the ones laid
        // out.
        String[] rows = new String[list.getCount()];
        System.out.println("Showing " + activity.getClass().getSimpleName() + ":");
        for (int i = 0; i < rows.length; i++) {
            // Each item is cast to String, so a non-string item fails with ClassCastException.
            rows[i] = (String) list.getItemAtPosition(i);
            System.out.println("  " + rows[i]);
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after setup. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());

        assertEquals(MainActivity.class, activity.getClass());
        assertArrayEquals(activity.getResources().getStringArray(R.array.header_names), rows);
    }
}
