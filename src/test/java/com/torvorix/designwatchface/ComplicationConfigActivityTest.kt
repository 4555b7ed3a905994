/*
 * Robolectric tests of ComplicationConfigActivity for complications 1 and 2 of DesignWatchFace.
 * Each test records beforehand which provider the retriever reports for each slot, then opens the
 * activity and runs the main looper so that the answers posted to it are delivered. The tests
 * check that only slots with a provider show an icon, that each slot starts the chooser with the
 * right id and face, and that the preview draws its text in the app font.
 */
package com.torvorix.designwatchface

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.Icon
import android.os.Looper
import android.support.v4.content.res.ResourcesCompat
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderChooserIntent
import android.support.wearable.complications.ProviderInfoRetriever
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComplicationConfigActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val face = ComponentName(context, DesignWatchFace::class.java)
    private val provider = ComplicationProviderInfo(Icon.createWithResource(context, R.drawable.ic_battery_full_black_24dp))

    /**
     * Records both slots before building, since the activity asks for them during setup; the
     * records are kept in a shared map, so each call overwrites what an earlier test left.
     */
    private fun open(providerOf1: ComplicationProviderInfo?, providerOf2: ComplicationProviderInfo?): Activity {
        ProviderInfoRetriever.record(face, 1, providerOf1)
        ProviderInfoRetriever.record(face, 2, providerOf2)
        val activity = Robolectric.buildActivity(ComplicationConfigActivity::class.java).setup().get()
        // The retriever posts each answer to the main looper, so icons appear only after it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A slot's drawable is null until an icon has been set on it.
     */
    private fun Activity.icons() = listOf(R.id.complicationIcon1, R.id.complicationIcon2).map { findViewById<ImageView>(it).drawable }

    @Test
    fun openingShowsTheIconsOfChosenProvidersOnly() {
        val icons = open(null, provider).icons()
        assertNull(icons[0])
        assertNotNull(icons[1])
    }

    @Test
    fun eachSlotOpensTheChooserAndOnlyAnOkResultWithInfoShowsItsIcon() {
        val activity = open(null, null)
        for ((index, slot) in listOf(R.id.complicationView1, R.id.complicationView2).withIndex()) {
            activity.findViewById<android.view.View>(slot).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            // 1001 is the request code that the activity's results are matched against.
            assertEquals(1001, request.requestCode)
            assertEquals(index + 1, request.intent.getIntExtra(ProviderChooserIntent.EXTRA_COMPLICATION_ID, 0))
            assertEquals(face, request.intent.getParcelableExtra<ComponentName>(ProviderChooserIntent.EXTRA_WATCH_FACE_COMPONENT_NAME))

            val chosen = Intent().putExtra(ProviderChooserIntent.EXTRA_PROVIDER_INFO, provider)
            // A cancelled result that carries info, then an OK result without info: neither may
            // set the slot's icon.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, chosen)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            assertNull(activity.icons()[index])

            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, chosen)
            assertNotNull(activity.icons()[index])
        }
    }

    @Test
    fun previewDrawsItsTextInTheAppFont() {
        // The preview is taken as the first child of the content view's first child, so this
        // depends on the activity's layout order.
        val preview = (open(null, null).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        val canvas = Canvas()
        preview.draw(canvas)
        // With no bitmap behind the canvas, its shadow only records draw calls; event 0 is the
        // first text drawn.
        assertEquals(ResourcesCompat.getFont(context, R.font.crasng), shadowOf(canvas).getDrawnTextEvent(0).paint.typeface)
    }
}
