/*
 * Shows the general settings as a list of switch rows and saves each toggle to the watch face's
 * shared preferences file. The 24-hour switch starts from the stored flag, which is false if it
 * was never saved.
 */
package com.torvorix.designwatchface

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.wear.widget.WearableRecyclerView
import android.support.wearable.activity.WearableActivity
import android.view.View

class GeneralConfigActivity: WearableActivity(){
    private val sharedPref by lazy { applicationContext.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_config)

        setAmbientEnabled()

        val switchState24 = sharedPref.getBoolean(getString(R.string.is_24_hour_pref_key), false)
        // Type 3 is the only type this screen's click listener handles, so a row of any other type
        // would show but never be saved.
        val configItems = listOf(ConfigData(
            "24 Hour",
            3,
            switchState24
        ))

        val wearableRecyclerView = findViewById<WearableRecyclerView>(R.id.recyclerView)
        wearableRecyclerView.layoutManager = LinearLayoutManager(this)
        wearableRecyclerView.adapter = GeneralConfigAdapter(
            configItems,
            object : GeneralConfigAdapter.ClickListener{
                override fun onClick(view: View, item: ConfigData, position: Int) {
                    when(item.type){
                        3 -> {
                            with(sharedPref.edit()){
                                // item.state already holds the switch's new checked value, because
                                // the adapter updates it before calling this listener. apply
                                // writes the change in the background.
                                putBoolean(getString(R.string.is_24_hour_pref_key), item.state)
                                apply()
                            }
                        }
                    }
                }
            }
        )
    }
}
