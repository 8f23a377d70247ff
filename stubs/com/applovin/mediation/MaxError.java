// Stand-in for AppLovin MAX's MaxError (not served here): nothing is read from it.
package com.applovin.mediation;

public interface MaxError {
}
