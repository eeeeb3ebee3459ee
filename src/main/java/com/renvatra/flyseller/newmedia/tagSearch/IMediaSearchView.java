/*
 * View contract for tag search: results come through the base view, plus a callback when a tag is
 * added.
 */
package com.renvatra.flyseller.newmedia.tagSearch;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMediaSearchView extends BaseMvpView<MediaSearchBean> {
    void onAddSuc(String tagId);
}
