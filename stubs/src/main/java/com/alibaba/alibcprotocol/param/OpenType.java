// Stand-in for the trade SDK's page open type.
package com.alibaba.alibcprotocol.param;

public enum OpenType { Native, Auto }
