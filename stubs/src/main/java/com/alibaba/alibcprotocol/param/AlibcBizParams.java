// Stand-in for the trade SDK's item and shop ids of a page to open.
package com.alibaba.alibcprotocol.param;

public class AlibcBizParams {
    public String id;
    public String shopId;
    public String sellerId;

    public void setId(String id) {
        this.id = id;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
