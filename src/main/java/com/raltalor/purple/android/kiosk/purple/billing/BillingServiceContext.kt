package com.raltalor.purple.android.kiosk.purple.billing

import android.content.Context
import com.raltalor.purple.android.commons.connectivity.ConnectivityService

/** What a [BillingService] is created with. */
class BillingServiceContext(val context: Context, val connectivityService: ConnectivityService)
