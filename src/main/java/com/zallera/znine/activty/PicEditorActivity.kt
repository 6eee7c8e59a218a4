/*
 * Android screen that edits one picture, named by the PATH extra: it decodes the file into a
 * MagicImageView, lets the user apply a filter, crop, add stickers and text or swap in another
 * picture, and writes the result to the gallery. The MagicImageView bitmap is the working image
 * that crop, sticker merge and picture swap replace, and the CropImageView is reloaded from it
 * after each change. Each tool's toggle button uses its selected flag to mark its panel as open,
 * and handleBack and savePicture read these flags to close or commit open panels first. The
 * preview frame is resized to the image's aspect ratio whenever the image changes.
 */
package com.zallera.znine.activty

import android.Manifest
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zallera.znine.R
import com.zallera.znine.ViewIds
import com.zallera.znine.ad.AdBaseActivity
import com.zallera.znine.adapter.FilterAdapter
import com.zallera.znine.adapter.GraffitiColorAdapter
import com.zallera.znine.entity.PickerMediaParameter
import com.zallera.znine.util.ImageUtils
import com.zallera.znine.util.PermissionHelper
import com.zallera.znine.view.ConfirmDialog
import com.zallera.znine.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.crop.CropImageView
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.TextSticker
import g.e.a.g.b.a.a
import g.e.a.h.b.c.b
import java.io.File

class PicEditorActivity : AdBaseActivity() {
    /**
     * Path of the picture being edited; set from the PATH extra before initImage reads it, and
     * replaced when another picture is picked.
     */
    private lateinit var picPath: String

    /**
     * Last filter tapped in the filter list; b.NONE until a filter is chosen.
     */
    private var currentFilter: b = b.NONE
    /**
     * Tells initData what to replay: 2 (set by a filter tap) reapplies currentFilter, 1 repeats
     * the save permission request, and -1 does nothing.
     */
    private var pendingAction = -1

    /**
     * Stays null when the PATH extra is rejected, so the pick button's ?. call then launches
     * nothing.
     */
    private var pickLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_editor
    }

    override fun initViews() {
        // The back button goes through handleBack so that open panels are closed first; the save
        // button asks for both storage permissions and calls savePicture only once they are
        // granted.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).let {
            it.setTitle("图片编辑")
            it.setBackgroundColor(resources.getColor(R.color.whiteno))
            it.addLeftBackImageButton().setOnClickListener {
                handleBack()
            }
            it.addRightImageButton(R.mipmap.ic_pic_save, R.id.topbar_right_btn).setOnClickListener {
                PermissionHelper.request(
                    this,
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            savePicture()
                        }
                    },
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        // The path must be non-null, non-empty and name an existing file; otherwise the screen
        // shows a toast and finishes without loading any image.
        intent.getStringExtra("PATH").let { path ->
            if (path!=null && path.isNotEmpty() && File(path).exists()) {
                picPath = path
                initImage()
                showBanner(findViewById(ViewIds.fl_banner),findViewById<ViewGroup>(R.id.bannerView2))
                // Registered only for a valid path; the handler repeats the loading steps of
                // initImage for the chosen picture, but sizes the preview immediately rather than
                // in a posted task.
                pickLauncher = registerForActivityResult(PickerMediaContract()) { result ->
                    if (result.isPicker && result.requestCode == 1) {
                        // Handled only when the result comes from the picker with request code 1,
                        // the code setupPicker sends; only the first returned item is used.
                        picPath = result.resultData[0].path
                        findViewById<MagicImageView>(ViewIds.magic_image_view).setGLScaleType(MagicBaseView.d_2.FIT_XY)
                        // Both decoding bounds are 640 dp converted to pixels, e.g. 1920 on a
                        // screen with density 3.
                        val bitmap = ImageUtils.decodeSampledBitmap(picPath, QMUIDisplayHelper.dp2px(this, 640), QMUIDisplayHelper.dp2px(this, 640))
                        findViewById<MagicImageView>(ViewIds.magic_image_view).setImageBitmap(bitmap)
                        findViewById<MagicImageView>(ViewIds.magic_image_view).setZOrderOnTop(false)
                        findViewById<MagicImageView>(ViewIds.magic_image_view).g()
                        // The crop view is reseeded from the image view's bitmap so the next crop
                        // starts from the new picture.
                        findViewById<CropImageView>(ViewIds.crop_image_view).setImageBitmap(findViewById<MagicImageView>(ViewIds.magic_image_view).bitmap)
                        // The preview is fitted to the new picture as applyCrop does, against fl_image.
                        val layoutParams = findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams
                        // Example: a 1200x800 picture gives rate 1.5; against a 1080x1440 fl_image
                        // (ratio 0.75) it is wider, so the frame becomes 1080 wide and 1080 / 1.5
                        // = 720 high.
                        val rate = bitmap.width.toFloat() / bitmap.height
                        val box = findViewById<FrameLayout>(ViewIds.fl_image)
                        if (rate > box.width.toFloat() / box.height) {
                            layoutParams.width = box.width
                            layoutParams.height = (box.width / rate).toInt()
                        } else {
                            layoutParams.width = (box.height * rate).toInt()
                            layoutParams.height = box.height
                        }
                        findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams = layoutParams
                        findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams.width = layoutParams.width
                        findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams.height = layoutParams.height
                        findViewById<MagicImageView>(ViewIds.magic_image_view).requestLayout()
                    }
                }
                showBanner(findViewById(ViewIds.fl_banner))
            } else {
                Toast.makeText(this, "图片有误！", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Replays pendingAction: 1 posts the same permission request as the save button to the top
        // bar's queue, 2 puts currentFilter back on the image view, and any other value does
        // nothing.
        when (pendingAction) {
            1 -> findViewById<QMUITopBarLayout>(ViewIds.topbar).post {
                PermissionHelper.request(
                    this,
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            savePicture()
                        }
                    },
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            2 -> findViewById<MagicImageView>(ViewIds.magic_image_view).setFilter(currentFilter)
        }
    }

    /**
     * Loads picPath into the preview and crop views, sizes the preview frame, wires every tool
     * panel, then opens the panel asked for by the TYPE extra.
     */
    private fun initImage() {
        findViewById<MagicImageView>(ViewIds.magic_image_view).setGLScaleType(MagicBaseView.d_2.FIT_XY)
        // Same bounds as the picker path: 640 dp in pixels for both width and height.
        val bitmap = ImageUtils.decodeSampledBitmap(picPath, QMUIDisplayHelper.dp2px(this, 640), QMUIDisplayHelper.dp2px(this, 640))
        findViewById<MagicImageView>(ViewIds.magic_image_view).setImageBitmap(bitmap)
        findViewById<MagicImageView>(ViewIds.magic_image_view).setZOrderOnTop(false)
        findViewById<CropImageView>(ViewIds.crop_image_view).setImageBitmap(findViewById<MagicImageView>(ViewIds.magic_image_view).bitmap)

        // Fit the preview area to the bitmap's aspect ratio once it is laid out
        findViewById<FrameLayout>(ViewIds.ll_image_doing).post {
            // The frame is fitted inside its own laid-out size; e.g. a 600x1200 picture (rate 0.5)
            // in a 1080x1440 frame (ratio 0.75) is taller, so the frame becomes 1440 * 0.5 = 720
            // wide and 1440 high.
            val layoutParams = findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams
            val rate = bitmap.width.toFloat() / bitmap.height
            if (rate > findViewById<FrameLayout>(ViewIds.ll_image_doing).width.toFloat() / findViewById<FrameLayout>(ViewIds.ll_image_doing).height) {
                layoutParams.width =
                    findViewById<FrameLayout>(ViewIds.ll_image_doing).width
                layoutParams.height =
                    (findViewById<FrameLayout>(ViewIds.ll_image_doing).width / rate).toInt()
            } else {
                layoutParams.width = (findViewById<FrameLayout>(ViewIds.ll_image_doing).height * rate).toInt()
                layoutParams.height = findViewById<FrameLayout>(ViewIds.ll_image_doing).height
            }
            findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams = layoutParams
            // The image view is given the same size so it fills the resized frame exactly.
            val magicLayoutParams = findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams
            magicLayoutParams.width = layoutParams.width
            magicLayoutParams.height = layoutParams.height
            findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams = magicLayoutParams
        }

        // Listeners are wired here, after initViews has accepted the path, so they are set only
        // when a valid picture has been loaded.
        setupFilterAndStickers()
        setupCropControls()
        setupTextPanel()
        setupPicker()

        // Open the panel requested by the caller
        findViewById<MagicImageView>(ViewIds.magic_image_view).postDelayed({
            // TYPE 3 opens the filter panel, 2 the sticker panel and 5 the crop panel by clicking
            // their toggle buttons; a missing extra reads as 0 and opens nothing.
            when (intent.getIntExtra("TYPE", 0)) {
                3 -> findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).performClick()
                2 -> findViewById<QMUIAlphaTextView>(ViewIds.atv_stickers).performClick()
                5 -> findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).performClick()
            }
        }, 500)
    }

    private fun setupFilterAndStickers() {
        // Each tap stores the filter in currentFilter, marks pendingAction as 2 and shows the
        // filter on the image at once.
        val filterAdapter = FilterAdapter(a.a.asList().toList())
        filterAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                pendingAction = 2
                currentFilter = filterAdapter.getItem(position)
                findViewById<MagicImageView>(ViewIds.magic_image_view).setFilter(currentFilter)
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_filter).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The next statement turns off change animations so rows do not flash when a single item
        // is refreshed.
        findViewById<RecyclerView>(ViewIds.recycler_filter).adapter = filterAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Cancel and confirm share the closing steps (deselect the toggle, show the main tool bar,
        // slide the panel down over 200 ms) and differ only in the final call on the image view,
        // j() for cancel and h() for confirm.
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_cancel).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).isSelected = false
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_filter), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<MagicImageView>(ViewIds.magic_image_view).j()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_confirm).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).isSelected = false
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_filter), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<MagicImageView>(ViewIds.magic_image_view).h()
        }
        // Opening marks the toggle selected, hides the main tool bar with INVISIBLE so its space
        // is kept, and scrolls the filter list back to the first item.
        findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).isSelected = true
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.INVISIBLE
            findViewById<RecyclerView>(ViewIds.recycler_filter).scrollToPosition(0)
            QMUIViewHelper.slideIn(findViewById<LinearLayout>(ViewIds.ll_filter), 200,null, true, QMUIDirection.BOTTOM_TO_TOP)
        }

        // Cancel only locks the sticker view; confirm also merges the stickers into the working
        // image through mergeSticker.
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_sticker_cancel).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_stickers).isSelected = false
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_sticker), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<StickerView>(ViewIds.sticker_view).setLocked(true)
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_sticker_confirm).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_stickers).isSelected = false
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_sticker), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<StickerView>(ViewIds.sticker_view).setLocked(true)
            mergeSticker()
        }
        // Opening unlocks the sticker view so stickers can be edited, and scrolls the text colour
        // list back to its start.
        findViewById<QMUIAlphaTextView>(ViewIds.atv_stickers).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_stickers).isSelected = true
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.INVISIBLE
            findViewById<RecyclerView>(ViewIds.recycler_text).scrollToPosition(0)
            QMUIViewHelper.slideIn(findViewById<LinearLayout>(ViewIds.ll_sticker), 200,null, true, QMUIDirection.BOTTOM_TO_TOP)
            findViewById<StickerView>(ViewIds.sticker_view).setLocked(false)
        }
    }

    private fun setupPicker() {
        findViewById<QMUIAlphaTextView>(ViewIds.atv_pick_picture).setOnClickListener {
            // pickLauncher is read at tap time, so it being registered after this listener is set
            // still reaches the launcher; request code 1 is what the result handler checks.
            pickLauncher?.launch(
                PickerMediaParameter().picture().requestCode(1)
            )
        }

    }

    private fun setupCropControls() {
        // rb_crop1 frees the crop frame's aspect ratio; the other buttons fix it and pass the
        // pairs 10:10, 16:9 and 9:16 to u.
        findViewById<RadioGroup>(ViewIds.rg_crop).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_crop1 -> findViewById<CropImageView>(ViewIds.crop_image_view).setFixedAspectRatio(false)
                R.id.rb_crop2 -> {
                    findViewById<CropImageView>(ViewIds.crop_image_view).setFixedAspectRatio(true)
                    findViewById<CropImageView>(ViewIds.crop_image_view).u(10, 10)
                }
                R.id.rb_crop3 -> {
                    findViewById<CropImageView>(ViewIds.crop_image_view).setFixedAspectRatio(true)
                    findViewById<CropImageView>(ViewIds.crop_image_view).u(16, 9)
                }
                R.id.rb_crop4 -> {
                    findViewById<CropImageView>(ViewIds.crop_image_view).setFixedAspectRatio(true)
                    findViewById<CropImageView>(ViewIds.crop_image_view).u(9, 16)
                }
            }
        }

        // Cancel and confirm both hide the crop view, show the main tool bar again and reset the
        // radio group to rb_crop1, so the next crop starts with a free ratio.
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_crop_cancel).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).isSelected = false
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_crop), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<CropImageView>(ViewIds.crop_image_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            findViewById<RadioGroup>(ViewIds.rg_crop).check(R.id.rb_crop1)
        }
        // applyCrop reads the selection while the chosen ratio setting is still in place; the
        // reset to rb_crop1 comes after it.
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_crop_confirm).setOnClickListener {
            findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).isSelected = false
            QMUIViewHelper.slideOut(findViewById<LinearLayout>(ViewIds.ll_crop), 200,null, true, QMUIDirection.TOP_TO_BOTTOM)
            findViewById<CropImageView>(ViewIds.crop_image_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.VISIBLE
            applyCrop()
            findViewById<RadioGroup>(ViewIds.rg_crop).check(R.id.rb_crop1)
        }
        findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).setOnClickListener {
            // Reloads the crop view from the image view's current bitmap, so earlier crops or
            // merged stickers are part of what gets cropped.
            findViewById<CropImageView>(ViewIds.crop_image_view).setImageBitmap(
                findViewById<MagicImageView>(
                    ViewIds.magic_image_view
                ).bitmap
            )
            findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).isSelected = true
            QMUIViewHelper.slideIn(findViewById<LinearLayout>(ViewIds.ll_crop), 200,null, true, QMUIDirection.BOTTOM_TO_TOP)
            findViewById<CropImageView>(ViewIds.crop_image_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_pic_editor).visibility = View.INVISIBLE
        }
    }

    /**
     * Sets up the text colour list and the add-text dialog; both listeners share the local
     * textColor, so a colour tap also sets the colour for text added later.
     */
    fun setupTextPanel() {
        // White is also the first entry of createColorList, so the starting value matches the
        // list.
        var textColor = Color.WHITE
        val textColorAdapter = GraffitiColorAdapter(createColorList())
        textColorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The colour is applied only when setSelectedPosition returns true for this tap.
                if (textColorAdapter.setSelectedPosition(position)) {
                    textColor = textColorAdapter.getItem(position)
                    // The sticker view's current sticker is recoloured only when it is a
                    // TextSticker; otherwise only textColor changes.
                    val sticker = findViewById<StickerView>(ViewIds.sticker_view).currentSticker
                    if (sticker is TextSticker) {

                        sticker.C(
                            textColor
                        )
                        findViewById<StickerView>(ViewIds.sticker_view).w(
                            sticker
                        )
                    }
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_text).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (findViewById<RecyclerView>(ViewIds.recycler_text).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.recycler_text).adapter = textColorAdapter
        // Empty input keeps the dialog open with a toast; otherwise the dialog closes and the
        // sticker view, the text and the current textColor are passed to d_2.a.
        findViewById<QMUIAlphaTextView>(ViewIds.atv_add_text).setOnClickListener {
            val builder = QMUIDialog.EditTextDialogBuilder(this)
            builder.addAction("取消", CancelClickListener)

            builder.addAction("确定", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    val text =
                        builder.editText.text.toString()
                    if (text.isEmpty()) {
                        Toast.makeText(
                            this@PicEditorActivity,
                            "请输入文字",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        dialog.dismiss()
                       com.zero.magicshow.stickers.d_2.a(
                           findViewById<StickerView>(ViewIds.sticker_view),
                           text, textColor
                       )
                    }
                }
            })
            builder.show()
        }
    }

    /**
     * Builds the 21 text colours: white and black, then the 19 hex strings in order.
     */
    private fun createColorList(): ArrayList<Int> {
        val colorList = ArrayList<Int>()
        colorList.add(Color.WHITE)
        colorList.add(Color.BLACK)
        val colors = arrayOf(
            "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4",
            "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107",
            "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b"
        )
        // 0..18 is inclusive, so all 19 entries of colors are parsed.
        for (i in 0..18) {
            colorList.add(Color.parseColor(colors[i]))
        }
        return colorList
    }

    /**
     * Back closes an open filter panel first, then an open crop panel, and reaches the base class
     * only when neither is open; short-circuiting means at most one panel closes per press.
     */
    override fun handleBack() {
        if (!handleFilterBack(true)
            && !closeCropIfSelected()
        ) {
            super.handleBack()
        }
    }

    /**
     * Closes the crop panel through its cancel button, discarding the selection, and reports
     * whether the panel was open.
     */
    private fun closeCropIfSelected(): Boolean {
        if (!findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).isSelected) {
            return false
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_crop_cancel).performClick()
        return true
    }

    /**
     * Returns true whenever the filter panel is open, and closes it: with no filter in use it
     * cancels; with a filter and confirm true it asks in a dialog; with confirm false it applies
     * the filter without asking.
     */
    private fun handleFilterBack(confirm: Boolean): Boolean {
        if (findViewById<QMUIAlphaTextView>(ViewIds.atv_filter).isSelected) {
            // The decision uses the image view's own filter type, not currentFilter.
            if (findViewById<MagicImageView>(ViewIds.magic_image_view).getFilterType() != b.NONE) {
                if (confirm) {
                    val dialog = ConfirmDialog(this)
                    dialog.setTitle("是否应用滤镜?")
                    dialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_cancel).performClick()
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_confirm).performClick()
                        }
                    })
                    dialog.show()
                } else {
                    findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_confirm).performClick()
                }
            } else {
                findViewById<QMUIAlphaImageButton>(ViewIds.ib_filter_cancel).performClick()
            }
            return true
        }
        return false
    }

    /**
     * Commits open work before saving: the filter panel is closed with its filter applied, an open
     * crop is confirmed, and stickers are merged when s() returns false.
     */
    private fun savePicture() {
        handleFilterBack(false)
        if (findViewById<QMUIAlphaTextView>(ViewIds.atv_crop).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.ib_crop_confirm).performClick()
        }

        if (!findViewById<StickerView>(ViewIds.sticker_view).s()) {
            mergeSticker()
        }
        // The gallery write runs on a new thread behind a loading indicator; back on the UI thread
        // the screen calls showAd, shows a toast and finishes.
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                ImageUtils.saveToGallery(
                    this@PicEditorActivity,
                    findViewById<MagicImageView>(ViewIds.magic_image_view).bitmap
                )
                runOnUiThread {
                    showAd()
                    Toast.makeText(this@PicEditorActivity, "图片已保存！", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }).start()
    }

    /**
     * Replaces the working image with the crop view's selection, reseeds the crop view from it,
     * and resizes the preview frame to the new aspect ratio, measured against fl_image.
     */
    private fun applyCrop() {
        val croppedImage = findViewById<CropImageView>(ViewIds.crop_image_view).croppedImage
        findViewById<MagicImageView>(ViewIds.magic_image_view).setImageBitmap(croppedImage)

        findViewById<MagicImageView>(ViewIds.magic_image_view).g()
        findViewById<CropImageView>(ViewIds.crop_image_view).setImageBitmap(findViewById<MagicImageView>(ViewIds.magic_image_view).bitmap)

        val layoutParams = findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams
        // Example: a 1000x1000 crop has rate 1.0; in a 1080x1440 fl_image (ratio 0.75) it is
        // wider, so the frame becomes 1080 by 1080.
        val rate = croppedImage.width.toFloat() / croppedImage.height

        if (rate > findViewById<FrameLayout>(ViewIds.fl_image).width.toFloat() / findViewById<FrameLayout>(
                ViewIds.fl_image
            ).height
        ) {
            layoutParams.width = findViewById<FrameLayout>(ViewIds.fl_image).width
            layoutParams.height =
                (findViewById<FrameLayout>(ViewIds.fl_image).width / rate).toInt()
        } else {
            layoutParams.width = (findViewById<FrameLayout>(ViewIds.fl_image).height * rate).toInt()
            layoutParams.height = findViewById<FrameLayout>(ViewIds.fl_image).height
        }
        findViewById<FrameLayout>(ViewIds.ll_image_doing).layoutParams = layoutParams
        val magicLayoutParams = findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams
        magicLayoutParams.width = layoutParams.width
        magicLayoutParams.height = layoutParams.height
        findViewById<MagicImageView>(ViewIds.magic_image_view).layoutParams = magicLayoutParams
    }

    /**
     * Flattens the sticker overlay into the working image: the bitmap from k() is combined with
     * the image view's bitmap by ImageUtils.mergeBitmaps, and the result becomes the new image.
     */
    private fun mergeSticker() {
        // The sticker view stays locked while its bitmap is taken and the image is replaced, and
        // is unlocked only before u() runs.
        findViewById<StickerView>(ViewIds.sticker_view).setLocked(true)
        val stickerBitmap =
            findViewById<StickerView>(ViewIds.sticker_view).k()
        findViewById<MagicImageView>(ViewIds.magic_image_view).setImageBitmap(
            ImageUtils.mergeBitmaps(
                findViewById<MagicImageView>(
                    ViewIds.magic_image_view
                ).bitmap, stickerBitmap
            )
        )
        findViewById<MagicImageView>(ViewIds.magic_image_view).g()
        // The crop view is reseeded so that a later crop includes the merged stickers.
        findViewById<CropImageView>(ViewIds.crop_image_view).setImageBitmap(findViewById<MagicImageView>(ViewIds.magic_image_view).bitmap)
        findViewById<StickerView>(ViewIds.sticker_view).setLocked(false)
        findViewById<StickerView>(ViewIds.sticker_view).u()
    }
}
