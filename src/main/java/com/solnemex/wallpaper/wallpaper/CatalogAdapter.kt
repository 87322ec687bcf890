/*
 * Shows a fixed list of categories as text rows in a RecyclerView, parsed once from JSON when the
 * adapter is built. onCreateViewHolder inflates each row from item_catalog, and onBindViewHolder
 * casts the holder and passes it to bind. bind sets the title and a click listener that records
 * the category's id in selectedPosition before handing the category to the replaceable onItemClick
 * callback.
 */
package com.solnemex.wallpaper.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.solnemex.wallpaper.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CatalogAdapter(
    var selectedPosition: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Parsing happens in the constructor, so the list never changes afterwards and malformed JSON
     * makes Gson throw while the adapter is being created.
     */
    private val categories = Gson().fromJson<List<Category>>(
        CategoryData.getCategoriesJson(),
        object : TypeToken<List<Category>>() {}.type
    )

    //--- Interface ---
    //-------------------------
    var onItemClick: (Category) -> Unit = {}

    //--- METHODS ---
    //======================
    override fun getItemCount() = categories.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return inflateHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        bind(holder as CategoryViewHolder, position)
    }


    // On Bind ViewHolder
    //==========================================

    fun bind(holder: CategoryViewHolder, position: Int) {
        holder.itemView.apply {
            val category = categories[position]
            // The row's root view in item_catalog must be an AppCompatTextView, or this cast
            // throws when the row is bound.
            this as AppCompatTextView
            text = category.title
            setOnClickListener {
                // This stores the category's id, not the row index, so the two match only if ids
                // follow list order.
                selectedPosition = category.id
                onItemClick.invoke(category)
            }
        }
    }


    // On Create ViewHolder
    //==========================================

    fun inflateHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_catalog,
            parent,
            false
        )
    )

}
