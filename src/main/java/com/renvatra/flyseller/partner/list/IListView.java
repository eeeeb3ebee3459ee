/*
 * View contract for the partner list screen, typed on Bean, adding no methods.
 */
package com.renvatra.flyseller.partner.list;

import com.jalrodex.common.ivew.BaseMvpView;

interface IListView extends BaseMvpView<Bean> {
}
