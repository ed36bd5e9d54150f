/*
 * Tests the dart_step_count channel against the static GoogleSignIn account and the points fed to
 * Fitness. Each test sets or clears the signed-in account and feeds step-delta points, then calls
 * the channel from the launched app's Dart side. It checks the replies, the live onStepCount calls
 * back to Dart and the shape of the history buckets.
 */
package com.cm.coinmaster

import com.drararix.StepCountPlugin
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepCountTest {
    /**
     * Fixed epoch milliseconds keep bucket bounds exact; minute and hour are in milliseconds too.
     */
    private val t0 = 1_700_000_000_000L
    private val minute = 60_000L
    private val hour = 3_600_000L
    /** The data types StepCounter's fitness options ask for. */
    private val allTypes = listOf(DataType.TYPE_STEP_COUNT_CUMULATIVE, DataType.TYPE_STEP_COUNT_DELTA, DataType.NuL, DataType.cOn, DataType.nUL)

    @Before
    fun resetGoogleServices() {
        // Both classes keep static state, so signing out with null and clearing Fitness stops an
        // earlier test's account, points or listeners from reaching this one.
        GoogleSignIn.signIn(null)
        Fitness.reset()
    }

    private fun signIn(types: List<DataType> = allTypes) = GoogleSignIn.signIn(GoogleSignInAccount(types))

    /**
     * Each fed point is a step delta with one steps value; Fitness stores it for history reads and
     * at once hands it to matching live listeners.
     */
    private fun steps(time: Long, count: Int) = Fitness.feed(DataPoint(DataType.TYPE_STEP_COUNT_DELTA, time, count))

    /**
     * One history bucket as the channel returns it: millisecond start and end, and the step total.
     */
    private fun bucket(start: Long, end: Long, steps: Int) = mapOf("start" to start, "end" to end, "steps" to steps)

    @Test
    fun signedInUserRecordsAndReadsStepHistory() {
        signIn()
        val dart = launch().dart
        assertEquals(true, dart.call("dart_step_count", "isSignedIn").value)
        assertEquals(true, dart.call("dart_step_count", "startRecording").value)
        steps(t0 + 30_000, 5)
        // The point at t0 + 30 s lies inside the one-minute range, so readHistory gives a single
        // bucket from t0 to t0 + minute holding 5 steps.
        assertEquals(listOf(bucket(t0, t0 + minute, 5)),
                dart.call("dart_step_count", "readHistory", mapOf("start" to t0, "end" to t0 + minute)).value)
    }

    @Test
    fun signedInNeedsAnAccountGrantedEveryTypeAsked() {
        val dart = launch().dart
        assertEquals(false, dart.call("dart_step_count", "isSignedIn").value)
        // With no account, startListening replies with error code "error" rather than false.
        assertEquals("error", dart.call("dart_step_count", "startListening").errorCode)

        // An account missing just one of the asked types still counts as signed out, because every
        // type must be granted.
        signIn(allTypes - DataType.nUL)
        assertEquals(false, dart.call("dart_step_count", "isSignedIn").value)
    }

    @Test
    fun requestPermissionsAsksWithTheFitnessRequestCode() {
        val dart = launch().dart
        assertEquals(true, dart.call("dart_step_count", "requestPermissions").value)
        // The reply is true at once; only the recorded request code shows that the plugin's
        // REQUEST_CODE_FITNESS was used.
        assertEquals(StepCountPlugin.REQUEST_CODE_FITNESS, GoogleSignIn.lastRequestCode)
    }

    @Test
    fun liveStepsReachDartAsARunningTotal() {
        signIn()
        val dart = launch().dart
        // Collects the calls that native code makes to Dart on this channel; they are read after
        // the steps are fed.
        val calls = dart.callsTo("dart_step_count")
        // a second start replaces the listeners of the first
        dart.call("dart_step_count", "startListening", mapOf("startTime" to t0))
        assertEquals(true, dart.call("dart_step_count", "startListening", mapOf("startTime" to t0)).value)
        steps(t0, 3)
        steps(t0 + 1000, 4)
        // Deltas of 3 then 4 arrive as running totals of 3 and 7, each reported exactly once.
        assertEquals(listOf("onStepCount" to 3, "onStepCount" to 7), calls.map { it.method to it.arguments })
    }

    @Test
    fun historyBucketsAnswerEachBucketsSpanAndStepTotal() {
        signIn()
        // Points at 10 and 20 minutes fall in the first hour (3 + 4 = 7), none fall in the second,
        // and the one at 2 h 5 min falls in the third (6).
        steps(t0 + 10 * minute, 3)
        steps(t0 + 20 * minute, 4)
        steps(t0 + 2 * hour + 5 * minute, 6)
        val reply = launch().dart.call("dart_step_count", "readHistoryBuckets",
                mapOf("start" to t0, "end" to t0 + 3 * hour, "interval" to 3600))
        // The hour with no steps still yields a bucket with 0 steps instead of being dropped.
        assertEquals(listOf(bucket(t0, t0 + hour, 7), bucket(t0 + hour, t0 + 2 * hour, 0),
                bucket(t0 + 2 * hour, t0 + 3 * hour, 6)), reply.value)
    }
}
