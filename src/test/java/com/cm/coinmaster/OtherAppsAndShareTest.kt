/*
 * Drives the pedometer/util method channel from the Dart side of launch() under Robolectric and
 * checks each reply against what the shadow application records. The tests cover finding and
 * launching other apps, launching by URL, launching Twitter, and the share chooser. Started
 * intents are popped from the shadow's queue with nextStartedActivity, so each read must directly
 * follow the one call that started that intent.
 */
package com.cm.coinmaster

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v4.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pacer.pedometer.fitness.steps.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OtherAppsAndShareTest {
    /**
     * The application Robolectric built for this test; its own package name serves as the one
     * package that is surely installed.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val channel = "pedometer/util"

    @Test
    fun otherAppsAreFoundAndLaunched() {
        val dart = launch().dart
        // The test's own package answers true; a package the shadow package manager never
        // installed answers false rather than an error.
        assertEquals(true, dart.call(channel, "isAppInstalled", app.packageName).value)
        assertEquals(false, dart.call(channel, "isAppInstalled", "com.example.missing").value)

        assertEquals(true, dart.call(channel, "launchApp", hashMapOf("package" to app.packageName)).value)
        // Launching its own package starts MainActivity, which is read back as the first intent
        // queued on the shadow.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // A missing package gives an error reply with code FAILED, not a false value.
        assertEquals("FAILED", dart.call(channel, "launchApp", hashMapOf("package" to "com.example.missing")).errorCode)

        assertEquals(true, dart.call(channel, "launchAppByUrl", "https://example.org/walk").value)
        // The URL becomes the started intent's data unchanged; an empty string fails with FAILED.
        assertEquals("https://example.org/walk", shadowOf(app).nextStartedActivity.dataString)
        assertEquals("FAILED", dart.call(channel, "launchAppByUrl", "").errorCode)

        val twitter = hashMapOf("userId" to "42", "screenName" to "walker")
        assertEquals("FAILED", dart.call(channel, "launchTwitter", twitter).errorCode)
        // Installing just a PackageInfo with this name is enough to turn the earlier FAILED into
        // success.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        assertEquals(true, dart.call(channel, "launchTwitter", twitter).value)
        assertEquals("twitter://user?user_id=42", shadowOf(app).nextStartedActivity.dataString)

        // Once checkActivities is true, Robolectric makes startActivity throw when no activity
        // resolves the intent. So a scheme that nothing handles now fails, where earlier the
        // unresolved intents were still recorded as started.
        shadowOf(app).checkActivities(true)
        assertEquals("FAILED", dart.call(channel, "launchAppByUrl", "walk://nowhere").errorCode)
    }

    @Test
    fun shareStartsTheChooserWithTheTextAndImage() {
        val dart = launch().dart
        // Gives the shadow package manager one activity for ACTION_SEND with type text/html, so a
        // query for such send handlers finds it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/html"),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Send" } })
        // A real file under filesDir whose bytes are not an image; only its path is sent over the
        // channel.
        val image = File(app.filesDir, "steps.png").apply { writeText("png") }

        val shared = dart.call(channel, "share", hashMapOf("title" to "My steps", "message" to "10000 steps", "imgPath" to image.path))
        assertEquals(true, shared.value)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser must carry the actual send intent in EXTRA_INTENT; the !! fails the test
        // when it does not.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("10000 steps", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The stream must be the content URI that FileProvider gives for the image under the
        // authority in R.string.sample_auth, not the raw imgPath.
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.sample_auth), image),
                sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Empty title, message and imgPath together make share fail with FAILED.
        assertEquals("FAILED", dart.call(channel, "share", hashMapOf("title" to "", "message" to "", "imgPath" to "")).errorCode)
    }
}
