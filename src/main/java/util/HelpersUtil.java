package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class HelpersUtil {

    /**
     * True the first time it is asked on a calendar day: the day asked last is stored.
     */
    public static boolean isNewDay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("helpers_util", Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        if (prefs.getInt("last_day", 0) == today) {
            return false;
        }
        prefs.edit().putInt("last_day", today).apply();
        return true;
    }
}
