/*
 * Process-wide singleton over three SharedPreferences files opened through
 * PluginUtils.getProtectedContext. It saves and reads chapter markers, a timestamp, a read flag
 * and a cached string. Each group of keys is guarded by its own lock object: cacheLock, catLock or
 * firstChapterLock. If setup fails, the preference fields stay null, and most methods then do
 * nothing or return null/false.
 */
package com.download.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PreferenceCache {
   /**
    * Two minutes expressed in milliseconds.
    */
   public static final Long TIMEOUT_MS;
   /**
    * volatile so the unsynchronized first check in getInstance sees a fully constructed object.
    */
   public static volatile PreferenceCache instance;
   public Context appContext;
   public SharedPreferences bookPrefs;
   public final byte[] cacheLock;
   public final byte[] catLock;
   /**
    * Zero-length arrays used purely as monitors; CLASS_LOCK guards singleton creation.
    */
   public static final byte[] CLASS_LOCK;
   public SharedPreferences firstChapterPrefs;
   public final byte[] firstChapterLock;
   public SharedPreferences stonePrefs;

   static {
        TIMEOUT_MS = 120000L;
        CLASS_LOCK = new byte[0];
    }

    public PreferenceCache(Context ctx) {
        this.cacheLock = new byte[0];
        this.firstChapterLock = new byte[0];
        this.catLock = new byte[0];
        this.firstChapterPrefs = null;
        this.bookPrefs = null;
        this.stonePrefs = null;

        try {
         this.appContext = ctx.getApplicationContext();
         Context protectedContext = PluginUtils.getProtectedContext(ctx);
         // Mode 4 is Context.MODE_MULTI_PROCESS.
         this.firstChapterPrefs = protectedContext.getSharedPreferences("identifier_sp_story_book_file", 4);
         this.bookPrefs = protectedContext.getSharedPreferences("identifier_hiad_sp_bed_rock_file", 4);
         this.stonePrefs = protectedContext.getSharedPreferences("identifier_hiad_sp_red_stone_file", 4);
      } catch (Throwable e) {
      }
   }

    /**
     * Double-checked locking: the context is used only by the call that creates the instance, and
     * later calls ignore their argument.
     */
    public static PreferenceCache getInstance(Context ctx) {
      if (PreferenceCache.instance != null) {
         return PreferenceCache.instance;
      } else {
         synchronized (PreferenceCache.CLASS_LOCK) {
            if (PreferenceCache.instance == null) {
               PreferenceCache.instance = new PreferenceCache(ctx);
            }

            return PreferenceCache.instance;
         }
      }
   }

   public final void saveSecondChapter(String chapter) {
      synchronized (this.catLock) {
         this.firstChapterPrefs.edit().putString("read_second_chapter", chapter).apply();
      }
   }

   /**
    * Stores chapter encrypted with the context key. An empty string is stored instead when the
    * input is empty, the key has no bytes, the cipher is unsupported, or encryption throws.
    */
   public final void saveFirstChapter(String chapter) {
      synchronized (this.firstChapterLock) {
         if (this.stonePrefs != null) {
            byte[] secureKey = CipherUtil.getKey(this.appContext);
            String encrypted = "";
            if (!TextUtils.isEmpty(chapter) && secureKey.length != 0) {
               try {
                  if (CipherUtil.isSupported()) {
                     encrypted = CipherUtil.encrypt(chapter, secureKey);
                  }
               } catch (Throwable ignored) {
               }
            }

            this.stonePrefs.edit().putString("read_first_chapter", encrypted).apply();
         }
      }
   }

   public final void saveFirstChapterTime() {
      synchronized (this.catLock) {
         if (this.firstChapterPrefs != null) {
            this.firstChapterPrefs.edit().putLong("read_first_chapter_time", System.currentTimeMillis()).apply();
         }
      }
   }

   public final void markFirstChapterRead() {
      synchronized (this.catLock) {
         if (this.firstChapterPrefs != null) {
            this.firstChapterPrefs.edit().putBoolean("has_read_first_chapter", true).apply();
         }
      }
   }

   public final boolean hasReadFirstChapter() {
      synchronized (this.catLock) {
         return this.firstChapterPrefs != null && this.firstChapterPrefs.getBoolean("has_read_first_chapter", false);
      }
   }

   public final String getBookCache() {
      synchronized (this.cacheLock) {
         return this.bookPrefs != null ? this.bookPrefs.getString("get_a_book", null) : null;
      }
   }

   public final void saveCatCache(String catName) {
      synchronized (this.catLock) {
         if (this.firstChapterPrefs != null) {
            // commit() writes synchronously, so a value generated by getCatCache is persisted
            // before it is returned.
            this.firstChapterPrefs.edit().putString("catch_a_cat", catName).commit();
         }
      }
   }

   /**
    * On first use it generates random bytes, hex-encodes them and saves the result, so every later
    * call returns the same string.
    */
   public final String getCatCache() {
      synchronized (this.catLock) {
         if (this.firstChapterPrefs != null) {
            String cachedName = this.firstChapterPrefs.getString("catch_a_cat", null);
            if (cachedName == null) {
               byte[] key = CipherUtil.generateRandomBytes();
               String fallbackName = CipherUtil.toHex(key);
               // Called while catLock is already held; Java monitors are reentrant, so this nested
               // lock does not deadlock.
               this.saveCatCache(fallbackName);
               cachedName = fallbackName;
            }

            return cachedName;
         } else {
            return null;
         }
      }
   }
}
