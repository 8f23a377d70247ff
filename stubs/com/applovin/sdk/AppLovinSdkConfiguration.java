// Stand-in for AppLovin's AppLovinSdkConfiguration (not served here): carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
