/*
 * Shared dialog action that dismisses the dialog it was added to and does nothing else.
 */
package com.zallera.znine.activty

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CancelClickListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog!!.dismiss()
    }
}
