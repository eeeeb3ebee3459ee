package com.renvatra.flyseller.partner.detail;

import com.renvatra.flyseller.widget.DialogShareFragment;

import java.util.List;

/**
 * A partner contract: the position, its price (for a move up from relatedPartnerName, the
 * difference), the commission on sales, the link its QR code holds, the share card, and the
 * commissions that the positions above and the introducers get from it.
 */
class DetailBean {

    private String name;
    private String relatedPartnerName;
    private String price;
    private String tradeRatio;
    private String qrcode;
    private DialogShareFragment.ShareInfo share;
    private List<SuperiorCommissionBean> superiorCommission;
    private List<IntroducerCommissionBean> introducerCommission;

    String getName() {
        return name;
    }

    String getRelatedPartnerName() {
        return relatedPartnerName;
    }

    String getPrice() {
        return price;
    }

    String getTradeRatio() {
        return tradeRatio;
    }

    String getQrcode() {
        return qrcode;
    }

    DialogShareFragment.ShareInfo getShare() {
        return share;
    }

    List<SuperiorCommissionBean> getSuperiorCommission() {
        return superiorCommission;
    }

    List<IntroducerCommissionBean> getIntroducerCommission() {
        return introducerCommission;
    }

    /**
     * Who gets a share of a contract's price, and how much.
     */
    static class CommissionBean {
        private String name;
        private String ratio;

        String getName() {
            return name;
        }

        String getRatio() {
            return ratio;
        }
    }

    /**
     * A position above.
     */
    static class SuperiorCommissionBean extends CommissionBean {
    }

    /**
     * An introducer level.
     */
    static class IntroducerCommissionBean extends CommissionBean {
    }
}
