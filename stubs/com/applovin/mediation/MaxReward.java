// Stand-in for AppLovin MAX's MaxReward (not served here): nothing is read from it.
package com.applovin.mediation;

public interface MaxReward {
}
