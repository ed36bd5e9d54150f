/*
 * Test helpers that play Dart's side of Flutter method channels. Reply records how native code
 * answered a call, call sends a call into a native handler, and callsTo captures the calls native
 * code makes to Dart. launch and dart give a running MainActivity's engine. waitFor polls for work
 * done on other threads, and InfocServerRule runs a server at the app's infoc URL for each test
 * and hands out its reports in arrival order.
 */
package com.cm.coinmaster

import infoc.InfocServer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterNativeView
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pacer.pedometer.fitness.steps.R
import java.util.concurrent.TimeUnit

/** Dart's view of one reply: success with its value, an error with its code, or not implemented. */
class Reply : MethodChannel.Result {
    /**
     * Kept apart from the fields below, because success(null) leaves both value and errorCode null
     * yet is still an answer.
     */
    var answered = false
    var value: Any? = null
    var errorCode: String? = null
    var notImplemented = false

    override fun success(result: Any?) {
        answered = true
        value = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        answered = true
        this.errorCode = errorCode
    }

    override fun notImplemented() {
        answered = true
        notImplemented = true
    }

    /**
     * Gives assertion messages a readable reply; an unanswered Reply prints "no reply".
     */
    override fun toString() = when {
        !answered -> "no reply"
        notImplemented -> "not implemented"
        errorCode != null -> "error $errorCode"
        else -> "success $value"
    }
}

/** Launches MainActivity as Android does; CMApplication has already started. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * The engine behind the activity's Flutter view; the helpers below use its callNative and
 * setDartHandler.
 */
val MainActivity.dart: FlutterNativeView get() = flutterView.flutterNativeView

/** Dart calls the native handler of channel. */
fun FlutterNativeView.call(channel: String, method: String, arguments: Any? = null) =
        Reply().also { callNative(channel, method, arguments, it) }

/** The calls that native code makes to Dart on channel, each answered with success(reply). */
fun FlutterNativeView.callsTo(channel: String, reply: Any? = null): List<MethodCall> {
    // The list fills as native code invokes methods, so callers read it after triggering those
    // calls.
    val calls = mutableListOf<MethodCall>()
    setDartHandler(channel) { call, result ->
        calls.add(call)
        // Every captured call gets the same reply.
        result.success(reply)
    }
    return calls
}

/** Waits up to five seconds for what another thread does. */
fun waitFor(condition: () -> Boolean) {
    // Polls every 20 ms; check throws IllegalStateException with "timed out" once 5000 ms have
    // passed.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The infoc server stand-in, listening at the app's infoc_server_url while a test runs. */
class InfocServerRule : ExternalResource() {
    lateinit var server: InfocServer

    override fun before() {
        // Starts a server at infoc_server_url before each test, and after stops it when the test
        // ends.
        server = InfocServer(RuntimeEnvironment.getApplication().getString(R.string.infoc_server_url))
    }

    override fun after() {
        server.stop()
    }

    /**
     * Takes the next report, waiting up to timeout ms. null means none arrived, which tests use to
     * show a report was dropped.
     */
    fun nextReport(timeout: Long = 5000): Map<String, String>? = server.reports.poll(timeout, TimeUnit.MILLISECONDS)
}
