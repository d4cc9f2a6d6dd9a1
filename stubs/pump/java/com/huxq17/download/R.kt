// Stand-in for the R class of Pump (com.huxq17.download, not served by any registry). A library's R
// in an app holds the app's merged resource ids; the app reads only string.app_name from it.
package com.huxq17.download

@Suppress("ClassName")
object R {
    object string {
        val app_name: Int get() = ir.synolio.karabama.services.R.string.app_name
    }
}
