/*
 * Reaches the text-size screen by tapping a chapter row and then the page's settings button, and
 * checks the sample text size, the "textsize" preference and where Back leads. The value stored
 * here is what the chapter page reads when it is rebuilt, so a stored 30 shows up as font size 70.
 * ChapterTest reuses textSizes, and this class reuses ChapterTest.web and the Screens ad helper.
 */
package cyrelor.ain.tj.islom.kitob;

import static cyrelor.ain.tj.islom.kitob.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text-size screen (Main3Activity), opened from a chapter page's settings button. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeTest {

    static Activity textSizes(int row) throws Exception {
        Activity page = Screens.chapter(row);
        page.findViewById(R.id.btnSettings).performClick();
        return Screens.next(page);
    }

    /**
     * Converts sp to pixels with the screen's display metrics, as getTextSize reports pixels, and
     * compares within 0.01.
     */
    static void assertSample(Activity sizes, int sp) {
        TextView sample = sizes.findViewById(R.id.txtSizeExample);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                sizes.getResources().getDisplayMetrics()), sample.getTextSize(), 0.01f);
    }

    @Test
    public void sampleShowsAt18WithNothingStored() throws Exception {
        assertSample(textSizes(0), 18);
    }

    @Test
    public void sampleShowsTheStoredSize() throws Exception {
        // The preference is written before the screen is built, so the screen must read it when it
        // is created.
        prefs().edit().putInt("textsize", 27).commit();
        assertSample(textSizes(0), 27);
    }

    @Test
    public void eachButtonStoresAndPreviewsItsSize() throws Exception {
        Activity sizes = textSizes(0);
        int[] buttons = {R.id.btnTextSize1, R.id.btnTextSize2, R.id.btnTextSize3,
                R.id.btnTextSize4, R.id.btnTextSize5, R.id.btnTextSize6};
        for (int i = 0; i < buttons.length; i++) {
            // Labels step by 3 from 15: index 0 is 15 and index 5 is 30. Each button's label,
            // stored value and sample size must agree.
            int size = 15 + 3 * i;
            Button button = sizes.findViewById(buttons[i]);
            assertEquals(String.valueOf(size), button.getText().toString());
            button.performClick();
            // The default 0 matches no button, so a click that stores nothing fails.
            assertEquals(size, prefs().getInt("textsize", 0));
            assertSample(sizes, size);
        }
    }

    @Test
    public void backButtonWithNoAdOpensTheChapterAtTheNewSize() throws Exception {
        Activity sizes = textSizes(1);
        // The sixth button stores 30, which the reopened page maps to font size 70.
        sizes.findViewById(R.id.btnTextSize6).performClick();
        sizes.findViewById(R.id.btnBack3).performClick();
        WebView web = ChapterTest.web(Screens.next(sizes));
        assertEquals("file:///android_asset/2.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals(70, web.getSettings().getDefaultFontSize());
        // With no ad loaded, Back opens the chapter at once and a new ad request stays pending.
        assertTrue(Screens.ad(sizes).isLoading());
    }

    @Test
    public void backKeyWithAnAdLoadedShowsItAndItsCloseOpensTheChapter() throws Exception {
        Screens.assertBackShowsTheLoadedAdThenOpens(textSizes(0), Main2Activity.class);
    }
}
