/*
 * Copies the battery level extra (0 when absent) from each received broadcast into the watch face
 * engine, then invalidates the engine so it redraws.
 */
package com.torvorix.designwatchface

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatInfoReceiver(private val engine: DesignWatchFace.Engine): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        engine.batteryLevel = intent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        engine.invalidate()
    }
}
