/*
 * Drives AndroidInstallReferrerService through Robolectric's package manager and service binding.
 * playStoreServing installs the store's package, resolves the referrer bind intent to its service,
 * and binds that intent to a stub that answers with the given referrer string under
 * "install_referrer". The service's init then runs, and the tests read its state and the parsed
 * referrer information. Without that registration, the state ends as Unavailable and there is no
 * information.
 */
package com.raltalor.purple.android.installreferrer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Play Store's install referrer is read once at start; its `purple` parameter carries the deep link. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class InstallReferrerTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private fun playStoreServing(referrer: String) {
        // The package, class and action must be the ones the referrer client binds to, or the bind
        // intent resolves to nothing.
        val component = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component)
        val packageManager = shadowOf(application.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = component.packageName
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = component.packageName }
        })
        packageManager.addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
            intent,
            component,
            object : IGetInstallReferrerService.Stub() {
                // The stub's c ignores the request bundle and answers with a bundle that holds
                // only the referrer string.
                override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
            }
        )
    }

    @Test
    fun theDeepLinkOfTheReferrerIsKept() {
        // The referrer carries a utm parameter besides purple, whose percent-encoded value the
        // test expects to surface as the deep link asserted below.
        playStoreServing("utm_source=mail&purple=%7B%22deeplink%22%3A%22purple%3A%2F%2Fapp%2Fissue%2F42%22%7D")
        val service = AndroidInstallReferrerService(application)

        // Unconfined runs init on this thread until it suspends on the bind; the connection is
        // delivered through the main looper, so idling the looper lets init finish, which
        // isCompleted then checks.
        val init = CoroutineScope(Dispatchers.Unconfined).launch { service.init() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(init.isCompleted)
        assertEquals("purple://app/issue/42", service.getReferrerInformation()?.deepLink)
    }

    @Test
    fun withoutThePlayStoreThereIsNoReferrer() {
        val service = AndroidInstallReferrerService(application)

        // Nothing answers the bind here; runBlocking returning shows that init completes without
        // any idling of the looper.
        runBlocking { service.init() }

        assertEquals(InstallReferrerService.InstallReferrerState.Unavailable, service.state.value)
        assertNull(service.getReferrerInformation())
    }
}
