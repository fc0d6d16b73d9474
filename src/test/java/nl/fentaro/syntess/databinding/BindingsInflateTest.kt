/*
 * Finds every generated view-binding class by listing the class files in the binding package
 * directory on the classpath. It inflates each one through its static inflate method and checks
 * all public instance fields. Each field must be non-null and of its declared type. A field that
 * is a view must be the root or lie inside it. Because the classes are found by reflection, new
 * layouts are covered without changing the test.
 */
package nl.fentaro.syntess.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import java.lang.reflect.Modifier
import nl.fentaro.syntess.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding class in the build inflates its layout and finds each bound view, of its class. */
    @Test
    fun everyBindingInflatesWithItsViews() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // File(it.toURI()) works only when the package is a directory on the classpath, as
        // compiled test output is, and not a jar entry.
        val bindings = javaClass.classLoader!!.getResources("nl/fentaro/syntess/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.filter { name -> name.endsWith("Binding.class") } }
            .map { Class.forName("nl.fentaro.syntess.databinding.${it.removeSuffix(".class")}") }
        // Without this guard, a scan that finds nothing would let the loop pass with no checks.
        assertTrue(bindings.isNotEmpty())
        for (cls in bindings) {
            val binding = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, null, false)
            val root = cls.getMethod("getRoot").invoke(binding) as View
            // Static fields are skipped; the other public fields are checked, whatever their type.
            for (field in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val value = field.get(binding)
                assertNotNull("${cls.simpleName}.${field.name}", value)
                assertTrue("${cls.simpleName}.${field.name}", field.type.isInstance(value))
                if (value is View) assertTrue("${cls.simpleName}.${field.name}", value === root || isInside(value, root))
            }
        }
    }

    /**
     * Walks up the parent chain from view; it returns true as soon as root is met and false when
     * the chain ends.
     */
    private fun isInside(view: View, root: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === root) return true
            parent = parent.parent
        }
        return false
    }
}
