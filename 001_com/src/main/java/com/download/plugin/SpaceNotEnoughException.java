/*
 * IOException whose message reads "space: <free> < <required>", e.g. "space: 100 < 500".
 */
package com.download.plugin;

import java.io.IOException;

public final class SpaceNotEnoughException extends IOException
{

    public SpaceNotEnoughException(long requiredSpace, long freeSpace)
    {
        super((new StringBuilder("space: ")).append(freeSpace).append(" < ").append(requiredSpace).toString());
    }
}
