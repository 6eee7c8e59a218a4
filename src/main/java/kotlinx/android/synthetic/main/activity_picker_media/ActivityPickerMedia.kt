/*
 * Each property calls findViewById on every read, with nothing cached. The !! throws
 * NullPointerException when the activity's current content has no view with that id.
 */
package kotlinx.android.synthetic.main.activity_picker_media

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zallera.znine.R

/**
 * The views of layout activity_picker_media, found by id on the activity that shows it.
 */
val Activity.mTopBar: QMUITopBarLayout
    get() = findViewById<QMUITopBarLayout>(R.id.mTopBar)!!

val Activity.mQmuiEmptyView: QMUIEmptyView
    get() = findViewById<QMUIEmptyView>(R.id.mQmuiEmptyView)!!

val Activity.recycler_picker_media: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycler_picker_media)!!

/**
 * activity_sc's file also declares an adContainer extension on Activity, so a file that imports
 * both must qualify one of them.
 */
val Activity.adContainer: FrameLayout
    get() = findViewById<FrameLayout>(R.id.adContainer)!!
