package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

import android.content.Context;
import android.text.InputType;

import com.renvatra.flyseller.goodsAdd.params.DialogWithEdit;

/**
 * Asks the seller why an application is refused: the input dialog with one text field, shown as
 * soon as it is made; the caller sets the buttons.
 */
public class DistributeCheckDenyAlertDialog extends DialogWithEdit {

    public DistributeCheckDenyAlertDialog(Context context) {
        super(context);
        setTitle("拒绝原因");
        hidePasswordEdit();
        setEtNoteInputType(InputType.TYPE_CLASS_TEXT);
        setEtNoteHintText("请输入拒绝的原因");
    }

    /**
     * What the seller typed, as typed ("" when nothing).
     */
    public String getEditTextString() {
        return getNote();
    }
}
