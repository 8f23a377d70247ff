package util;

import android.content.Context;

/**
 * Coins, totals for the player's records, one-time rewards and ad times.
 */
public class PlayGamesPrefUtil extends PrefUtil {

    private PlayGamesPrefUtil(Context context) {
        super(context, "play_games_prefs");
    }

    public static PlayGamesPrefUtil getInstance(Context context) {
        return new PlayGamesPrefUtil(context);
    }
}
