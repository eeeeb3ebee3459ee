/*
 * Lets the user edit a name, starting from the name query parameter, and submits it through
 * ModifyNamePresenter. The title bar's right button checks the text and calls the presenter. On
 * success the entered text is posted on the default EventBus as a ModifyNameEvent and the screen
 * closes. A TextWatcher shows the clear icon only while the field has text, and it is removed when
 * the window detaches.
 */
package com.renvatra.flyseller.mine.name;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.ModifyNameEvent;
import com.jalrodex.common.util.XMToast;

import org.greenrobot.eventbus.EventBus;

public class ModifyNameActivity extends BaseMvpActivity<IModifyNameView, ModifyNamePresenter> implements IModifyNameView {

    private final String TAG = "ModifyNameActivity";

    /**
     * Holds the current text: seeded from the query parameter, then overwritten by every edit and
     * by the submit click.
     */
    private String name;
    private EditText etModifyName;
    private ImageView ivClear;


    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity_modify_name;
    }

    @NonNull
    @Override
    public ModifyNamePresenter createPresenter() {
        return new ModifyNamePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改名称");
        // Any failure reading the parameter is only printed, which leaves name null; setText(null)
        // below then shows an empty field.
        try {
            name = getQueryParameter("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBar.setRightText("完成");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etModifyName.getText().toString();
                // isEmpty covers null and empty text; the trim check also rejects whitespace-only
                // input such as three spaces, which shows a toast instead of sending a request.
                if (TextUtils.isEmpty(name)||name.trim().isEmpty()){
                    XMToast.makeText("请先输入修改内容", Toast.LENGTH_SHORT).show();
                }else {
                    presenter.loadData(name);
                }
            }
        });
        etModifyName = (EditText)findViewById(R.id.et_modify_name);
        etModifyName.addTextChangedListener(editTextChangeListener);
        ivClear = (ImageView)findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etModifyName.setText("");
            }
        });
        // Runs after the watcher is attached, so afterTextChanged sets the clear icon's visibility
        // for the initial text.
        etModifyName.setText(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        // Posts the field's current text rather than the response, so subscribers receive what the
        // user typed; isRefresh is not used.
        EventBus.getDefault().post(new ModifyNameEvent(etModifyName.getText().toString()));
        finish();
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * 修改名称文字改变监听
     */
    private TextWatcher editTextChangeListener=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            name = editable.toString();
            if (TextUtils.isEmpty(name)){
                ivClear.setVisibility(View.GONE);
            }else {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        etModifyName.removeTextChangedListener(editTextChangeListener);
    }
}
