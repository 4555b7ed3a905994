// Stand-in for the Wear library's WearableRecyclerView, which no registry serves: a plain
// RecyclerView, without the curved layout of round screens.
package android.support.wear.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class WearableRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
