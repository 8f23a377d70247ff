package com.priveno.manager;

/**
 * Firebase Remote Config is not reachable here, so the local defaults are served. A key without a
 * default reads as 0, as it does in Remote Config.
 */
public class RemoteConfigManager {

    /**
     * Nothing to fetch: the defaults below are all there is.
     */
    public static void init() {
    }

    public static long getLong(String key) {
        switch (key) {
            case "ads_interval": // seconds between two interstitials
            case "pause_ads_interval": // seconds between two interstitials from the pause screen
                return 60;
            case "reward_bonus_coin": // a rewarded video; the store's reward item says 50
                return 50;
            case "reward_like_fanpage_coin":
                return 100;
            case "level_completed_reward_min_coin": // least x2-coins bonus after a level
                return 10;
            default:
                return 0;
        }
    }
}
