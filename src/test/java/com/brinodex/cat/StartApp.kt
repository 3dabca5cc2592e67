/*
 * Drives the app from its launcher intent through each screen it opens, printing every step, until
 * the game page's WebView has loaded an address. A loop advances the main looper in 100 ms steps
 * and grants any permission request. It builds a new activity controller for each newly started
 * intent, and gives up after 30 seconds.
 */
package com.brinodex.cat

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import com.brinodex.web.webview.QsbkWebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID

/**
 * Starts the app as a device would, with Robolectric as the host and the server stand-in serving
 * the sample data; prints each screen reached and the address the game page loaded. Not part of
 * the default test run: `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        TestHost.reset()
        println("server stand-in: ${TestHost.host}")
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // the device's id, which the OAID stand-in reports
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().take(16))
        // getLaunchIntentForPackage resolves the manifest's launcher activity, and !! fails at
        // once if none is declared.
        var current = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's clock by 100 ms so timed posts such as countdowns fire.
            // The short real sleep gives background IO threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val activity = current.get()
            // The run ends as soon as the game page's WebView has a loaded URL. A WebActivity that
            // has not loaded one yet keeps the loop going.
            if (activity is com.brinodex.cat.web.WebActivity) {
                val url = activity.findViewById<QsbkWebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl }
                if (url != null) {
                    println("game page loaded: $url")
                    return
                }
            }
            // Each pass handles at most one started intent. With none, the loop just idles again.
            val next = shadowOf(activity).nextStartedActivity ?: continue
            // Permission requests appear as started intents with this action. They are answered
            // all-granted on the requesting activity and are not opened as screens.
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                val request = shadowOf(activity).lastRequestedPermission
                println("permissions granted: ${request.requestedPermissions.joinToString()}")
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                continue
            }
            // The new screen is set up before the old one is paused and stopped. Only a finishing
            // activity is destroyed, so one still in the back stack stays alive.
            val previous = current
            current = open(next)
            previous.pause().stop()
            if (previous.get().isFinishing) previous.destroy()
        }
        // error throws IllegalStateException once 30 seconds pass without a loaded game page,
        // which fails the run.
        error("the game page was not reached")
    }

    private fun open(intent: Intent): ActivityController<out Activity> {
        // Explicit intents name their class. Implicit ones, such as scheme links, are resolved
        // through the package manager, and !! fails if nothing matches.
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        println("screen: ${type.simpleName}  ${intent.dataString ?: ""}")
        return Robolectric.buildActivity(type, intent).setup()
    }
}
