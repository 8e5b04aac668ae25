package com.download.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;

/**
 * Files kept by key in one folder. The journal lists each committed key (CLEAN), so the entries
 * survive a restart. An entry is written to key.0.tmp and becomes key.0 on commit.
 */
public final class DiskLruCache {

    public final File directory;
    /** The committed keys. */
    public final HashSet<String> entries = new HashSet<>();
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
                    cache.entries.add(line.substring(line.indexOf(' ') + 1));
                }
            }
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
        if (!entries.contains(key) || !file.exists()) return null;
        return new Snapshot(new File[] {file});
    }

    public final CacheEditor edit(String key) {
        return new CacheEditor(this, key);
    }

    /** Takes the editor's file in as the key's entry. */
    public final synchronized void commit(String key, File written) throws IOException {
        if (!written.renameTo(entryFile(key))) throw new IOException("rename " + written);
        entries.add(key);
        journalWriter.write("CLEAN " + key + "\n");
    }

    public final synchronized void flush() throws IOException {
        journalWriter.flush();
    }

    public final synchronized void close() throws IOException {
        journalWriter.close();
        journalWriter = null;
    }
}
