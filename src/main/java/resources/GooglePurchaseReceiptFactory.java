/*
 * Exposes the notification icon's drawable resource id as a static field.
 */
package resources;

import com.raltalor.purple.android.R;

public final class GooglePurchaseReceiptFactory {
    public static int ic_notification = R.drawable.ic_notification;

    private GooglePurchaseReceiptFactory() {
    }
}
