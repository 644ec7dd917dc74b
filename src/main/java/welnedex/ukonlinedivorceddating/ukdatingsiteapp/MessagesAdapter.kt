/*
 * Shows a list of strings as RecyclerView rows: each row is a message_item layout whose
 * messageText view gets messages[position], and the row count is the list's size.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * The chat's sent messages, one row each, in the order they were sent.
 */
class MessagesAdapter(private val messages: List<String>) : RecyclerView.Adapter<MessagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to add the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = messages[position]
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.messageText)
    }
}
