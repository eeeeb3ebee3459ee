/*
 * View callbacks for the tag list: page loaded, tag added, tag removed.
 */
package com.renvatra.flyseller.newmedia.tagAll;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMediaAllView extends BaseMvpView<MediaAllBean> {
    void onAddSuc();

    void onDeleteSuc();
}
