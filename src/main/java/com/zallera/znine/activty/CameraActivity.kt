/*
 * Runs a camera screen that builds a MagicCameraView2 preview once camera and storage permissions
 * are granted. The user can pick a preview ratio, a filter, flash, a mask overlay and a 0–3 second
 * countdown before taking a picture. A captured bitmap is saved on a worker thread, and its path
 * is handed to PicEditorActivity. Views are looked up through findViewCached, and the toolbar
 * buttons route their clicks to onClick, which compares the tapped view with the cached instances.
 * The preview is rebuilt in reload, the camera is closed shortly after onStop, and its background
 * thread is stopped in onDestroy.
 */
package com.zallera.znine.activty

import android.Manifest
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zallera.znine.ViewIds
import com.zallera.znine.R
import com.zallera.znine.adapter.FilterCAdapter
import com.zallera.znine.ad.AdBaseActivity
import com.zallera.znine.util.ImageUtils
import com.zallera.znine.util.PermissionHelper
import com.zallera.znine.view.CountdownView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.widget.MagicCameraView2

import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import g.e.a.h.b.c.b

import org.jetbrains.anko.startActivity

import java.util.HashMap
import kotlin.concurrent.thread

class CameraActivity : AdBaseActivity(), View.OnClickListener {

    /**
     * Map from view id to the view found for it. It is created lazily on the first findViewCached
     * call and filled by that method.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Current preview ratio: 1 for 16:9, 2 for 4:3 and 4 for 1:1. It starts at 2 to match the 4:3
     * ratio setupCamera applies, so picking 4:3 before any other choice only closes the menu.
     */
    private var ratioMode = 2
    private var selectedFilter = 0
    /**
     * Stays null until the block posted by setupCamera runs, so every use goes through safe calls
     * and does nothing before the preview exists.
     */
    private var cameraView: MagicCameraView2? = null
    private var filterType = b.NONE

    // 0 = no countdown, 1..3 = countdown seconds
    private var countdownIndex = 0

    companion object {
        /**
         * Extra keys under which the saved photo path and a type of 0 are passed to
         * PicEditorActivity.
         */
        const val EXTRA_PHOTO_PATH = "PATH"
        const val EXTRA_TYPE = "TYPE"
    }

    /**
     * Collapses the filter strip if it is showing. It is called on every touch-down on the preview
     * and before the flash and camera-switch actions.
     */
    private fun hideFilterList() {
        if ((findViewCached(ViewIds.recycler_filter) as RecyclerView).visibility == View.VISIBLE)
            (findViewCached(ViewIds.recycler_filter) as RecyclerView).visibility = View.GONE
    }

    /**
     * Builds the preview inside fl_camera. The work is posted to fl_main_container so it runs on
     * the main thread after the container has been laid out.
     */
    private fun setupCamera() {
        (findViewCached(ViewIds.fl_main_container) as FrameLayout).post {
            (findViewCached(ViewIds.fl_camera) as FrameLayout).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            // This is 4/3 as a float, matching the starting ratioMode of 2 and its 3:4 container.
            cameraView?.setRatio(1.3333334f)
            cameraView?.setTakePhotoListener(object : g.e.a.g.a.c {
                // Runs when a picture has been taken. It first shows the flash button as off,
                // since the preview image is reset to the off icon.
                override fun a(bitmap: Bitmap) {
                    (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).isSelected = false
                    (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).setImageResource(R.mipmap.sgdg)

                    // Saving the bitmap runs off the main thread. The activity launch and the
                    // button updates are posted back with runOnUiThread because views may only be
                    // touched on that thread.
                    thread {
                        val path = ImageUtils.saveBitmap(context, bitmap)

                        runOnUiThread {
                            // The shutter was made unclickable when it was tapped, and it becomes
                            // clickable again only in this block, once the file has been saved.
                            startActivity<PicEditorActivity>(
                                EXTRA_PHOTO_PATH to path, EXTRA_TYPE to 0
                            )
                            (findViewCached(ViewIds.ib_take_photo) as QMUIAlphaImageButton).isClickable = true
                            if ((findViewCached(ViewIds.ib_countdown) as QMUIAlphaTextView).isSelected) {
                                (findViewCached(ViewIds.tv_countdown) as CountdownView).setSecond("5")
                            }
                        }
                    }
                }
            })
            (findViewCached(ViewIds.fl_camera) as FrameLayout).addView(cameraView)
        }
    }

    /**
     * Shows a quick-action popup with three ratio choices. Each choice sets the camera's preview
     * ratio and the container's ConstraintLayout dimensionRatio together, so the frame keeps the
     * shape of the preview.
     */
    private fun showRatioMenu() {
        // The popup size and offsets are given through QMUIDisplayHelper.dp2px with the values 60, 70 and 5.
        var action = com.qmuiteam.qmui.widget.popup.QMUIPopups.quickAction(context, QMUIDisplayHelper.dp2px(context, 60), QMUIDisplayHelper.dp2px(context, 70))
        action.borderColor(ContextCompat.getColor(context, R.color.colorPrimary))
        action.bgColor(ContextCompat.getColor(context, R.color.colorPrimary))
        action.radius(QMUIDisplayHelper.dp2px(context, 5))
        action.skinManager(QMUISkinManager.defaultInstance(context))
        action.shadow(false)

        action.addAction(QMUIQuickAction.Action().apply {
            icon(R.mipmap.gg169)
            text("16:9")
            onClick { quickAction: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
                quickAction.dismiss()
                // Picking the ratio that is already active only dismisses the popup and leaves the
                // camera and layout untouched.
                if (ratioMode != 1) {
                    ratioMode = 1
                    // This is 16/9 as a float. The container gets the same shape, written as
                    // width:height 9:16, so the frame is taller than it is wide.
                    cameraView?.setRatio(1.7777778f)
                    (findViewCached(ViewIds.ib_ratio) as QMUIAlphaImageButton).setImageResource(R.mipmap.gg169)
                    // Reassigning layoutParams, rather than only mutating them, makes the parent
                    // lay out the container again with the new dimensionRatio.
                    val params = (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "9:16"
                    (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams = params
                }
            }
        })

        action.addAction(QMUIQuickAction.Action().apply {
            icon(R.mipmap.gg43)
            text("4:3")
            onClick { quickAction: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
                quickAction.dismiss()
                if (ratioMode != 2) {
                    ratioMode = 2
                    // This is 4/3 as a float, paired with a 3:4 container.
                    cameraView?.setRatio(1.3333334f)
                    (findViewCached(ViewIds.ib_ratio) as QMUIAlphaImageButton).setImageResource(R.mipmap.gg43)

                    val params = (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "3:4"
                    (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams = params
                }
            }
        })

        action.addAction(QMUIQuickAction.Action().apply {
            icon(R.mipmap.gg11)
            text("1:1")
            onClick { quickAction: QMUIQuickAction, _: QMUIQuickAction.Action, _: Int ->
                quickAction.dismiss()
                if (ratioMode != 4) {
                    ratioMode = 4
                    // A square preview uses ratio 1 with a 1:1 container.
                    cameraView?.setRatio(1f)
                    (findViewCached(ViewIds.ib_ratio) as QMUIAlphaImageButton).setImageResource(R.mipmap.gg11)

                    val params = (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "1:1"
                    (findViewCached(ViewIds.fl_main_container) as FrameLayout).layoutParams = params
                }
            }
        })

        action.show(findViewCached(ViewIds.ib_ratio) as QMUIAlphaImageButton)
    }

    override fun getLayoutId() = R.layout.activity_camera

    /**
     * Wires the toolbar buttons, the countdown listener and the filter strip, then asks for
     * permissions. The camera itself is built only in the granted callback.
     */
    override fun initViews() {
        bindBanner(findViewCached(ViewIds.fl_banner) as FrameLayout)

        (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.ib_ratio) as QMUIAlphaImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.ib_mask) as QMUIAlphaTextView).setOnClickListener(this)
        (findViewCached(ViewIds.ib_switch_camera) as QMUIAlphaImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.ib_back) as QMUIAlphaImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.ib_album) as QMUIAlphaTextView).setOnClickListener(this)
        (findViewCached(ViewIds.ib_take_photo) as QMUIAlphaImageButton).setOnClickListener(this)
        (findViewCached(ViewIds.ib_filter) as QMUIAlphaTextView).setOnClickListener(this)
        (findViewCached(ViewIds.ib_countdown) as QMUIAlphaTextView).setOnClickListener(this)
        (findViewCached(ViewIds.tv_countdown) as CountdownView).setListener(object : CountdownView.CountdownListener {
            // Runs when a countdown started by the shutter ends, and takes the picture that the
            // shutter deferred.
            override fun onCountdownFinished() {
                cameraView?.cameraEngine2?.takePicture()
            }
        })

        val filterList = g.e.a.g.b.a.a.asList()
        val filterAdapter = FilterCAdapter(filterList)
        // A tap stores the adapter's item at that position and applies it to the live preview.
        // Before the camera exists the apply is skipped, but the choice is still stored in
        // filterType.
        filterAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectedFilter = 1
                filterType = filterAdapter.getItem(position)
                cameraView?.setFilter(filterType)
            }
        })
        (findViewCached(ViewIds.recycler_filter) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findViewCached(ViewIds.recycler_filter) as RecyclerView).adapter = filterAdapter

        (findViewCached(ViewIds.fl_main_container) as FrameLayout).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // Any press on the preview hides the filter strip.
                MotionEvent.ACTION_DOWN -> {
                    hideFilterList()
                }
            }
            // Returning false leaves the touch unconsumed, so it still reaches the views that
            // handle it.
            false
        }

        // setupCamera is called only from onGranted, so the preview is built only after both
        // CAMERA and MANAGE_EXTERNAL_STORAGE are granted.
        PermissionHelper.request(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                setupCamera()
            }
        }, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        showBanner(findViewCached(ViewIds.fl_banner) as FrameLayout?,
                findViewById(R.id.bannerView2) as ViewGroup?)

        (findViewCached(ViewIds.ib_take_photo) as QMUIAlphaImageButton).setOnClickListener {
            (findViewCached(ViewIds.ib_take_photo) as ImageButton).isClickable = false
            // For example, with countdownIndex 2 the countdown view is shown and started with 2,
            // and takePicture then runs from onCountdownFinished. With 0 the countdown view is
            // hidden and the picture is taken at once. In both cases the shutter stays unclickable
            // until the photo callback makes it clickable again.
            when (countdownIndex) {
                1 -> {
                    (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                    (findViewCached(ViewIds.tv_countdown) as CountdownView).startCountdownIfNotRecent(1)
                }
                2 -> {
                    (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                    (findViewCached(ViewIds.tv_countdown) as CountdownView).startCountdownIfNotRecent(2)
                }
                3 -> {
                    (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                    (findViewCached(ViewIds.tv_countdown) as CountdownView).startCountdownIfNotRecent(3)
                }
                0 -> {
                    (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.GONE
                    cameraView?.cameraEngine2?.takePicture()
                }
            }
        }
    }

    /**
     * Rebuilds the preview through setupCamera, but only when g.c.a.j_2.d returns true for the
     * camera and storage permissions.
     */
    override fun reload() {
        super.reload()
        if (g.c.a.j_2.d(context, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            setupCamera()
        }
    }

    /**
     * Returns the view for an id, finding it with findViewById the first time and from viewCache
     * afterwards.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        // A lookup that finds nothing stores null, which reads back as missing, so an id with no
        // view is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }

        return view
    }

    /**
     * Passes the banner container to showBanner with no second view group.
     */
    protected fun bindBanner(bannerViewGroup: FrameLayout?) {
        showBanner(bannerViewGroup)
    }

    override fun onClick(v: View) {
        // Each branch compares the tapped view with the cached instance, so a view matches only if
        // it is the one findViewCached returns for that id.
        when (v) {
            findViewCached(ViewIds.ib_back) -> {
                this@CameraActivity.finish()
            }
            findViewCached(ViewIds.ib_album) -> {
                startActivity<WdspActivity>("type" to 2, "title" to "相册")
            }
            // The button's selected state is set from the value setFlashEnabled returns, or false
            // when there is no camera or engine. The icon then follows that state: sgdk when on
            // and sgdg when off.
            findViewCached(ViewIds.ib_flashing) -> {
                hideFilterList()
                (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).isSelected =
                        cameraView?.cameraEngine2?.setFlashEnabled(!(findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).isSelected) ?: false
                if ((findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).isSelected) {
                    (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).setImageResource(R.mipmap.sgdk)
                } else (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).setImageResource(R.mipmap.sgdg)
            }

            findViewCached(ViewIds.ib_switch_camera) -> {
                // If the flash is on, performClick runs the flash branch, which turns the flash
                // off and also hides the filter strip. Otherwise only the strip is hidden. The
                // camera call follows in both cases.
                if ((findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).isSelected) {
                    (findViewCached(ViewIds.ib_flashing) as QMUIAlphaImageButton).performClick()
                } else hideFilterList()

                cameraView?.o()
            }

            findViewCached(ViewIds.ib_ratio) -> {
                showRatioMenu()
            }

            findViewCached(ViewIds.ib_mask) -> {
                // Toggles the mask overlay. An overlay that is INVISIBLE counts as not visible and
                // becomes VISIBLE.
                if ((findViewCached(ViewIds.ivMask) as ImageView).visibility != View.VISIBLE) {
                    (findViewCached(ViewIds.ivMask) as ImageView).visibility = View.VISIBLE
                } else (findViewCached(ViewIds.ivMask) as ImageView).visibility = View.GONE
            }

            findViewCached(ViewIds.ib_filter) -> {
                // Flips the filter strip between VISIBLE and GONE.
                if ((findViewCached(ViewIds.recycler_filter) as RecyclerView).visibility == View.VISIBLE) {
                    (findViewCached(ViewIds.recycler_filter) as RecyclerView).visibility = View.GONE
                } else (findViewCached(ViewIds.recycler_filter) as RecyclerView).visibility = View.VISIBLE
            }

            findViewCached(ViewIds.ib_countdown) -> {
                // The index cycles 0→1→2→3→0, so a tap at 3 turns the countdown off.
                countdownIndex = if (countdownIndex < 3) countdownIndex + 1 else 0

                // This only shows the chosen number of seconds on the countdown view. The
                // countdown itself starts only when the shutter is tapped.
                when (countdownIndex) {
                    1 -> {
                        (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.tv_countdown) as CountdownView).setSecond("1")
                    }
                    2 -> {
                        (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.tv_countdown) as CountdownView).setSecond("2")
                    }
                    3 -> {
                        (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.VISIBLE
                        (findViewCached(ViewIds.tv_countdown) as CountdownView).setSecond("3")
                    }
                    0 -> {
                        (findViewCached(ViewIds.tv_countdown) as TextView).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The camera engine's background thread is stopped before the activity's own teardown
        // runs.
        cameraView?.cameraEngine2?.stopBackgroundThread()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Closing the camera waits 200 ms after stop and then runs on the main thread, posted
        // through the preview view. Nothing happens if no preview was created.
        cameraView?.postDelayed({
            cameraView?.cameraEngine2?.closeCamera()
        }, 200)
    }
}
