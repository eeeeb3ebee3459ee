/*
 * View contract for the tag-setup screen, typed on MediaEditBean, with callbacks reporting a tag
 * added or deleted by id.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 功能描述：标签制定页外貌视图
 */
public interface IMediaEditView extends BaseMvpView<MediaEditBean> {

    void onAddTagSuc(String tagId);

    void onDeleteTagSuc(String tagId);

}
