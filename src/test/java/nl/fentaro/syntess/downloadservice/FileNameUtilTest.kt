/*
 * Runs a local HTTP server that answers every path with ok and adds a Content-Disposition header
 * only under /werkbon. It checks the name FileNameUtil reports for each URL. fileName starts the
 * task and pumps the main looper until the callback fires or ten seconds pass, and returns null on
 * a timeout.
 */
package nl.fentaro.syntess.downloadservice

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileNameUtilTest {
    /**
     * Port 0 lets the system choose a free port, which is read back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            if (exchange.requestURI.path.startsWith("/werkbon")) {
                exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"Bon 3_12.PDF\"")
            }
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("ok".toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun fileName(path: String): String? {
        var name: String? = null
        var done = false
        FileNameUtil { name = it; done = true }.execute("http://127.0.0.1:${server.address.port}$path")
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            // Idling the main looper on each turn lets a callback posted there run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return name
    }

    @Test
    fun nameComesFromContentDispositionElseFromTheLastSegment() {
        // With the header, the quoted Bon 3_12.PDF is reported as bon W12.pdf; without it, the
        // last path segment is used in lower case.
        assertEquals("bon W12.pdf", fileName("/werkbon/Download.aspx?id=7"))
        assertEquals("lijst.xlsx", fileName("/files/Lijst.XLSX"))
    }
}
