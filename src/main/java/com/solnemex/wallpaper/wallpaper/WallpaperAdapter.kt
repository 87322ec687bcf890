package com.solnemex.wallpaper.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.base.ads.AdConfig
import com.base.network.response.Photo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnemex.wallpaper.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //--- Data ---
    //-------------------------
    var photos: List<Photo> = mutableListOf()
        set(value) {
            field = value
            // Any assignment, even of the same list, redraws every row.
            notifyDataSetChanged()
        }

    //--- Interface ---
    //-------------------------
    var onPhotoClick: (position: Int, photos: List<Photo>) -> Unit = { _, _ -> }

    //--- METHODS ---
    //======================
    // Each banner ad is inserted before a run of up to 15 photos.
    override fun getItemCount() = photos.size + (photos.size + 14) / 15

    // Every 16th position (starting at 0) shows a banner ad
    override fun getItemViewType(position: Int): Int = if (position % 16 == 0) 1 else 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            AdViewHolder(
                AdView(parent.context).apply {
                    adSize = AdSize.LARGE_BANNER
                    adUnitId = AdConfig.settings["ads_banner_id"].toString()
                })
        } else {
            ThumbnailViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_wall_paper, parent, false)
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Repeats the position rule from getItemViewType instead of checking the holder type; both
        // must change together.
        if (position % 16 == 0) {
            (holder.itemView as AdView).loadAd(AdConfig.adRequest)
        } else {
            // The photo's index in the list leaves out the ad slots up to this position.
            val index = position - position / 16 - 1
            val thumb = photos[index]
            // The item_wall_paper layout root must be an AppCompatImageView or this cast throws.
            val imageView = holder.itemView as AppCompatImageView

            val url = thumb.variations["preview_small"]?.url
            val placeholder = com.base.R.drawable.ic_image_placeholder
            // With no small preview URL no request starts; a recycled view drops the image it last
            // held and shows the placeholder.
            if (!url.isNullOrBlank()) {
                Glide.with(imageView)
                    .load(url)
                    .apply(RequestOptions().placeholder(placeholder))
                    .into(imageView)
            } else {
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(placeholder)
            }

            imageView.setOnClickListener {
                // Passes the photo's index, without the ad slots, together with the full photo list.
                onPhotoClick(index, photos)
            }
        }
    }

}
