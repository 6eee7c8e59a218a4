/*
 * Shows the list from Scmodel.getAll() in a three-column grid and opens a tapped item in
 * PicEditorActivity. A tap first goes through PermissionHelper; once permission is granted, the
 * item's remote URL is mapped to a local file under the app's download path. An existing file
 * opens directly; otherwise downloadAndEdit fetches it behind a loading dialog, then opens the
 * editor on success or shows a failure tip. The path field carries the computed local path from
 * the click handler into the download.
 */
package com.zallera.znine.activty

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zallera.znine.App
import com.zallera.znine.R
import com.zallera.znine.ad.AdBaseActivity
import com.zallera.znine.adapter.SceneAdapter
import com.zallera.znine.decoration.GridSpacingDecoration
import com.zallera.znine.entity.Scmodel
import com.zallera.znine.util.MediaPicker
import com.zallera.znine.util.PermissionHelper
import com.rxjava.rxlife.h_2
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_sc.*
import l.f.i.r
import org.jetbrains.anko.startActivity
import java.io.File

class ScActivity: AdBaseActivity() {

    private var adapter: SceneAdapter? = null

    override fun getLayoutId(): Int =R.layout.activity_sc

    override fun initViews() {
        topBar.setTitle("素材")
        topBar.setBackgroundColor(resources.getColor(R.color.whiteno))
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = SceneAdapter()
        adapter!!.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                ImageDetailsActivity.Companion.start(activity, position, 3)
            }
        })
        list.layoutManager = GridLayoutManager(activity, 3)
        // The span count here must match the GridLayoutManager's 3, and both 12dp gaps are
        // converted to pixels for this screen.
        list.addItemDecoration(GridSpacingDecoration(3, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 12), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 12)))
        list.adapter=adapter
        adapter!!.setList(Scmodel.getAll())

        // Replaces the click listener set above
        adapter!!.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                PermissionHelper.request(this@ScActivity,object :PermissionHelper.PermissionCallback{
                    override fun onGranted() {
                        // position indexes Scmodel.getAll() again, so this relies on that call
                        // returning the same order as the list set on the adapter.
                        val remoteUrl = Scmodel.getAll()[position].img
                        // The local name keeps the URL from its first slash onward: img "a/b.png"
                        // with download path "/d" gives "/d/b.png".
                        path = App.getContext().downloadPath +
                                remoteUrl.substring(remoteUrl.indexOf("/"))
                        if (File(path).exists()) {
                            startActivity<PicEditorActivity>("PATH" to  path)

                        }else{
                            downloadAndEdit(remoteUrl,path)
                        }
                    }
                },"android.permission.MANAGE_EXTERNAL_STORAGE")
            }
        })

        showBanner(adContainer,findViewById<ViewGroup>(R.id.bannerView2))

    }

    private var path:String = ""
    /**
     * On success this dismisses the dialog, opens the editor with filePath and passes the same
     * path to MediaPicker.scanFile. On failure it dismisses the dialog, prints the stack trace and
     * shows a fail tip on the top bar.
     */
    private fun downloadAndEdit(url:String,filePath:String){
        showLoading("正在下载...")
        r.m(url)
            .c(filePath).g(h_2.c(this))
            .a(
                {
                    dismissDialog()
                    startActivity<PicEditorActivity>("PATH" to filePath)
                    MediaPicker.scanFile(activity,filePath)
                },
                {
                    dismissDialog()
                    it.printStackTrace()
                    showFailTip(topBar, "下载失败！")
                }
            )
    }

}
