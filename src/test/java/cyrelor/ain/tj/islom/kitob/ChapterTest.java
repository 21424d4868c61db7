/*
 * Drives the chapter list and the chapter page under Robolectric, opening each screen from the
 * intent the previous one started, as Screens does, and checks what is stored, loaded and shown.
 * Tapping a row writes "content_id" and "active" into the default preferences, and the page reads
 * "textsize" from the same preferences when it sets its WebView font size. The ad tests depend on
 * the interstitial becoming loaded only after the main looper runs its delayed task. TextSizeTest
 * reuses web, and these tests reuse its textSizes.
 */
package cyrelor.ain.tj.islom.kitob;

import static cyrelor.ain.tj.islom.kitob.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chapter list (MainActivity) and the chapter page (Main2Activity). */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest {

    private static final String ASSETS = "file:///android_asset/";

    /**
     * Checks that the row at index row has the first colour pair for background and text, and that
     * every other row has the second pair. A background that is not a ColorDrawable fails with
     * ClassCastException rather than an assertion.
     */
    static void assertHighlighted(Activity list, int row) {
        ListView rows = list.findViewById(R.id.listView);
        // getChildCount counts row views actually laid out, not adapter items, so this expects
        // three rows on screen.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i);
            TextView text = item.findViewById(android.R.id.text1);
            assertEquals(Color.parseColor(i == row ? "#2E8B57" : "#eeeeee"),
                    ((ColorDrawable) item.getBackground()).getColor());
            assertEquals(Color.parseColor(i == row ? "#ffffff" : "#333333"),
                    text.getCurrentTextColor());
        }
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.web);
    }

    @Test
    public void listOpensFullScreenWithTheFirstRowHighlighted() throws Exception {
        Activity list = Screens.launch();
        // The test passes only if the FLAG_FULLSCREEN bit is set on the list's window.
        assertNotEquals(0, list.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertHighlighted(list, 0);
    }

    @Test
    public void tappingARowOpensItsPageAndHighlightsItBackOnTheList() throws Exception {
        Activity list = Screens.launch();
        // Rows 2 then 1 are tapped in that order, so the check proves the highlight follows the
        // latest tap. From the second pass on, the tap lands on the list reopened through the
        // menu.
        for (int row : new int[] {2, 1}) {
            shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(row);
            // content_id is the 1-based number as a string, while active keeps the 0-based index.
            // For example, row 2 stores "3" and 2.
            assertEquals(String.valueOf(row + 1), prefs().getString("content_id", null));
            assertEquals(row, prefs().getInt("active", -1));

            Activity page = Screens.next(list);
            String url = shadowOf(web(page)).getLastLoadedUrl();
            assertEquals(ASSETS + (row + 1) + ".htm", url);
            // Opening and closing the asset proves the loaded file ships with the app. A missing
            // file throws IOException and fails the test.
            page.getAssets().open(url.substring(ASSETS.length())).close();

            page.findViewById(R.id.btnMenu).performClick();
            list = Screens.next(page);
            assertHighlighted(list, row);
        }
    }

    @Test
    public void backOnTheListBringsHomeToTheFront() throws Exception {
        Activity list = Screens.launch();
        Screens.pressBack(list);
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Back starts the home screen without finishing the list.
        assertFalse(list.isFinishing());
    }

    @Test
    public void pageWithNoStoredSizeUsesTheDefaultFontSize() throws Exception {
        // With no "textsize" stored, the page uses 45.
        assertEquals(45, web(Screens.chapter(0)).getSettings().getDefaultFontSize());
    }

    @Test
    public void pageMapsTheStoredSizeToAFontSize() throws Exception {
        // commit writes synchronously, so the value is in place before the page is built. A stored
        // 24 gives 50.
        prefs().edit().putInt("textsize", 24).commit();
        assertEquals(50, web(Screens.chapter(0)).getSettings().getDefaultFontSize());
    }

    @Test
    public void menuWithNoAdLoadedOpensTheListAtOnce() throws Exception {
        Activity page = Screens.chapter(0);
        InterstitialAd ad = Screens.ad(page);
        // Nothing has run the main looper, so the delayed task that marks the ad loaded has not
        // fired.
        assertFalse(ad.isLoaded());
        page.findViewById(R.id.btnMenu).performClick();
        assertEquals(MainActivity.class, Screens.next(page).getClass());
        // The request is still pending because its delayed completion never ran.
        assertTrue(ad.isLoading());
    }

    @Test
    public void backWithAnAdLoadedShowsItAndItsCloseOpensTheList() throws Exception {
        Screens.assertBackShowsTheLoadedAdThenOpens(Screens.chapter(0), MainActivity.class);
    }

    @Test
    public void settingsOpensTheTextSizeScreen() throws Exception {
        assertEquals(Main3Activity.class, TextSizeTest.textSizes(0).getClass());
    }
}
