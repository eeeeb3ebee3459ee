/*
 * Builds and shows a custom alert dialog with a header, a note input, an optional password input
 * and two buttons. The constructor shows the dialog at once and binds every view. Callers then
 * configure it through the setters, read getNote or getPassword from their button listeners, and
 * call dismiss themselves. Title and message share the header area: setMessage hides the title,
 * while setTitle shows the title without hiding a message.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;

/**
 * Description：带输入框的弹出框
 */
public class DialogWithEdit {

    private Context context;
    private AlertDialog alertDialog;

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvSubmit;
    private View viewLine;

    private EditText etNote;
    private EditText etPassword;
    private View viewLineEdit;

    public DialogWithEdit(Context context) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() runs before the window content is set, because AlertDialog installs its own
        // layout when first shown; the custom layout set afterwards replaces it.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        // AlertDialog sets this flag when its content has no text fields. Clearing it lets the two
        // EditTexts bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(R.drawable.common_alert_dialog_transparent);
        window.setContentView(R.layout.goods_add_dialog_with_edit);

        tvTitle = window.findViewById(R.id.tv_title);
        tvMessage = window.findViewById(R.id.tv_message);
        tvCancel = window.findViewById(R.id.tv_cancel);
        tvSubmit = window.findViewById(R.id.tv_submit);
        viewLine = window.findViewById(R.id.view_line);

        etNote = window.findViewById(R.id.et_note);
        etPassword = window.findViewById(R.id.et_password);
        viewLineEdit = window.findViewById(R.id.view_edit_line);
    }

    public void setTitle(int titleResId) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleResId);
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * This also hides the divider next to the cancel button, so only the submit button remains.
     */
    public void hideNegativeButton() {
        tvCancel.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    public void setMessage(int messageId) {
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(messageId);
    }

    public void setMessage(String message) {
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    public String getNote() {
        return etNote.getText().toString();
    }

    public String getPassword() {
        return etPassword.getText().toString();
    }

    /**
     * The password row and its divider line are hidden and shown together; showPasswordEdit
     * reverses this.
     */
    public void hidePasswordEdit() {
        etPassword.setVisibility(View.GONE);
        viewLineEdit.setVisibility(View.GONE);
    }

    public void setEtNoteInputType(int type) {
        etNote.setInputType(type);
    }

    /**
     * Masks the note field's input, so the note field itself can take secret text when the
     * password row is hidden.
     */
    public void setEtNotePasswordInputType() {
        etNote.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void showPasswordEdit() {
        etPassword.setVisibility(View.VISIBLE);
        viewLineEdit.setVisibility(View.VISIBLE);
    }

    public void setEtNoteHintText(int textResId) {
        etNote.setHint(textResId);
    }

    public void setEtNoteHintText(String text) {
        etNote.setHint(text);
    }


    /**
     * Listeners set here do not close the dialog; they must call dismiss.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvSubmit.setText(text);
        tvSubmit.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(listener);
    }

    public void dismiss(){
        alertDialog.dismiss();
    }

}
