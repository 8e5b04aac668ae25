/*
 * Opening the store creates the info table if it is absent and loads every row into the in-memory
 * infos list. After that, each update first changes memory through the parent class, then turns
 * the blocks into one text column and replaces the row that has the same id.
 */
package com.download.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store in SQLite: every saved info is read into memory when it opens, and each update is
 * written through. Throws when the database cannot be opened.
 */
public final class DatabaseResourceCache extends MemoryResourceCache {

    public final SQLiteDatabase db;

    public DatabaseResourceCache(Context context) {
        // Starts from empty structures; the rows read below fill infos.
        super(new SparseArray(), new ArrayList(), new HashMap());
        db = context.openOrCreateDatabase("download_store.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS info (id INTEGER PRIMARY KEY, url TEXT, parent TEXT,"
                + " filename TEXT, parent_only INTEGER, chunked INTEGER, dirty INTEGER, blocks TEXT)");
        Cursor cursor = db.rawQuery("SELECT id, url, parent, filename, parent_only, chunked, dirty, blocks FROM info", null);
        try {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo(cursor.getInt(0), cursor.getString(1),
                        new File(cursor.getString(2)), cursor.getString(3), cursor.getInt(4) == 1);
                info.chunked = cursor.getInt(5) == 1;
                info.dirty = cursor.getInt(6) == 1;
                // blocks are kept as "start,length,offset;" each
                for (String block : cursor.getString(7).split(";")) {
                    if (block.isEmpty()) continue;
                    String[] fields = block.split(",");
                    info.blocks.add(new BlockInfo(Long.parseLong(fields[0]), Long.parseLong(fields[1]), Long.parseLong(fields[2])));
                }
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized void update(DownloadInfo info) {
        super.update(info);
        StringBuilder blocks = new StringBuilder();
        for (BlockInfo block : info.blocks) {
            blocks.append(block.startOffset).append(',').append(block.contentLength).append(',')
                    .append(block.currentOffset.get()).append(';');
        }
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("url", info.url);
        values.put("parent", info.parentFolder.getPath());
        values.put("filename", info.filenameHolder.value);
        values.put("parent_only", info.parentOnly ? 1 : 0);
        values.put("chunked", info.chunked ? 1 : 0);
        values.put("dirty", info.dirty ? 1 : 0);
        values.put("blocks", blocks.toString());
        // replace inserts the row, or overwrites the one with the same primary key, so repeated
        // updates keep one row per id.
        db.replace("info", null, values);
    }
}
