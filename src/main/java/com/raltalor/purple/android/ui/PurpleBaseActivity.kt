package com.raltalor.purple.android.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.TrackingManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Base of the app's activities: holds the app services that every screen uses and gives the fragments the
 * activity's injector ([ConfigProvider]). When the activity comes back to the foreground, the app status is
 * checked again. Its views are inflated through ViewPump, which gives them the app's font (CalligraphyInitializer).
 */
abstract class PurpleBaseActivity : AppCompatActivity(), ConfigProvider {

    lateinit var actionUrlManager: ActionUrlManager

    lateinit var appConfigurationManager: AppConfigManager

    lateinit var purpleAppResourcesManager: PurpleAppResourcesManager

    lateinit var appStatusChecker: AppStatusChecker

    lateinit var appStatusManager: AppStatusManager

    lateinit var kioskContext: KioskContext

    lateinit var trackingManager: TrackingManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onRestart() {
        super.onRestart()
        appStatusChecker.checkAppStatus(this)
    }
}
