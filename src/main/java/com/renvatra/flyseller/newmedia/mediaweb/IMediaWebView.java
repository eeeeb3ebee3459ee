/*
 * View callbacks for the media web screen: share info loaded, share reported.
 */
package com.renvatra.flyseller.newmedia.mediaweb;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMediaWebView extends BaseMvpView<NewMediaShareBean> {
    void onAddShareSuc();
}
