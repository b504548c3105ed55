package com.raltalor.purple.android.core.startup.tasks

import app.startup.InitializationTask
import android.app.Application
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.os.StrictMode
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Enable debugging of web contents (HTML / CSS / JavaScript) displayed inside any WebView of this
 * application, if the application is debuggable.
 */
class InitializeWebViewRemoteDebugging(private val application: Application) :
  InitializationTask("InitializeWebViewRemoteDebugging") {
  override suspend fun performInitialization() {
    // Only debuggable builds enable web contents debugging; in other builds this task does
    // nothing.
    if ((application.applicationInfo.flags and FLAG_DEBUGGABLE) != 0) {
      // Main.immediate runs the block inline when already on the main thread instead of
      // re-dispatching.
      withContext(Dispatchers.Main.immediate) {
        // Relax the VM policy while enabling debugging, then restore it.
        val vmPolicy = StrictMode.getVmPolicy()
        // A policy built from an empty builder has no detections enabled.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        WebView.setWebContentsDebuggingEnabled(true)
        StrictMode.setVmPolicy(vmPolicy)
      }
    }
  }
}
