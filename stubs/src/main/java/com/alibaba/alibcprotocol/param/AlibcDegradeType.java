// Stand-in for the trade SDK's fallback when the client app can't be opened.
package com.alibaba.alibcprotocol.param;

public enum AlibcDegradeType { NONE, H5, Download }
