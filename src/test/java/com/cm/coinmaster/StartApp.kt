/*
 * Reads the call script, puts a printing Dart handler on every channel it names, then sends the
 * calls in file order. It runs the main looper after each call and finally drains the reports that
 * the infoc rule collected.
 */
package com.cm.coinmaster

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start example (see README): starts the app as Android would (CMApplication, then
 * MainActivity), with WorkManager and the infoc server stand-in running, then plays Dart: sends
 * each call of the file -Dcalls ("channel method JSON-arguments" a line) and prints each reply,
 * each call that native code makes to Dart, and each report that reaches the server.
 * Left out of the plain test run: surefire only picks up classes named *Test.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val work = WorkManagerRule(false)

    @get:Rule
    val infoc = InfocServerRule()

    @Test
    fun start() {
        val dart = launch().dart
        // Each non-blank line splits on whitespace into at most three parts, so the JSON keeps its
        // inner spaces: pedometer/util share {"title": "a b"} gives the channel, the method and
        // the whole JSON text.
        val calls = File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }.map { it.trim().split(Regex("\\s+"), 3) }
        for (channel in calls.map { it[0] }.toSet()) {
            // Handlers are set before the first call, so any native call back to Dart during a
            // call is printed and answered with a null success.
            dart.setDartHandler(channel) { call, result ->
                println("native -> Dart: $channel ${call.method} ${call.arguments}")
                result.success(null)
            }
        }
        for (call in calls) {
            // A line with no third part sends null arguments; otherwise the JSON is parsed and
            // converted to plain maps and lists.
            val reply = dart.call(call[0], call[1], call.getOrNull(2)?.let { fromJson(JSONTokener(it).nextValue()) })
            // Idling the main looper lets work that the call posted run now, so its native-to-Dart
            // lines print before the reply line.
            shadowOf(Looper.getMainLooper()).idle()
            println("${call[0]} ${call[1]} -> $reply")
        }
        // The sequence ends at the first null that nextReport returns.
        generateSequence { infoc.nextReport(1000) }.forEach { println("infoc server <- $it") }
    }

    /**
     * Recursively turns JSONObject.NULL into null, objects into HashMap and arrays into ArrayList;
     * strings and numbers pass through as JSONTokener gave them.
     */
    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWithTo(HashMap()) { fromJson(value.get(it)) }
        is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { fromJson(value.get(it)) }
        else -> value
    }
}
