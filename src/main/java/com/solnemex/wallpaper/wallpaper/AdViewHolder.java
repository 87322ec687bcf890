/*
 * RecyclerView holder that only wraps its item view and adds no fields or binding of its own.
 */
package com.solnemex.wallpaper.wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public AdViewHolder(View view) {
        super(view);
    }
}
