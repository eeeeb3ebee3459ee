/*
 * Callbacks the mine tab presenter uses to report scan, gender and avatar results.
 */
package com.renvatra.flyseller.mine.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITabMineView extends BaseMvpView<TabMineBean> {
    void onScanCodeSuc(Object response);

    void onChangeGenderSuc(String gender);

    void onUpLoadImgSuc(String imgUrl, String imgPath);
}
