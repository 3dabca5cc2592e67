/*
 * Robolectric tests for QsbkPermission's special-access requests (installing an APK, drawing
 * overlays) and for its plain permission check. A request that lacks the access opens a settings
 * page for this package with startActivityForResult. comeBackFrom checks that page, lets the test
 * flip the shadow setting as a user would, and returns RESULT_CANCELED. The code then reads the
 * setting again and answers the callback, and answers keeps those callback calls in order.
 */
package com.brinodex.common.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.brinodex.cat.TestHost
import com.brinodex.common.permissions.checker.ManufacturerSupportUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * an empty answers list.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val answers = mutableListOf<String>()

    /** Answers the settings page the request opened (action and package checked) as the user comes back. */
    private fun comeBackFrom(action: String, change: () -> Unit) {
        TestHost.idle()
        val page = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, page.intent.action)
        assertEquals("package:com.brinodex.cat", page.intent.dataString)
        assertEquals(page.intent.action, shadowOf(activity).nextStartedActivity.action) // one list holds both
        change()
        // The result is RESULT_CANCELED in every case, so only the setting changed in change() can
        // turn the answer to granted.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        TestHost.idle()
    }

    @Test
    fun installOpensTheInstallerOnceInstallsAreAllowed() {
        val apk = File(activity.filesDir, "update.apk").apply { writeText("apk") }
        val callback = object : InstallCallback {
            override fun onGranted(data: File) { answers += "granted ${data.name}" }
            override fun onDenied(data: File) { answers += "denied ${data.name}" }
        }
        val packages = shadowOf(activity.packageManager)
        fun assertInstaller() {
            val installer = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, installer.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            // The APK sits in filesDir, which the com.brinodex.cat.fileprovider authority exposes
            // under the files path in this URI.
            assertEquals("content://com.brinodex.cat.fileprovider/files/update.apk", installer.dataString)
            // Masking checks only that the read grant is set, whatever other flags the intent
            // carries.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        packages.setCanRequestPackageInstalls(true)
        QsbkPermission.with(activity).install(apk, callback)
        // With installs already allowed, the installer opens at once, with no settings page.
        assertInstaller()

        packages.setCanRequestPackageInstalls(false)
        QsbkPermission.with(activity).install(apk, callback)
        // Installs become allowed while the settings page is open, so after return the installer
        // opens and onGranted runs.
        comeBackFrom(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) { packages.setCanRequestPackageInstalls(true) }
        assertInstaller()

        packages.setCanRequestPackageInstalls(false)
        QsbkPermission.with(activity).install(apk, callback)
        comeBackFrom(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) {}
        // Installs are still not allowed on return: nothing starts and onDenied runs.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("granted update.apk", "granted update.apk", "denied update.apk"), answers)
        // the recorder check's first branch is for Android 6.0 alone
        assertFalse(ManufacturerSupportUtil.isAndroidM())
    }

    @Test
    fun overlayAsksThenAnswersByTheSwitch() {
        val callback = object : Callback<Void> {
            override fun onGranted(data: Void?) { answers += "granted" }
            override fun onDenied(data: Void?) { answers += "denied" }
        }
        ShadowSettings.setCanDrawOverlays(false)
        QsbkPermission.with(activity).overlay(callback)
        comeBackFrom(Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { ShadowSettings.setCanDrawOverlays(true) }
        QsbkPermission.with(activity).overlay(callback)
        // Once overlays are allowed, the request answers granted at once and opens no settings
        // page.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        ShadowSettings.setCanDrawOverlays(false)
        QsbkPermission.with(activity).overlay(callback)
        comeBackFrom(Settings.ACTION_MANAGE_OVERLAY_PERMISSION) {}
        assertEquals(listOf("granted", "granted", "denied"), answers)
    }

    @Test
    fun grantedPermissionWithoutAppOpCounts() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.INTERNET)
        // A permission granted on the shadow application makes the check return true.
        assertTrue(QsbkPermission.checkPermissionStandarder(activity, Manifest.permission.INTERNET))
    }
}
