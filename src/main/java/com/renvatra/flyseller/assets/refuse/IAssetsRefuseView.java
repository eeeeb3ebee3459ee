/*
 * View contract for the refuse screen; its result type is left raw.
 */
package com.renvatra.flyseller.assets.refuse;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IAssetsRefuseView extends BaseMvpView {


}
