/*
 * Adapts the media picker screen to the Activity Result API. createIntent packs the picker
 * parameters into an intent for PickerMediaActivity, and parseResult turns the returned list into
 * a result tagged with a request code. The code is stored on this instance between the two calls.
 * Each result therefore carries the code from the latest createIntent, or the default if no input
 * was given.
 */
package com.zallera.znine.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallera.znine.activty.PickerMediaActivity;
import com.zallera.znine.entity.PickerMediaParameter;
import com.zallera.znine.entity.PickerMediaResutl;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {

    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;

    /**
     * 创建跳转到 图片与视频选择界面 的 Intent
     */
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (null != input) {
            requestCode = input.getRequestCode();
            // 传递参数
            intent.putExtra("PickerMediaOptions", input);
            intent.putExtra("PickerMedia", input.getPickerData());
        }
        return intent;
    }

    /**
     * 解析选择结果
     *
     * @param resultCode 返回码，为 1000 时读取选择结果
     * @param intent     解析包含选择结果的数据的intent
     * @return 包含请求码与所选多媒体列表的结果
     */
    @Override
    public PickerMediaResutl parseResult(int resultCode, @Nullable Intent intent) {
        // A result is always returned, and it holds media only when the code matches and the list
        // is present and non-empty; otherwise it is empty.
        PickerMediaResutl result = new PickerMediaResutl(requestCode);
        if (resultCode == PickerMediaParameter.RESULT_OK) {
            if (null != intent) {
                // The selection is read back under the same key used for the input parameters.
                ArrayList selectedMedia = intent.getParcelableArrayListExtra("PickerMediaOptions");
                if (null != selectedMedia && selectedMedia.size() > 0) {
                    result.addData(selectedMedia);
                }
            }
        }
        return result;
    }

}
