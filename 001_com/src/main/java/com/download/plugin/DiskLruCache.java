package com.download.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;

/**
 * Files kept by key in one folder; past MAX_SIZE the least recently used go first. The journal
 * lists each committed (CLEAN), read (READ) and removed (REMOVE) key, so the order survives a
 * restart. An entry is written to key.0.tmp and becomes key.0 on commit.
 */
public final class DiskLruCache {

    public static final long MAX_SIZE = 50L * 1024 * 1024;

    public final File directory;
    /** Sizes by key, least recently used first. */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    public long size;
    /** Null once closed. */
    public Writer journalWriter;

    public DiskLruCache(File directory) {
        this.directory = directory;
    }

    public static DiskLruCache open(File directory) throws IOException {
        DiskLruCache cache = new DiskLruCache(directory);
        directory.mkdirs();
        File journal = new File(directory, "journal");
        if (journal.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(journal))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String key = line.substring(line.indexOf(' ') + 1);
                    if (line.startsWith("CLEAN ")) cache.entries.put(key, cache.entryFile(key).length());
                    else if (line.startsWith("READ ")) cache.entries.get(key);
                    else cache.entries.remove(key);
                }
            }
        }
        for (long entrySize : cache.entries.values()) {
            cache.size += entrySize;
        }
        cache.journalWriter = new BufferedWriter(new FileWriter(journal, true));
        return cache;
    }

    public final File entryFile(String key) {
        return new File(directory, key + ".0");
    }

    /** The entry's file, or null when the key is not committed. */
    public final synchronized Snapshot get(String key) throws IOException {
        File file = entryFile(key);
        if (entries.get(key) == null || !file.exists()) return null;
        journalWriter.write("READ " + key + "\n");
        return new Snapshot(new File[] {file});
    }

    public final CacheEditor edit(String key) {
        return new CacheEditor(this, key);
    }

    /** Takes the editor's file in as the key's entry, then drops old entries past MAX_SIZE. */
    public final synchronized void commit(String key, File written) throws IOException {
        File file = entryFile(key);
        Long old = entries.remove(key);
        size -= old == null ? 0 : old;
        if (!written.renameTo(file)) throw new IOException("rename " + written);
        entries.put(key, file.length());
        size += file.length();
        journalWriter.write("CLEAN " + key + "\n");
        while (size > MAX_SIZE && entries.size() > 1) {
            String eldest = entries.keySet().iterator().next();
            size -= entries.remove(eldest);
            entryFile(eldest).delete();
            journalWriter.write("REMOVE " + eldest + "\n");
        }
    }

    public final synchronized void flush() throws IOException {
        journalWriter.flush();
    }

    public final synchronized void close() throws IOException {
        journalWriter.close();
        journalWriter = null;
    }
}
