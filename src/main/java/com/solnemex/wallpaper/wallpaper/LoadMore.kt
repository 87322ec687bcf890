package com.solnemex.wallpaper.wallpaper

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs loadMore whenever the list is scrolled down to its end.
 */
fun RecyclerView.setLoadmore(loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls count, and each such scroll at the end calls loadMore again.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
        }
    })
}
