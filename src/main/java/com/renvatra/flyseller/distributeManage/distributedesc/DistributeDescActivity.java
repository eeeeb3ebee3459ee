/*
 * Shows the distribution instruction text and lets the seller edit and save it. On creation it
 * asks the presenter for the current text, and onLoadSuccess fills the field and picks view or
 * edit mode. The title-bar right button flips isEdit. A click while editing sends the field's text
 * through the presenter, whose success callback closes the screen.
 */
package com.renvatra.flyseller.distributeManage.distributedesc;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

public class DistributeDescActivity extends BaseMvpActivity<IDistributeDescView, DistributeDescPresenter>
        implements IDistributeDescView {

    private EditText etDesc;
    private String instruction;
    /**
     * True while the field is editable. onLoadSuccess sets it from whether any text exists, and
     * each right-button click flips it.
     */
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distributedesc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("分销说明");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goEdit runs before the flip, so it sees the old mode: a click while editing
                // submits the text, and a click while viewing only unlocks the field.
                goEdit();
                isEdit=!isEdit;
                if (isEdit){
                    titleBar.setRightText("完成");
                }
                etDesc.setEnabled(isEdit);

            }
        });

        etDesc = (EditText) findViewById(R.id.et_distribute_desc);
        etDesc.setEnabled(isEdit);

        presenter.requestPolicyIntro();

    }

    private void goEdit() {
        if (!isEdit) return;
        instruction = etDesc.getText().toString();

        presenter.requestEdit(instruction);


    }

    @Override
    public void onEditSuc() {
        ToastUtils.show("编辑成功");
        finish();
    }

    @NonNull
    @Override
    public DistributeDescPresenter createPresenter() {
        return new DistributeDescPresenter();
    }

    @Override
    public void onLoadSuccess(PolicyIntroBean bean, boolean isLoadMore) {
        if (bean != null && bean.getInstruction() != null)
            instruction = bean.getInstruction();

        // Empty or missing text, such as a null bean with no earlier value, opens the screen
        // straight in edit mode with the button reading done. Otherwise the text is shown locked
        // with the button reading edit.
        if (TextUtils.isEmpty(instruction)) {
            titleBar.setRightText("完成");
            isEdit = true;
        }else{
            etDesc.setText(instruction);
            titleBar.setRightText("编辑");
            isEdit = false;
        }

        etDesc.setEnabled(isEdit);
    }

    @Override
    public void onError(int code, String msg) {

    }

}
