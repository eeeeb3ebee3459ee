/*
 * MVP view contract for the replenish list; it receives one Bean page per load.
 */
package com.renvatra.flyseller.partner.replenish;

import com.jalrodex.common.ivew.BaseMvpView;

interface IListView extends BaseMvpView<Bean> {
}
