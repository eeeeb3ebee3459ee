/*
 * View contract for the media list screen, typed on NewMediaBean results.
 */
package com.renvatra.flyseller.newmedia.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewMediaView extends BaseMvpView<NewMediaBean> {
}
