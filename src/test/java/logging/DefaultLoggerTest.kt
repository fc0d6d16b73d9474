/*
 * Checks that INFO is muted both by default and by a WARN-and-up filter. It also checks that a
 * WARN call with a throwable and no message is logged under the tag KAU, as "null" at ERROR level.
 */
package logging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DefaultLoggerTest {

    @Test
    fun logsOnlyWhatTheFilterLetsThrough() {
        DefaultLogger.log(Log.INFO, "muted", null)
        DefaultLogger.logFilter = { it >= Log.WARN }
        DefaultLogger.log(Log.INFO, "still muted", null)
        DefaultLogger.log(Log.WARN, null, IllegalStateException())
        val logs = ShadowLog.getLogsForTag("KAU")
        assertEquals(listOf("null"), logs.map { it.msg })
        assertEquals(Log.ERROR, logs[0].type)
    }
}
