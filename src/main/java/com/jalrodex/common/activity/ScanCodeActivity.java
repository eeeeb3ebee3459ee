package com.jalrodex.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.common.R;
import com.jalrodex.common.eventBus.ScanCodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the code scanner: the camera is a device and is not rebuilt here. The screen takes
 * the code that is typed in, or the one handed in by the Intent extra {@link #EXTRA_CODE} (as a
 * scan would read it), posts it as a {@link ScanCodeEvent} and closes.
 */
public class ScanCodeActivity extends BaseActivity {

    public static final String EXTRA_CODE = "code";

    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_scan_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (!TextUtils.isEmpty(code)) {
            deliver(code);
            return;
        }
        etCode = findView(R.id.et_code);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = etCode.getText().toString().trim();
                if (!TextUtils.isEmpty(typed)) {
                    deliver(typed);
                }
            }
        });
    }

    private void deliver(String code) {
        EventBus.getDefault().post(new ScanCodeEvent(code));
        finish();
    }
}
