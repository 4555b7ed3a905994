/*
 * Turns the main menu list into buttons, one per ConfigData, and opens the settings screen that
 * matches the tapped item's type.
 */
package com.torvorix.designwatchface

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

class ConfigAdapter(private val items: List<ConfigData>): RecyclerView.Adapter<ConfigAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_config_text_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.button.text = items[position].title
        holder.button.setOnClickListener(){
            // Type 1 opens complication setup, 2 opens general settings, and any other value falls
            // back to complication setup. The item is looked up by the holder's position at click
            // time, not by the position it was bound with.
            val intent = when(items[holder.adapterPosition].type){
                1 -> Intent(it.context, ComplicationConfigActivity::class.java)
                2 -> Intent(it.context, GeneralConfigActivity::class.java)
                else -> {
                    Intent(it.context, ComplicationConfigActivity::class.java)
                }
            }
            it.context.startActivity(intent)
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val button: Button = view.findViewById(R.id.button)
    }
}
