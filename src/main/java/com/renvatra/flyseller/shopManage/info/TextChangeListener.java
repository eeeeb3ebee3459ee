package com.renvatra.flyseller.shopManage.info;

import android.text.TextWatcher;

/**
 * A TextWatcher for those who only want afterTextChanged: the other two callbacks do nothing.
 */
public abstract class TextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
