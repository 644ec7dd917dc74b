package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two card lists for the adapter: a card is the same card only as the same object,
 * since two profiles may hold equal values.
 */
class SpotDiffCallback(private val old: List<Spot>, private val new: List<Spot>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean = old[oldPosition] === new[newPosition]

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean = old[oldPosition] == new[newPosition]
}
