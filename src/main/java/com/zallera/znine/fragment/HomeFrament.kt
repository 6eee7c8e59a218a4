/*
 * Shows a horizontal list of image entries from Scmodel, lets the user switch between category and
 * filter lists, and turns every click into a numbered pending action. Each click stores a code in
 * pendingAction (plus the adapter index in selectedPosition for item taps) and calls
 * runPendingAction. handlePendingAction later reads both fields on the list view's message queue,
 * opens the matching screen and clears them. A tapped item first asks for storage permission, then
 * opens PicEditorActivity on a local copy under App's downloadPath, going through downloadAndEdit
 * when that file is not there yet.
 */
package com.zallera.znine.fragment

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallera.znine.App
import com.zallera.znine.R
import com.zallera.znine.ViewIds
import com.zallera.znine.activty.PicEditorActivity
import com.zallera.znine.activty.ScActivity
import com.zallera.znine.activty.WdspActivity
import com.zallera.znine.ad.AdFragment
import com.zallera.znine.adapter.HomeAdapter
import com.zallera.znine.util.MediaPicker
import com.zallera.znine.util.PermissionHelper
import com.zallera.znine.entity.PickerMediaParameter
import com.zallera.znine.entity.Scmodel
import com.zallera.znine.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.rxjava.rxlife.h_2
import java.io.File
import java.util.ArrayList
import org.jetbrains.anko.support.v4.startActivity
import l.f.i.r

class HomeFrament : AdFragment() {

    private lateinit var adapter: HomeAdapter
    /**
     * The list currently shown; adapter positions index into it, so every tab handler replaces
     * this field and the adapter's list together.
     */
    private var listData: List<Scmodel> = ArrayList()
    /**
     * Index of the tapped item, or -1 when none; only the item click listener sets it.
     */
    private var selectedPosition = -1
    /**
     * Action code read by handlePendingAction: 1 opens the tapped item, 2 the works screen, 3
     * ScActivity, 4 the image picker; -1 means nothing is pending.
     */
    private var pendingAction = -1

    /**
     * Filled in the permission callback: the tapped item's img path and the local file it maps to.
     */
    private var sourcePath: String = ""
    private var destPath: String = ""

    /**
     * Stays null until initView registers the contract, and code 4 does nothing while it is null.
     */
    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_ui

    override fun initView() {
        adapter = HomeAdapter()
        // Horizontal and not reversed, so the first entry of listData sits at the start edge.
        requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter

        listData = Scmodel.getScenery()
        adapter.setList(listData)

        // Only item taps set a position; the buttons below leave it at -1.
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            pendingAction = 1 // 标记执行下载+编辑
            runPendingAction()
        }
        //导航
        requireView().findViewById<TextView>(ViewIds.tv1).apply {
            // Each category tab recolors all three of tv1 to tv3 so only the tapped one has the
            // accent, then swaps the list; the filter tabs tv4 and tv5 keep their colors.
            setOnClickListener {
                requireView().findViewById<TextView>(ViewIds.tv1).setTextColor(Color.parseColor("#5AE5CA"))
                requireView().findViewById<TextView>(ViewIds.tv2).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(ViewIds.tv3).setTextColor(Color.parseColor("#FFFFFF"))
                listData = Scmodel.getScenery()
                adapter.setList(listData)
            }
        }

        requireView().findViewById<TextView>(ViewIds.tv2).apply {
            setOnClickListener {
                requireView().findViewById<TextView>(ViewIds.tv2).setTextColor(Color.parseColor("#5AE5CA"))
                requireView().findViewById<TextView>(ViewIds.tv1).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(ViewIds.tv3).setTextColor(Color.parseColor("#FFFFFF"))
                listData = Scmodel.getStars()
                adapter.setList(listData)
            }
        }

        requireView().findViewById<TextView>(ViewIds.tv3).apply {
            setOnClickListener {
                requireView().findViewById<TextView>(ViewIds.tv3).setTextColor(Color.parseColor("#5AE5CA"))
                requireView().findViewById<TextView>(ViewIds.tv2).setTextColor(Color.parseColor("#FFFFFF"))
                requireView().findViewById<TextView>(ViewIds.tv1).setTextColor(Color.parseColor("#FFFFFF"))
                listData = Scmodel.getCartoons()
                adapter.setList(listData)
            }
        }
        //筛选
        requireView().findViewById<TextView>(ViewIds.tv4).apply {
            setOnClickListener {
                // Inside apply, this is the tapped TextView, which highlightTab receives as the
                // tab to mark.
                listData = Scmodel.getLatest()
                adapter.setList(listData)
                highlightTab(this)
            }
        }

        requireView().findViewById<TextView>(ViewIds.tv5).apply {

            setOnClickListener {
                listData = Scmodel.getPopular()
                adapter.setList(listData)
                highlightTab(this)
            }
        }


        // Each bottom button only sets a code and hands it to runPendingAction; the screen is
        // opened in handlePendingAction.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.scButton).setOnClickListener {
            pendingAction = 3
            runPendingAction()
        }
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.pickButton).setOnClickListener {
            pendingAction = 4
            runPendingAction()
        }
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.worksButton).setOnClickListener {
            pendingAction = 2
            runPendingAction()
        }

        // Only a result with isPicker set opens the editor, and only the first picked entry's path
        // is passed on.
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                startActivity<PicEditorActivity>("PATH" to result.resultData[0].path)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 执行待处理的操作
     */
    override fun handlePendingAction() {
        // Posted to the list view so the action runs after any pending layout pass. Both fields
        // are reset at the end of the posted block whatever the branch, so each pendingAction code
        // fires at most once per request; the tapped position is kept for the permission answer.
        requireView().findViewById<RecyclerView>(ViewIds.recycler).post {
            // Any code outside 1 to 4, including -1, matches no branch, and the fields are still
            // reset below.
            when (pendingAction) {
                1 ->{
                    val position = selectedPosition
                    PermissionHelper.request(
                        this@HomeFrament,
                        object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                // The position taken when the block ran, so an answer that arrives
                                // after the reset below still opens the tapped item.
                                if (position == -1) return
                                sourcePath = listData[position].img
                                // The part of the item path from its first slash on is appended to
                                // the download folder; for img "pics/sea/1.jpg" that is
                                // "/sea/1.jpg".
                                destPath =
                                    App.getContext().downloadPath + sourcePath.substring(sourcePath.indexOf("/"))
                                // 如果已下载文件存在，直接打开编辑器
                                if (File(destPath).exists()) {
                                    startActivity<PicEditorActivity>("PATH" to destPath)
                                } else {
                                    // 否则下载后再打开
                                    downloadAndEdit(sourcePath, destPath)
                                }
                            }

                        },
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    )
                }
                2 -> startActivity<WdspActivity>("title" to "我的作品", "type" to 1)
                3 -> startActivity<ScActivity>()
                // Opens the picker in picture mode with request code 1; the editor is reached only
                // through the result callback above.
                4 -> pickerLauncher?.launch(PickerMediaParameter().picture().requestCode(1))
            }
            // 重置 pending 状态
            selectedPosition = -1
            pendingAction = -1
        }
    }

    /**
     * Opens the editor on dest only after the chain reports success, so the editor never gets a
     * path before the chain's success callback runs.
     */
    private fun downloadAndEdit(src: String, dest: String) {
        // Both callbacks below dismiss this loading, so it closes whether the chain ends in
        // success or failure.
        showLoading("正在下载...")
        r.m(src).c(dest)
            .g(h_2.c(this))
            .a({
                dismissLoading()
                startActivity<PicEditorActivity>("PATH" to dest)
                // MediaPicker.scanFile gets the new file right after the editor is started.
                MediaPicker.scanFile(activity,dest)

            }, {

                // On failure no editor opens; the error is printed and a tip shown on tipImage,
                // and sourcePath and destPath keep their values.
                dismissLoading()
                it.printStackTrace()
                showTipOn(
                    this@HomeFrament.requireView().findViewById<ImageView>(ViewIds.tipImage),
                    "下载失败！"
                )
            })
    }

    /**
     * The tapped one of the two filter tabs (tv4, tv5) is highlighted, the other one greyed.
     */
    private fun highlightTab(selectedTab: View) {
        // Both filter tabs are greyed first so that the accent set last on the selected one is the
        // color that stays.
        requireView().findViewById<TextView>(ViewIds.tv4).setTextColor(resources.getColor(R.color.textGrey))
        requireView().findViewById<TextView>(ViewIds.tv5).setTextColor(resources.getColor(R.color.textGrey))
        (selectedTab as TextView).setTextColor(Color.parseColor("#5AE5CA"))

    }

}
