// Stand-in for AppLovin MAX's MaxAd (not served here): nothing is read from it.
package com.applovin.mediation;

public interface MaxAd {
}
