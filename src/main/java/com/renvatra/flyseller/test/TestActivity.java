package com.renvatra.flyseller.test;

import android.os.Bundle;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseActivity;

/**
 * The test screen that the mine tab's 测试 entry opens: a titled, empty page.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("测试");
    }
}
