/*
 * MVP view contract for the info screen; it receives a Bean when loading succeeds.
 */
package com.renvatra.flyseller.partner.mine;

import com.jalrodex.common.ivew.BaseMvpView;

interface IMyInfoView extends BaseMvpView<Bean> {
}
