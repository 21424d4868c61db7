package cyrelor.ain.tj.islom.kitob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens screens as Android does: from the launcher intent, then each intent a screen starts. */
final class Screens {

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The screen that {@code from} started last, opened. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chapter page that tapping {@code row} on the launched list opens. */
    static Activity chapter(int row) throws Exception {
        Activity list = launch();
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(row);
        return next(list);
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static InterstitialAd ad(Activity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /**
     * Lets the ad of {@code screen} finish loading and presses Back: the ad is shown and used up,
     * a new one is asked for, and its close goes back down the task to {@code next}, closing the
     * screens above it.
     */
    static void assertBackShowsTheLoadedAdThenOpens(Activity screen, Class<?> next)
            throws Exception {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        InterstitialAd ad = ad(screen);
        assertTrue(ad.isLoaded());
        pressBack(screen);
        assertFalse("the ad was not shown", ad.isLoaded());
        assertTrue("no new ad request", ad.isLoading());
        assertNotEquals("the back stack grows", 0, shadowOf(screen).peekNextStartedActivity()
                .getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(next, next(screen).getClass());
    }
}
