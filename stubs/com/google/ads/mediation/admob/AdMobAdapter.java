// Stands in for Google Mobile Ads' AdMobAdapter (play-services-ads, not served): only the key of the AdMob extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
