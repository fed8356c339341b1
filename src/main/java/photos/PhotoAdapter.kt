/*
 * Shows photos in a RecyclerView with one blank trailing item that serves as the add slot.
 * submitList replaces the whole list, appends a new blank item and refreshes every row. Each
 * holder loads its item's uri with Glide, and a tap calls onAddClick only when the tapped position
 * is the last one.
 */
package photos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import images.ImageItem
import app.click.bindClick
import com.bumptech.glide.Glide
import app.binding.AuctionItemPhotoBinding

class PhotoAdapter(private val listener: PhotoActionListener) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    // The last entry is always an empty item that acts as the "add" slot
    private var items = arrayListOf(ImageItem())
    /**
     * Taken from the first parent that creates a holder and reused for every later inflation.
     */
    private var context: Context? = null

    interface PhotoActionListener {
        fun onAddClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        if (context == null) {
            context = parent.context
        }

        val binding = AuctionItemPhotoBinding.inflate(LayoutInflater.from(context), parent, false)
        return PhotoViewHolder(binding)
    }

    /**
     * Two images give three items, and an empty list gives a single item, the add slot.
     */
    fun submitList(items: List<ImageItem>) {
        this.items = ArrayList()
        this.items.addAll(items)
        this.items.add(ImageItem())
        // Nothing is diffed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PhotoViewHolder(val binding: AuctionItemPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var boundPosition: Int = -1

        fun bind(position: Int) {
            val item = items[position]
            this.boundPosition = position
            binding.root.bindClick {
                // This compares the position captured at bind time with the list's last index at
                // click time.
                if (position == items.lastIndex) {
                    listener.onAddClick()
                }
            }
            val uri = item.uri
            // Items without a uri, such as the add slot, start no image load.
            if (uri != null) {
                Glide.with(binding.root.context)
                    .load(uri)
                    .centerCrop()
                    .into(binding.itemImage)
            }
        }
    }
}
