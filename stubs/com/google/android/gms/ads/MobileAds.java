// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the app's calls only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: the stand-in reaches no ad service. */
    public static void initialize(Context context, String applicationCode) {
    }
}
