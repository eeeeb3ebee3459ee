/*
 * View contract for the detail screen, typed on DetailBean, adding no methods.
 */
package com.renvatra.flyseller.partner.detail;

import com.jalrodex.common.ivew.BaseMvpView;

interface IDetailView extends BaseMvpView<DetailBean> {
}
