package com.raltalor.purple.android.content.manager;
// LOCAL ONLY
public final class GooglePurchaseReceiptFactory { public static int ic_download = com.raltalor.purple.android.R.drawable.ic_download; }
