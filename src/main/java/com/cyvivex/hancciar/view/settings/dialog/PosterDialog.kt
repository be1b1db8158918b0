/*
 * Displays a dialog with a banner that pages through poster images, where each page pairs one
 * image path with the shared QR address. The constructor's image list feeds both the banner pages
 * and the save handler. Saving maps the banner's current index back into that list and hands a
 * PosterBean to the callback before closing. BannerViewHolder inflates each page and loads both
 * images by URI.
 */
package com.cyvivex.hancciar.view.settings.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.live.base.base.AnyCallback
import com.live.uikit.mzbanner.holder.MZHolderCreator
import com.live.uikit.mzbanner.holder.MZViewHolder
import com.cyvivex.hancciar.R
import com.cyvivex.hancciar.databinding.DialogPosterBinding

/**
 * 选择海报
 */
class PosterDialog(
    context: Context,
    var callback: AnyCallback<PosterBean>,
    var images:List<String>,
    var qrUrl:String
) : Dialog(context, R.style.CommonDialog) {
    lateinit var binding: DialogPosterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPosterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The size is derived from screen pixels. For example, a 1080x2400 display yields a 972 by
        // 1440 window.
        window!!.attributes.width = context.resources.displayMetrics.widthPixels * 9 / 10
        window!!.attributes.height = context.resources.displayMetrics.heightPixels * 3 / 5

        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.banner.pause()
        // Every image path becomes a PosterBean with the same qrUrl. The creator gives each page a
        // new BannerViewHolder.
        binding.banner.setPages(images.map { PosterBean(it,qrUrl) },object :MZHolderCreator<BannerViewHolder>{
            override fun createViewHolder(): BannerViewHolder {
                return BannerViewHolder()
            }
        })
        binding.banner.setIndicatorVisible(false)
        binding.saveBtn.setOnClickListener {
            // The modulo keeps the index within images. For example, currentIndex 7 with 3 images
            // selects index 1. An empty list throws ArithmeticException here.
            var position = binding.banner.currentIndex % images.size
            var head =images[position]
            // The bean sent to the callback carries the already-prefixed image URL, whereas banner
            // pages hold the raw path and add the prefix only in onBind.
            callback.callback(PosterBean("http://asset.example/$head",qrUrl))
            dismiss()
        }
    }


    /**
     * The holder keeps both image views between calls, so createView must run before onBind on
     * each holder.
     */
    class BannerViewHolder : MZViewHolder<PosterBean> {
        lateinit var mImageView: SimpleDraweeView
        lateinit var qrImageView: SimpleDraweeView

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_poster, null)
            mImageView = view.findViewById(R.id.banner_image)
            qrImageView = view.findViewById(R.id.qrImageView)
            return view
        }

        override fun onBind(context: Context, position: Int, data: PosterBean) {
            // The poster field is appended to the fixed host as a path, while qr is loaded exactly
            // as given.
            mImageView.setImageURI("http://asset.example/${data.poster}")
            qrImageView.setImageURI(data.qr)
        }
    }
    data class PosterBean(var poster:String,var qr:String)
}
