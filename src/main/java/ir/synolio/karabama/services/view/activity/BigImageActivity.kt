/*
 * Displays one image full screen from the URI string passed as the "media_item" extra, using a
 * Fresco drawee scaled to fit the center, with a progress bar while loading and tap-to-retry after
 * a failed load. start is the entry point that builds that intent.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ActivityBigImageBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import app.ui.BaseImageActivity

class BigImageActivity : BaseImageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBigImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = this.intent.extras
        if(extras == null){ this.finish() }
        val imageUri: String? = extras?.getString("media_item")
        if(imageUri == null){ this.finish() }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(imageUri)
            .setTapToRetryEnabled(true).build()
        val hierarchy = GenericDraweeHierarchyBuilder(this.resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setProgressBarImage(ProgressBarDrawable()).build()
        binding.zoomImage.controller = controller
        binding.zoomImage.hierarchy = hierarchy
    }

    companion object {
        /**
         * A null context or a null or blank item means no activity is started, so the image screen
         * only opens with something to show.
         */
        fun start(context: Context?, mediaItem: String?) {
            context?.let {
                if (mediaItem == null || mediaItem.isBlank()) return
                val intent = Intent(it, BigImageActivity::class.java)
                intent.putExtra("media_item", mediaItem)
                it.startActivity(intent)
            }
        }
    }
}
