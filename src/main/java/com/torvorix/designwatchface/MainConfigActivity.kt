/*
 * Top-level settings screen with two entries, whose types 1 and 2 ConfigAdapter maps to the
 * complication and general settings screens.
 */
package com.torvorix.designwatchface

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.wear.widget.WearableRecyclerView
import android.support.wearable.activity.WearableActivity

class MainConfigActivity: WearableActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_config)

        // Lets the activity stay visible in ambient mode.
        setAmbientEnabled()

        val configItems = listOf(ConfigData(
            "Complications",
            1
        ), ConfigData(
            "General",
            2
        ))

        val wearableRecyclerView = findViewById<WearableRecyclerView>(R.id.recyclerView)
        wearableRecyclerView.layoutManager = LinearLayoutManager(this)
        wearableRecyclerView.adapter = ConfigAdapter(configItems)
    }
}
