// Stand-in for the ads SDK's InterstitialAd: the game only names the type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
