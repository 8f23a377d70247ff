// Stand-in for the AndEngine class of the same name (not served anywhere): written from this project's callers.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    public static void e(Throwable pThrowable) {
        Log.e("AndEngine", "", pThrowable);
    }
}
