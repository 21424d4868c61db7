// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the app's calls only.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
