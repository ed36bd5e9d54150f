/*
 * Checks that native readers see values Dart wrote through shared_preferences, which uses the
 * FlutterSharedPreferences file and a "flutter." prefix on every key. Before Dart stores a source,
 * the utm source defaults to the channel read from assets.
 */
package com.cm.coinmaster

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class FlutterPrefsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun valuesThatDartStoredReadBack() {
        assertEquals("10", readChannelFromAssets(app))
        // With no stored source, getUtmSource falls back to the assets channel "10".
        assertEquals("10", getUtmSource(app))

        // shared_preferences keeps a List<String> as its prefix and the Base64 of the serialized list
        val list = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(arrayListOf("walk", "run")) } }
        val prefs = app.getSharedPreferences("FlutterSharedPreferences", 0)
        prefs.edit().putString("flutter.utm_source", "ads").putString("flutter.utm_content", "spring")
                .putString("flutter.backgroundReportItems", "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + Base64.encodeToString(list.toByteArray(), 0))
                .commit()
        assertEquals("ads", getUtmSource(app))
        assertEquals("spring", getUtmContent(app))
        assertEquals(listOf("walk", "run"), getBackgroundReportItems(app))

        // A value without the list prefix reads as an empty list, not as a one-item list.
        prefs.edit().putString("flutter.backgroundReportItems", "walk").commit()
        assertEquals(emptyList<String>(), getBackgroundReportItems(app))
    }
}
