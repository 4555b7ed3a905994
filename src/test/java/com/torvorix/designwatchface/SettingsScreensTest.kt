/*
 * Robolectric tests of how the settings screens are reached and what they do. They resolve the
 * launcher intent and the face's settings intent against the app's own package, check the two
 * buttons of the main settings list and the activities they start, and check that the 24-hour
 * switch shows and saves the setting. The watch face reads that saved setting in its onDraw.
 */
package com.torvorix.designwatchface

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Restricted to the app's package; the !! fails the test when no activity matches.
     */
    private fun resolve(intent: Intent) =
        context.packageManager.resolveActivity(intent.setPackage(context.packageName), 0)!!.activityInfo.name

    private fun rows(activityClass: Class<out android.app.Activity>): Pair<android.app.Activity, RecyclerView> {
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Idles the main looper so the list's rows are laid out before they are read.
        return activity to activity.findViewById(R.id.recyclerView)
    }

    @Test
    fun launcherOpensMainActivity() {
        assertEquals(MainActivity::class.java.name, resolve(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)))
        assertFalse(Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun faceSettingsMenuOpensComplicationsAndGeneral() {
        val face = context.packageManager.getServiceInfo(ComponentName(context, DesignWatchFace::class.java), PackageManager.GET_META_DATA)
        // The face service's metadata names the settings action; together with the configuration
        // category it must resolve to MainConfigActivity.
        val settings = Intent(face.metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction"))
            .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")
        assertEquals(MainConfigActivity::class.java.name, resolve(settings))

        val (activity, list) = rows(MainConfigActivity::class.java)
        // Every row of the main settings list is expected to be a Button; a row of any other type
        // fails the cast.
        val buttons = (0 until list.childCount).map { list.getChildAt(it) as Button }
        assertEquals(listOf("Complications", "General"), buttons.map { it.text.toString() })
        // Buttons are paired with activities by position, so the list order must stay
        // Complications, then General.
        for ((button, opened) in buttons.zip(listOf(ComplicationConfigActivity::class.java, GeneralConfigActivity::class.java))) {
            button.performClick()
            assertEquals(opened.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun twentyFourHourSwitchShowsAndSavesTheSetting() {
        val prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
        val key = context.getString(R.string.is_24_hour_pref_key)
        // Opens a fresh GeneralConfigActivity on each call, so a checked switch there proves it
        // was read from the saved preferences.
        fun openSwitch(): Switch {
            val row = rows(GeneralConfigActivity::class.java).second.getChildAt(0)
            assertEquals("24 Hour", row.findViewById<TextView>(R.id.titleText).text.toString())
            return row.findViewById(R.id.onOffSwitch)
        }

        val switch = openSwitch()
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(prefs.getBoolean(key, false))
        assertTrue(openSwitch().isChecked)
        // The switch from the first activity is still used, so turning it off must also write
        // false to the preferences.
        switch.performClick()
        assertFalse(prefs.getBoolean(key, true))
    }
}
