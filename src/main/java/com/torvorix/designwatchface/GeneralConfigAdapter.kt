/*
 * Binds each ConfigData to a row with a title and an on/off switch. A switch click first writes
 * the new checked value into the item's state. It then hands the item and its position to the
 * listener, which decides whether and how to save it.
 */
package com.torvorix.designwatchface

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

class GeneralConfigAdapter(private val items: List<ConfigData>, private val listener: ClickListener): RecyclerView.Adapter<GeneralConfigAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_config_switch_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleText.text = items[position].title
        // Set from state on every bind, so a recycled row shows this item's value rather than the
        // value of the item it showed before.
        holder.onOffSwitch.isChecked = items[position].state
        holder.onOffSwitch.setOnClickListener(){
            items[holder.adapterPosition].state = (it as Switch).isChecked
            listener.onClick(holder.itemView, items[holder.adapterPosition], holder.adapterPosition)
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val titleText: TextView = view.findViewById(R.id.titleText)
        val onOffSwitch: Switch = view.findViewById(R.id.onOffSwitch)
    }

    interface ClickListener{
        fun onClick(view: View, item: ConfigData, position: Int)
    }
}
