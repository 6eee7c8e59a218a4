package kotlinx.android.synthetic.main.activity_sc

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zallera.znine.R

/**
 * The views of layout activity_sc, found by id on the activity that shows it.
 */
val Activity.topBar: QMUITopBarLayout
    get() = findViewById<QMUITopBarLayout>(R.id.topBar)!!

/**
 * The view is looked up on each read, and !! throws if the current layout has no view with this
 * id.
 */
val Activity.list: RecyclerView
    get() = findViewById<RecyclerView>(R.id.list)!!

/**
 * This uses the same id as adContainer of activity_picker_media.
 */
val Activity.adContainer: FrameLayout
    get() = findViewById<FrameLayout>(R.id.adContainer)!!
