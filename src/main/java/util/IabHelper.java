package util;

import android.content.Intent;

/**
 * The former in-app billing helper. Purchases go through the BillingClient and GameActivity never
 * creates one, so it holds nothing to release and handles no activity result.
 */
public class IabHelper {

    public void dispose() {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
