/*
 * Lists announcement attachments, showing images directly and showing other files as a
 * Glide-loaded preview with a play icon. Tapping a row opens the full image screen or the video
 * screen. The same isImagePath test on the URL decides both the preview and the screen that opens.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import app.announcement.Attachment
import app.base.BaseRecyclerAdapter
import app.ui.binding.AnnouncementAttachmentBinding
import app.utils.hide
import app.utils.isImagePath
import app.utils.show
import ir.synolio.karabama.services.view.activity.BigImageActivity
import ir.synolio.karabama.services.view.activity.VideoActivity

class MediaAdapter : BaseRecyclerAdapter<Attachment>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
    val binding = AnnouncementAttachmentBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return MediaViewHolder(binding)
  }

  inner class MediaViewHolder(private val binding: AnnouncementAttachmentBinding) : BaseViewHolder(binding.root) {

    private val imageView: SimpleDraweeView = binding.ivImage

    private val playIcon: ImageView = binding.ivPlay

    override fun bind(item: Attachment) {
      val url = item.url
      if (url.isImagePath()) {
        // The play icon is set in both branches because recycled rows may come from the other
        // media type, and a video frame still loading for this row is cancelled.
        playIcon.hide()
        Glide.with(imageView).clear(imageView)
        // Images are shown from the attachment's uri, while the path test above is made on url.
        imageView.setImageURI(item.uri)
      } else {
        playIcon.show()
        Glide.with(imageView)
          .load(url).centerCrop().into(imageView)
      }
      // The listener is replaced on every bind, so a recycled row opens its current attachment's
      // URL.
      binding.cardAttachment.setOnClickListener { view ->
        if (url.isImagePath()) {
          BigImageActivity.start(view.context, url)
        } else {
          VideoActivity.start(view.context, url)
        }
      }
    }


  }

}
