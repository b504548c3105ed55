/*
 * Exposes the download icon's drawable resource id as a static field.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.R;

public final class GooglePurchaseReceiptFactory {
    public static int ic_download = R.drawable.ic_download;
}
