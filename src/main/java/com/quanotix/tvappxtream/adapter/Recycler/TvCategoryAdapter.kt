/*
 * Shows live categories in a RecyclerView: each LiveCategory is data-bound into an inflated row,
 * and row clicks are reported through one listener held by the adapter. The listener is passed to
 * each ViewHolder when it is created. So setOnCategoryClickListener must be called before the
 * first row is laid out; otherwise reading the lateinit field throws. New lists go through
 * ListAdapter, which diffs them with DIFF_CALLBACK in the background and updates only the rows
 * that changed.
 */
package com.quanotix.tvappxtream.adapter.Recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quanotix.tvappxtream.databinding.ItemLiveCategoryBinding
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory

class TvCategoryAdapter :
    ListAdapter<LiveCategory, TvCategoryAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Only onCreateViewHolder reads this. A later call to the setter does not reach holders that
     * already exist, because each holder keeps the listener it got at creation.
     */
    private lateinit var onCategoryClickListener: OnCategoryClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvCategoryAdapter.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return ViewHolder.create(inflater = inflater, parent = parent, onCategoryClickListener)
    }

    override fun onBindViewHolder(holder: TvCategoryAdapter.ViewHolder, position: Int) {
        val liveCategory = getItem(position)
        holder.bind(liveCategory)
    }

    class ViewHolder(
        val binding: ItemLiveCategoryBinding,
        onCategoryClickListener: OnCategoryClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The category is read when the click happens, so a holder that was rebound to
                // another position reports its new category. bind must have run before the row can
                // be clicked.
                val livecategory = binding.livecategory!!
                onCategoryClickListener.onCategoryItemClick(livecategory)
            }
        }

        fun bind(liveCategory: LiveCategory) {
            binding.livecategory = liveCategory
            // Applies the new category at once, so the row is drawn with it in this layout pass
            // rather than on the next frame.
            binding.executePendingBindings()
        }

        companion object {
            public fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                onCategoryClickListener: OnCategoryClickListener
            ): ViewHolder {
                val itemLiveCategoryBinding =
                    ItemLiveCategoryBinding.inflate(inflater, parent, false)
                return ViewHolder(itemLiveCategoryBinding, onCategoryClickListener)
            }
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryItemClick(liveCategory: LiveCategory)
    }

    fun setOnCategoryClickListener(onCategoryClickListener: OnCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener
    }


    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<LiveCategory> =
            object : DiffUtil.ItemCallback<LiveCategory>() {
                // Identity is the categoryId, so a category renamed between two lists keeps its
                // row and is only rebound.
                override fun areItemsTheSame(oldItem: LiveCategory, newItem: LiveCategory) =
                    oldItem.categoryId == newItem.categoryId

                // Only categoryName is compared, so two items with the same id and name count as
                // unchanged and their row is not rebound.
                override fun areContentsTheSame(oldItem: LiveCategory, newItem: LiveCategory) =
                    oldItem.categoryName == newItem.categoryName
            }
    }

}
