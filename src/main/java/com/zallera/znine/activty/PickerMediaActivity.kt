/*
 * Lets the user pick pictures, videos or audio from device storage in a four-column grid and
 * returns the selection to the caller. initViews reads the PickerMediaParameter and any
 * preselected MediaModel list from the intent, and derives the media name used in every title and
 * tip. It then builds the adapter and runs a permission check whose result either starts loading
 * or shows the denial view. Each loader fills the adapter and calls updateEmptyView.
 * submitSelection checks the count against min and finishes with the selected items under the
 * PickerMediaOptions key.
 */
package com.zallera.znine.activty

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zallera.znine.R
import com.zallera.znine.ad.AdBaseActivity
import com.zallera.znine.adapter.MediaPickerAdapter
import com.zallera.znine.entity.MediaModel
import com.zallera.znine.entity.PickerMediaParameter
import com.zallera.znine.util.MediaPicker
import g.c.a.d_2
import g.c.a.j_2
import kotlinx.android.synthetic.main.activity_picker_media.*

class PickerMediaActivity : AdBaseActivity() {

    // These lateinit fields are set in initViews before any loader, tip or listener can read them.
    private lateinit var mediaName:String
    private lateinit var pickerMediaParameter:PickerMediaParameter
    private lateinit var adapter: MediaPickerAdapter


    // This must run after adapter.setList so that itemCount reflects the newly loaded list.
    private fun updateEmptyView(){
        if(adapter.itemCount>0){
            mQmuiEmptyView.hide()
            recycler_picker_media.visibility = View.VISIBLE
        }else{
            // The recycler view is made visible only in the non-empty branch; with no items the
            // empty view shows "暂无" plus the media name.
            mQmuiEmptyView.show(false,"暂无$mediaName",null,null,null)
        }
    }

    //加载音频
    private fun loadAudio() {

        MediaPicker.queryAudios(this,object :MediaPicker.OnMediaLoadedListener{
            override fun onLoaded(data: ArrayList<MediaModel>) {
                adapter.setList(data)
                updateEmptyView()
            }
        })
    }


    // Any type other than picture or video, including an unknown value, falls through to audio.
    private fun loadByType(){
        when(pickerMediaParameter.type){
            PickerMediaParameter.TYPE_PICTURE->{ loadImages() }
            PickerMediaParameter.TYPE_VIDEO->{ loadVideos() }
            else->{ loadAudio() }
        }
    }

    private fun loadImages(){
        MediaPicker.queryImages(this,object :MediaPicker.OnMediaLoadedListener{
            override fun onLoaded(data: ArrayList<MediaModel>) {
                adapter.setList(data)
                updateEmptyView()
            }
        })
    }

    private fun loadVideos(){
        MediaPicker.queryVideos(this,object :MediaPicker.OnMediaLoadedListener{
            override fun onLoaded(data: ArrayList<MediaModel>) {
                adapter.setList(data)
                updateEmptyView()
            }
        })
    }

    private fun submitSelection(){
        // An empty selection is rejected here even when min is 0, and it gets the "select" tip
        // rather than the minimum-count tip.
        if (adapter.selectedItems.isEmpty()){
            showInfoTip(mTopBar,"请选择$mediaName" )
            return
        }
        // For example, with min 3 and two pictures selected, the tip reads 最少3张图片 and the screen
        // stays open.
        if(adapter.selectedItems.size<pickerMediaParameter.min){
            val measureWord = if(pickerMediaParameter.type==PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showInfoTip(mTopBar,"最少${pickerMediaParameter.min}$measureWord$mediaName" )
            return
        }
        val resultIntent = Intent()
        // The result uses the same key, PickerMediaOptions, that carried the parameter in, while
        // preselected items arrive under PickerMedia.
        resultIntent.putExtra(PickerMediaOptions, adapter.selectedItems)
        setResult(PickerMediaParameter.RESULT_OK, resultIntent)
        finish()
    }

    private fun showPermissionDenied(){
        mQmuiEmptyView.show(false,"未授予访问存储权限，无法访问本地$mediaName！",
            "","去授权",object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The retry button passes the same permission string that initViews checks.
                    j_2.l(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            })
    }

    override fun getLayoutId() = R.layout.activity_picker_media
    override fun initViews() {
        mTopBar.addLeftBackImageButton().setOnClickListener { finish() }
        mTopBar.addRightTextButton("确定",R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            submitSelection()
        }
        showBanner(adContainer)

        // A missing extra falls back to a default PickerMediaParameter; it must be set before
        // mediaName and the adapter, which both read it.
        pickerMediaParameter = intent.getParcelableExtra<PickerMediaParameter>(PickerMediaOptions)?: PickerMediaParameter()
        mediaName = when(pickerMediaParameter.type){
            PickerMediaParameter.TYPE_PICTURE->{"图片"}
            PickerMediaParameter.TYPE_VIDEO->{"视频"}
            else->{"音频"}
        }
        mTopBar.setTitle("选择$mediaName")

        val selectedMedias = intent.getParcelableArrayListExtra<MediaModel>(PickerMedia)
        // A null or empty preselected list uses the constructor without it; max is passed in both
        // cases and is what triggers onMaxSelected.
        adapter = if(selectedMedias==null||selectedMedias.isEmpty()){
            MediaPickerAdapter(ArrayList(),pickerMediaParameter.max)
        }else{
            MediaPickerAdapter(ArrayList(),pickerMediaParameter.max,selectedMedias)
        }
        adapter.setMaxSelectedListener(object :MediaPickerAdapter.OnMaxSelectedListener{
            override fun onMaxSelected() {
                // This uses the same measure-word rule as submitSelection: 张 for pictures and 个
                // for everything else.
                val measureWord = if(pickerMediaParameter.type==PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showInfoTip(mTopBar,"最多${pickerMediaParameter.max}$measureWord$mediaName")
            }
        })
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val permissions = j_2.o(this)
        permissions.g("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissions.h(object : d_2 {
            override fun a(permissions: List<String>, allAuthorized:Boolean) {
                // Loading starts only when callback a reports allAuthorized; a partial grant and
                // callback b both lead to the denial view.
                if (allAuthorized){
                    loadByType()
                }else{
                    showPermissionDenied()
                }
            }
            override fun b(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                showPermissionDenied()
            }
        })
    }

    // After returning from the system screen, the permission is checked again. If it is held, a
    // loading state replaces the denial view until the loader's updateEmptyView hides it or shows
    // the empty message. If it is not held, the denial view stays.
    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        if (j_2.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            mQmuiEmptyView.show(true,"正在加载...",null,null,null)
            loadByType()
        }
    }
}

/**
 * These are intent extra keys shared with callers: PickerMedia carries preselected items in, and
 * PickerMediaOptions carries the parameter in and the result out.
 */
const val PickerMedia = "PickerMedia"
const val PickerMediaOptions = "PickerMediaOptions"
