package com.solnemex.wallpaper.wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one wallpaper item view for a RecyclerView list.
 */
public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public WallpaperViewHolder(View view) {
        super(view);
    }
}
