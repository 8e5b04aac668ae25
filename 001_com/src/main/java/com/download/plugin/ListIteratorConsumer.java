package com.download.plugin;

import java.util.ListIterator;

/**
 * Content that takes over siblings of its group, given an iterator at the end of the group's list.
 */
public interface ListIteratorConsumer {
    void applyToIterator(ListIterator<Content> iterator);
}
