/*
 * Lets the user pick one of six text sizes, previews the choice on a sample line and saves it
 * under "textsize" for the chapter screen to read. Each size button updates the preview and
 * commits the value at once, so leaving needs no separate save step. The back button and the
 * system back key both go through showInterstitialAd, which shows a ready interstitial or returns
 * straight to Main2Activity; the ad listener returns there when the ad closes.
 */
package cyrelor.ain.tj.islom.kitob;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Main3Activity extends Activity implements View.OnClickListener {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Button textSize1, textSize2, textSize3, textSize4, textSize5, textSize6;
    TextView TextExample;
    ImageButton btnBack3;
    /**
     * Separate from the interstitial in Main2Activity; each screen builds and loads its own.
     */
    private InterstitialAd interstitial;

     LinearLayout backgroundExample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //statusbar'ni ochirish
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main3);


        MobileAds.initialize(this, getString(R.string.MobileAdsID));
        interstitial = new InterstitialAd(Main3Activity.this);
        interstitial.setAdUnitId(getString(R.string.interstitialAdsID));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Navigation after an ad happens here because the ad is closed only after show()
                // has returned.
                openChapter();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 18 when nothing is saved, so the preview starts at 18sp. Main2Activity reads
        // the same missing key as 50 and so uses its fallback font of 45, not the size previewed
        // here.
        final int textsize = prefs.getInt("textsize", 18);

        backgroundExample = findViewById(R.id.backgroundExample);

        textSize1 = findViewById(R.id.btnTextSize1);
        textSize2 = findViewById(R.id.btnTextSize2);
        textSize3 = findViewById(R.id.btnTextSize3);
        textSize4 = findViewById(R.id.btnTextSize4);
        textSize5 = findViewById(R.id.btnTextSize5);
        textSize6 = findViewById(R.id.btnTextSize6);
        textSize1.setOnClickListener(this);
        textSize2.setOnClickListener(this);
        textSize3.setOnClickListener(this);
        textSize4.setOnClickListener(this);
        textSize5.setOnClickListener(this);
        textSize6.setOnClickListener(this);

        btnBack3 = findViewById(R.id.btnBack3);
        btnBack3.setOnClickListener(this);

        TextExample = findViewById(R.id.txtSizeExample);
        // A plain number passed to setTextSize is in scaled pixels, so the preview follows the
        // system font scale.
        TextExample.setTextSize(textsize);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Requested on each start so an ad has time to load before the user leaves; the guard
        // keeps a loading or loaded ad from being replaced.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case previews a size and commits the same number, which Main2Activity maps to
            // WebView fonts: 15, 18, 21, 24, 27 and 30 give 20, 30, 40, 50, 60 and 70.
            case R.id.btnTextSize1:
                TextExample.setTextSize(15f);
                // commit writes synchronously, so the value is stored before any later screen
                // reads it.
                editor = prefs.edit();
                editor.putInt("textsize", 15);
                editor.commit();
                break;
            case R.id.btnTextSize2:
                TextExample.setTextSize(18f);
                editor = prefs.edit();
                editor.putInt("textsize", 18);
                editor.commit();
                break;
            case R.id.btnTextSize3:
                TextExample.setTextSize(21f);
                editor = prefs.edit();
                editor.putInt("textsize", 21);
                editor.commit();
                break;
            case R.id.btnTextSize4:
                TextExample.setTextSize(24f);
                editor = prefs.edit();
                editor.putInt("textsize", 24);
                editor.commit();
                break;
            case R.id.btnTextSize5:
                TextExample.setTextSize(27f);
                editor = prefs.edit();
                editor.putInt("textsize", 27);
                editor.commit();
                break;
            case R.id.btnTextSize6:
                TextExample.setTextSize(30f);
                editor = prefs.edit();
                editor.putInt("textsize", 30);
                editor.commit();
                break;

            case R.id.btnBack3:
                showInterstitialAd();
                break;
        }

    }

    void showInterstitialAd() {

        // Shows a ready ad, otherwise goes on at once. Closing the ad also goes on through
        // openChapter.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            openChapter();
        }
    }

    /**
     * Queues the next ad request, then goes back to a new Main2Activity in place of the one
     * below, which reads the saved size in its onStart. This screen is closed.
     */
    public void openChapter() {

        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

        Intent intent = new Intent(this, Main2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Does not call super; the system back key takes the same ad-then-chapter path as btnBack3.
     */
    @Override
    public void onBackPressed() {
        showInterstitialAd();
    }

}
