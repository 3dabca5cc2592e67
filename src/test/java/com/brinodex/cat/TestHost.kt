package com.brinodex.cat

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.brinodex.cat.config.AppConfig
import org.robolectric.Shadows.shadowOf
import server.GameServer
import java.io.File
import java.nio.file.Files

/** Test helpers: the server stand-in, the permission answer, and waiting on the main looper. */
object TestHost {
    /** The server stand-in with the sample data; Api is pointed at it by the cat.api.host setting. */
    val server: GameServer by lazy { GameServer.start(0, File("stubs/server/data")) }
    val host get() = "http://127.0.0.1:${server.port()}"

    fun reset() {
        System.setProperty("cat.api.host", host)
        SplashActivity.isInit = false
        AppConfig.adConfig = null
        AppConfig.userInfo = null
        AppConfig.name = ""
        AppConfig.url = ""
        AppConfig.uid = ""
    }

    /** Starts a server stand-in on its own data files (path under the data folder -> content). */
    fun serve(files: Map<String, String>): String {
        val dir = Files.createTempDirectory("data").toFile()
        files.forEach { (path, body) -> File(dir, path).apply { parentFile.mkdirs() }.writeText(body) }
        return "http://127.0.0.1:${GameServer.start(0, dir).port()}"
    }

    /** Answers the activity's last permission request, all granted or all denied. */
    fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    /** The activities the given one started, oldest first, leaving out the permission request. */
    fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }
        .filter { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.toList()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (IO work runs on other threads). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
