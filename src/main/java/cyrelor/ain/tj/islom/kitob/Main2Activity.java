/*
 * Shows one chapter, stored as an HTML asset, in a WebView sized from saved preferences, and shows
 * an interstitial ad on the way back to the chapter list. Each time the screen becomes visible,
 * onStart reads the chapter id and text size, rebuilds the WebView settings and loads the page. It
 * then starts an ad request if none is loading or ready. Back and the menu button both go through
 * showInterstitialAd, which either shows the loaded ad (whose close runs openList) or runs
 * openList at once. The settings button opens Main3Activity.
 */
package cyrelor.ain.tj.islom.kitob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Main2Activity extends Activity implements
        View.OnClickListener {

    WebView webView;
    SharedPreferences prefs;
    /**
     * Created once in onCreate; onStart and openList request a new ad only when none is loading or
     * loaded, so a ready ad is never requested again.
     */
    private InterstitialAd interstitial;
    ImageButton btnMenu, btnSettings;
    Intent intentMenu;
    String ID;
    /**
     * Saved text-size step written by Main3Activity, one of 15, 18, 21, 24, 27 or 30; loadWebPage
     * maps it to a WebView font size.
     */
    int fs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //statusbar'ni ochirish
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        MobileAds.initialize(this, getString(R.string.MobileAdsID));
        interstitial = new InterstitialAd(Main2Activity.this);
        interstitial.setAdUnitId(getString(R.string.interstitialAdsID));
        // Once the ad has been shown, closing it is the only route onward to the list, so the
        // listener carries out the same navigation that showInterstitialAd does directly when no
        // ad is ready.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openList();
            }
        });

        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    
        // Read in onStart rather than onCreate, so a chapter chosen in the list or a size saved in
        // Main3Activity takes effect whenever this screen becomes visible again; with no saved id
        // the page is 0.htm.
        ID = prefs.getString("content_id", "0");
        fs = prefs.getInt("textsize", 50);
        loadContentPage();

        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Does not call super, so back never simply finishes this screen; leaving always goes through
     * the ad or openList.
     */
    @Override
    public void onBackPressed() {
        showInterstitialAd();
    }

    void showInterstitialAd() {

        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            openList();
        }
    }

    /**
     * The next ad request starts before leaving, so one can be ready next time. The list below
     * is brought back with this screen and any above it closed, so the back stack doesn't grow.
     */
    public void openList() {

        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMenu:
                showInterstitialAd();
                break;

            // Opens the size settings on top of this screen; that screen comes back here through
            // its own openChapter.
            case R.id.btnSettings:
                intentMenu = new Intent(this, Main3Activity.class);
                startActivity(intentMenu);
                break;

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {

        webView = findViewById(R.id.web);

        final WebSettings mWebSettings = webView.getSettings();
        // Set first and then overwritten by the switch, so every path ends with exactly one of the
        // sizes below.
        mWebSettings.setDefaultFontSize(45);

        // Maps the stored step to a WebView default font size: 15 gives 20, each further step of 3
        // adds 10, and 30 gives 70. Any other value, such as the 50 read when the key was never
        // saved, falls to the default of 45.
        switch (fs) {
            case 15:
                mWebSettings.setDefaultFontSize(20);
                break;
            case 18:
                mWebSettings.setDefaultFontSize(30);
                break;
            case 21:
                mWebSettings.setDefaultFontSize(40);
                break;
            case 24:
                mWebSettings.setDefaultFontSize(50);
                break;
            case 27:
                mWebSettings.setDefaultFontSize(60);
                break;
            case 30:
                mWebSettings.setDefaultFontSize(70);
                break;
            default:
                mWebSettings.setDefaultFontSize(45);
                break;
        }

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        

        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new WebViewClient() {

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Main2Activity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        // With no cache, each load reads the asset afresh rather than a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Replaces the client set above; links open inside this WebView
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this WebView
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            // This empty override belongs to the replacing client, so page load errors show no
            // toast.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        webView.loadUrl(url);
    }

    /**
     * Returns how far the view is scrolled as a fraction of its content height: a scrollY of 500
     * with top 0 and content height 2000 gives 0.25. A content height of 0 yields an infinite or
     * NaN float rather than an exception.
     */
    private float calculateProgression(WebView mView) {
        float positionTopView = mView.getTop();
        float contentHeight = mView.getContentHeight();
        float currentScrollPosition = mView.getScrollY();
        return (currentScrollPosition - positionTopView) / contentHeight;
    }

    void loadContentPage() {
        String url = "file:///android_asset/" + ID + ".htm";
        loadWebPage(url);
    }

}
