package ir.synolio.karabama.services.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ActivityBigImageBinding
import q3.j_2
import q3.r_2
import app.ui.BaseImageActivity

class BigImageActivity : BaseImageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBigImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = this.intent.extras
        if(extras == null){ this.finish() }
        // The key must match the one written by start().
        val imageUri: String? = extras?.getString("media_item")
        if(imageUri == null){ this.finish() }
        val controller = i3.c_2.d()
            .J(imageUri)
            .A(true).a()
        val hierarchy = r3.b_2(this.resources)
            .u(r_2.b_2.c)
            .E(j_2()).a()
        binding.zoomImage.controller = controller
        binding.zoomImage.hierarchy = hierarchy
    }

    companion object {
        fun start(context: Context?, mediaItem: String?) {
            context?.let {
                // A null context, or a null or blank mediaItem, starts nothing.
                if (mediaItem == null || mediaItem.isBlank()) return
                val intent = Intent(it, BigImageActivity::class.java)
                intent.putExtra("media_item", mediaItem)
                it.startActivity(intent)
            }
        }
    }
}
