/*
 * Shows the current provider icon for complication slots 1 and 2 and lets the user pick a new
 * provider for either slot. On creation it asks the provider retriever for the providers already
 * set on the watch face and fills in the icons. Tapping a slot opens the system provider chooser.
 * Both chooser launches share request code 1001, so the tapped slot id is kept in a field and read
 * back when the result arrives, to decide which icon to update.
 */
package com.torvorix.designwatchface

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderChooserIntent
import android.support.wearable.complications.ProviderInfoRetriever
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.concurrent.Executors

/**
 * Lets the user choose the providers for the two complications of [DesignWatchFace].
 */
class ComplicationConfigActivity : WearableActivity(){
    /**
     * Created lazily on first use in onCreate. init must run before retrieveProviderInfo, and
     * release is called in onDestroy.
     */
    private val providerInfoRetriever by lazy { ProviderInfoRetriever(applicationContext, Executors.newCachedThreadPool()) }
    /**
     * Slot whose chooser is open. It stays 0 until a slot is tapped, and onActivityResult ignores
     * any value other than 1 or 2.
     */
    private var selectedComplicationId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complication_config)

        setAmbientEnabled()

        val watchface = ComponentName(applicationContext, DesignWatchFace::class.java)

        providerInfoRetriever.init()
        // The callback fires once per requested slot id. Ids other than 1 and 2 are ignored, and a
        // null provider info leaves that icon as it is.
        providerInfoRetriever.retrieveProviderInfo(
            object : ProviderInfoRetriever.OnProviderInfoReceivedCallback(){
                override fun onProviderInfoReceived(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {
                    Log.d(TAG, "Provider : $complicationProviderInfo")
                    when(watchFaceComplicationId) {
                        1 -> {
                            complicationProviderInfo?.let{findViewById<ImageView>(R.id.complicationIcon1).setImageIcon(it.providerIcon)}
                        }
                        2 -> {
                            complicationProviderInfo?.let{findViewById<ImageView>(R.id.complicationIcon2).setImageIcon(it.providerIcon)}
                        }
                    }
                }
            },
            watchface,
            *DesignWatchFace.COMPLICATION_IDS
        )

        findViewById<RelativeLayout>(R.id.complicationView1).setOnClickListener(){
            val complicationId = 1

            // The chooser only offers providers that can supply short text, icon, small image or
            // large image data for this slot.
            startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(
                    applicationContext,
                    watchface,
                    complicationId,
                    ComplicationData.TYPE_SHORT_TEXT,
                    ComplicationData.TYPE_ICON,
                    ComplicationData.TYPE_SMALL_IMAGE,
                    ComplicationData.TYPE_LARGE_IMAGE
                ), 1001)
            // The result comes later through onActivityResult, which reads this field to learn
            // that slot 1 was the one chosen.
            selectedComplicationId = complicationId
        }

        findViewById<RelativeLayout>(R.id.complicationView2).setOnClickListener(){
            val complicationId = 2

            startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(
                    applicationContext,
                    watchface,
                    complicationId,
                    ComplicationData.TYPE_SHORT_TEXT,
                    ComplicationData.TYPE_ICON,
                    ComplicationData.TYPE_SMALL_IMAGE,
                    ComplicationData.TYPE_LARGE_IMAGE
                ), 1001)
            selectedComplicationId = complicationId
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        providerInfoRetriever.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled chooser or any other request code is ignored, so the icons keep their
        // previous provider.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Retrieves information for selected Complication provider.
            val complicationProviderInfo = data?.getParcelableExtra<ComplicationProviderInfo>(
                ProviderChooserIntent.EXTRA_PROVIDER_INFO
            )
            complicationProviderInfo?.let{
                Log.d(TAG, "Provider : $it")
                when(selectedComplicationId){
                    1 -> {
                        findViewById<ImageView>(R.id.complicationIcon1).setImageIcon(it.providerIcon)
                    }
                    2 -> {
                        findViewById<ImageView>(R.id.complicationIcon2).setImageIcon(it.providerIcon)
                    }
                }
            }?: Log.e(TAG, "complicationProviderInfo is null")
        }
    }

    private companion object{
        const val TAG = "ComplicationConfig"
    }

}
