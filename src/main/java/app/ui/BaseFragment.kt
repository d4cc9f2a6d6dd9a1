/*
 * Gives fragments a ServerApi built from the host activity in onCreate, typed access to that host,
 * number and color helpers, and the shared multipart-part builder. The fragment must be attached
 * and created before apiService or the helpers that call requireActivity are used.
 */
package app.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.data.ServerApi
import app.model2.TempFileHolder
import app.utils.NetworkUtils
import ir.synolio.karabama.services.view.activity.LoginActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import okhttp3.MultipartBody

abstract class BaseFragment : Fragment(), MultipartFilesProvider {
    lateinit var apiService: ServerApi

    /**
     * apiService is lateinit, so calling this before onCreate throws instead of returning null.
     */
    fun repository(): ServerApi = apiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiService = ServerApi(requireActivity())
    }

    val loginActivity: LoginActivity?
        get() = activity as? LoginActivity

    fun formatNumber(number: String): String {
        return NetworkUtils.formatNumber(number)
    }

    protected fun getColorRes(colorId: Int): Int {
        return ContextCompat.getColor(requireActivity(), colorId)
    }

    val mainActivity: MainActivity?
        get() {
            return if (activity != null) {
                // Unlike loginActivity's safe cast, this cast expects any attached host to be a
                // MainActivity.
                activity as MainActivity
            } else {
                null
            }
        }

    /**
     * The mainActivity property already compiles to a JVM getter named getMainActivity, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("findMainActivity") fun getMainActivity() = mainActivity

    /**
     * Delegates to the interface body. Overrides cannot redeclare defaults, so allowMultipleImage
     * keeps the interface default of false.
     */
    override fun getMultiPartFiles(files: List<TempFileHolder>?, allowMultipleImage: Boolean): Array<MultipartBody.Part>? {
        return super<MultipartFilesProvider>.getMultiPartFiles(files, allowMultipleImage)
    }
}
