// Stand-in for the trade SDK's display options of a page to open.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    public OpenType openType;
    public String clientType;
    public AlibcDegradeType degradeType;
    public String degradeUrl;
    public String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
