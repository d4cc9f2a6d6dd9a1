package app.build

import android.app.Application
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PipelineSmokeTest {
    @Test
    fun resources() {
        val c = RuntimeEnvironment.getApplication()
        assertEquals("سرویس‌کار", c.getString(ir.synolio.karabama.services.R.string.app_name))
        val tv = TextView(c)
        tv.text = "x"
    }
}
