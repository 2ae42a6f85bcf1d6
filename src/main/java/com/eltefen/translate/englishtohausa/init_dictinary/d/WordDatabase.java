/*
 * Wraps a bundled SQLite file as the app's word store. ensureDatabaseCopied copies the packaged
 * asset into the app's databases directory when no file named roboto is there, and every query
 * method then goes through openDatabase, which opens one writable handle, keeps it in the database
 * field and reuses it. The eng_word and hindi_word tables share a serial column, so a serial read
 * from one (for example from getRandomShortWord or searchEnglishWords) is the key passed to
 * getHindiWord, getWordDetail or getFavouriteStatus. Favourite and history state are text markers
 * 'fav' and 'his' in eng_word columns: toggleFavourite and markHistory set them, getFavourites and
 * getHistory list them, and the clear methods reset them to a single space.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.d;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.e.Suggestion;
import com.eltefen.translate.englishtohausa.init_dictinary.e.WordDetail;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WordDatabase extends SQLiteOpenHelper {

    public final Context context;
    /**
     * Cached handle shared by every query; openDatabase replaces it only when it is null or has
     * been closed.
     */
    public SQLiteDatabase database;
    /**
     * Ends in a slash so getDatabaseFilePath can append the file name directly. It has to match
     * the directory where SQLiteOpenHelper keeps a database named roboto, so that the copied file
     * is the one the helper opens.
     */
    public String databasePath;

    public WordDatabase(@Nullable Context context) {
        // The name given here is the file the helper opens, the same name getDatabaseFilePath
        // checks. Because onCreate and onUpgrade are empty, the helper never builds or migrates
        // the schema itself: tables and data come only from the copied file.
        super(context, "roboto", null, 1);
        this.context = context;
        initDatabasePath(context);
    }

    private void initDatabasePath(Context context) {
        // API 17 and above read the data directory from ApplicationInfo, while older releases use
        // the fixed /data/data/<package> layout; both paths end in /databases/.
        if (Build.VERSION.SDK_INT >= 17) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    private Boolean databaseExists() {
        File dbFile = new File(getDatabaseFilePath());
        return dbFile.exists();
    }

    private void copyDatabase() {
        // The bundled database ships as the asset "roboto.ttf"
        AssetCopier.copyAsset(context, "roboto.ttf", getDatabaseDirectory().getAbsolutePath());
    }

    private SQLiteDatabase openDatabase() {
        // Reopens after the handle was closed, for example by close() on the helper, so callers
        // get an open database instead of a stale one.
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }
        return database;
    }

    private String getDatabaseFilePath() {
        return databasePath + "roboto";
    }

    /**
     * Random ordering with LIMIT 1 reads at most one row whose word has 2 to 8 characters, so
     * "apple" (length 5) can be picked and "a" cannot. If no row qualifies, getInt throws inside
     * the try, the stack trace is printed and the SearchItem is returned unfilled.
     */
    public SearchItem getRandomShortWord() {
        SearchItem searchItem = new SearchItem();
        SQLiteDatabase db = openDatabase();

        Cursor cursor = db.rawQuery("SELECT serial,word_eng,LENGTH(word_eng) FROM eng_word WHERE length(word_eng) >=2 and length(word_eng) <=8 ORDER BY random() LIMIT 1", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    searchItem.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    searchItem.setWord(cursor.getString(cursor.getColumnIndexOrThrow("word_eng")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchItem;
    }

    public String getEnglishWord(int serial) {
        String auto = "";
        // The result is the word_eng of the last matching row. If several rows share the serial,
        // the last one wins; if none matches, the read fails inside the try and "" is returned.
        String sql = "SELECT word_eng FROM eng_word WHERE serial =" + serial;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    auto = cursor.getString(cursor.getColumnIndexOrThrow("word_eng"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return auto;
    }

    /**
     * Uses the SearchItem's position as the serial, relying on hindi_word rows sharing serials
     * with eng_word. Returns "" when no row matches and logs the value it found.
     */
    public String getHindiWord(SearchItem searchItem) {
        String auto = "";
        String sql = "SELECT serial,word_hindi FROM hindi_word WHERE " +
                " serial = " + searchItem.getPosition();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    auto = cursor.getString(cursor.getColumnIndexOrThrow("word_hindi"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DebugLog.log("Ans : " + auto);
        return auto;
    }

    /**
     * Prefix search: the query "ab" is bound as "ab%", so LIKE matches words that start with ab
     * (ASCII case-insensitively, by SQLite's default). A % or _ inside the query acts as a
     * wildcard too. Keys are serials as strings and values are words; the HashMap keeps no order
     * and merges rows with equal serials.
     */
    public HashMap<String, String> searchEnglishWords(String query, int maxNoOfSearchedWord) {
        // The limit is appended as text, and SQLite treats a negative LIMIT as no limit at all.
        String sql = "SELECT serial,word_eng FROM eng_word WHERE word_eng LIKE ? LIMIT " + maxNoOfSearchedWord;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{query + "%"});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        HashMap<String, String> wordMap = new HashMap<>();
        ArrayList<String> wordList = new ArrayList<>();
        if (cursor != null) {
            do {
                String word = null;
                String position = null;
                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_eng"));
                    position = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    wordList.add(word);
                    wordMap.put(position, word);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordMap;
    }

    /**
     * Reads the current state first and then writes the opposite. A row with favourite 'fav'
     * becomes 'unFav'; anything else, including ' ' after clearFavourites or NULL, becomes 'fav'.
     * The toast and the image resource follow the branch taken, so the icon shows the new state.
     */
    public void toggleFavourite(ImageView imageView, Context context, SearchItem searchItem) {

        //Check whether this word is already a favourite
        String sql2 = "SELECT * FROM eng_word where serial = " + searchItem.getPosition()
                + " and favourite = 'fav'";
        SQLiteDatabase db2 = openDatabase();
        Cursor cursor2 = db2.rawQuery(sql2, null);

        DebugLog.log("sql : " + cursor2.getCount());
        DebugLog.log("sql : " + sql2);
        int res;
        if (cursor2.getCount() > 0) {
            String sql = "UPDATE eng_word SET favourite ='unFav' WHERE  serial = " + searchItem.getPosition();
            SQLiteDatabase db = openDatabase();
            db.execSQL(sql);
            ToastHelper.showToast(context, "Remove Favorite");
            res = R.drawable.fav_unpress_icon;
        } else {
            String sql = "UPDATE eng_word SET favourite ='fav' WHERE  serial = " + searchItem.getPosition();
            SQLiteDatabase db = openDatabase();
            db.execSQL(sql);
            ToastHelper.showToast(context, "Add Favorite");
            res = R.drawable.fav_icon;
        }
        cursor2.close();
        imageView.setImageResource(res);
    }

    /**
     * Same lookup as getHindiWord but takes the serial directly; it also logs the row count.
     */
    public String getHindiWordBySerial(int serial) {
        String auto = "";
        String sql = "SELECT word_hindi FROM hindi_word WHERE serial = " + serial;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        if (cursor != null) {
            do {
                try {
                    auto = cursor.getString(cursor.getColumnIndexOrThrow("word_hindi"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        DebugLog.log("Fave : " + cursor.getCount());
        cursor.close();
        return auto;
    }

    /**
     * Same prefix search and serial-keyed map as searchEnglishWords, but matched against
     * word_hindi.
     */
    public HashMap<String, String> searchHindiWords(String query, int maxNoOfSearchedWord) {
        HashMap<String, String> wordMap = new HashMap<>();
        ArrayList<String> wordList = new ArrayList<>();

        String sql = "SELECT serial,word_hindi FROM hindi_word WHERE word_hindi LIKE ? LIMIT " + maxNoOfSearchedWord;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{query + "%"});

        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                String word = null;
                String position = null;
                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_hindi"));
                    position = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    wordList.add(word);
                    wordMap.put(position, word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordMap;
    }

    /**
     * The UPDATE runs only when the row is not already marked 'his', so repeated lookups of one
     * serial leave the table unchanged.
     */
    public void markHistory(SearchItem searchItem) {

        //Only mark the word if it is not already in the history
        String sql2 = "SELECT * FROM eng_word where serial = " + searchItem.getPosition()
                + " and history = 'his'";
        SQLiteDatabase db2 = openDatabase();
        Cursor cursor2 = db2.rawQuery(sql2, null);

        DebugLog.log("sql : " + cursor2.getCount());
        DebugLog.log("sql : " + sql2);
        if (cursor2.getCount() <= 0) {
            String sql = "UPDATE eng_word SET history ='his' WHERE  serial = " + searchItem.getPosition();
            SQLiteDatabase db = openDatabase();
            db.execSQL(sql);
        }
        cursor2.close();
    }

    /**
     * All four columns are read before any setter runs, so a failed read on any column leaves the
     * WordDetail's fields unset instead of half-filled. When several rows match, the last one
     * overwrites the earlier ones; with no match, an empty WordDetail is returned.
     */
    public WordDetail getWordDetail(int serial) {
        String sql = "SELECT word_hindi,pronounce,defination,example FROM hindi_word WHERE serial = " + serial;
        SQLiteDatabase db = openDatabase();

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        WordDetail wordDetail = new WordDetail();
        if (cursor != null) {
            do {
                String meaning = null;
                String pronunciation = null;
                String example = null;
                String word = null;
                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_hindi"));
                    pronunciation = cursor.getString(cursor.getColumnIndexOrThrow("pronounce"));
                    meaning = cursor.getString(cursor.getColumnIndexOrThrow("defination"));
                    example = cursor.getString(cursor.getColumnIndexOrThrow("example"));
                    DebugLog.log("Dic Word : " + word);
                    wordDetail.setWord(word);
                    wordDetail.setExample(example);
                    wordDetail.setPronunciation(pronunciation);
                    wordDetail.setMeaning(meaning);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordDetail;
    }

    /**
     * The inner join keeps only eng_word rows that have a hindi_word row with the same serial.
     * Random ordering before LIMIT means the prefix "ca" with a limit of 5 returns five random
     * matches, not the first five. Each Suggestion carries the English word as text, its
     * word_hindi as code and the serial as count.
     */
    public ArrayList<Suggestion> searchWordPairs(String query, int maxNoOfSearchedWord) {
        ArrayList<Suggestion> wordList = new ArrayList<>();

        String sql = "Select eng_word.serial,eng_word.word_eng,hindi_word.word_hindi " +
                "FROM hindi_word " +
                "inner JOIN eng_word on eng_word.serial=hindi_word.serial " +
                "where eng_word.word_eng like ? " +
                "ORDER BY RANDOM() LIMIT " +
                maxNoOfSearchedWord;

        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{query + "%"});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                String word = null;
                String meaning = null;
                int position;
                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_eng"));
                    meaning = cursor.getString(cursor.getColumnIndexOrThrow("word_hindi"));
                    position = cursor.getInt(cursor.getColumnIndexOrThrow("serial"));

                    Suggestion suggestion = new Suggestion();
                    suggestion.setText(word);
                    suggestion.setCode(meaning);
                    suggestion.setCount(position);
                    wordList.add(suggestion);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Same as getRandomShortWord but with a 4 to 6 character window, so "apple" qualifies and
     * "cat" does not.
     */
    public SearchItem getRandomMediumWord() {
        SearchItem searchItem = new SearchItem();
        SQLiteDatabase db = openDatabase();

        Cursor cursor = db.rawQuery("SELECT serial,word_eng,LENGTH(word_eng) FROM eng_word WHERE length(word_eng) >=4 and length(word_eng) <=6 ORDER BY random() LIMIT 1", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    searchItem.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    searchItem.setWord(cursor.getString(cursor.getColumnIndexOrThrow("word_eng")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.log("Lantth : " + cursor.getCount());
                DebugLog.log("Lantth : " + cursor.getString(cursor.getColumnIndexOrThrow("word_eng")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchItem;
    }

    /**
     * Returns the raw favourite text, such as 'fav', 'unFav' or ' ' after clearing, and leaves the
     * comparison to the caller. No matching row gives "", and a NULL column gives null from
     * getString.
     */
    public String getFavouriteStatus(int serial) {
        String auto = "";
        String sql = "SELECT favourite FROM eng_word WHERE serial=" + serial;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    auto = cursor.getString(cursor.getColumnIndexOrThrow("favourite"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return auto;
    }

    public ArrayList<String> getRandomHindiWords(String exceptWord) {
        ArrayList<String> wordList = new ArrayList<>();

        // Up to three translations other than exceptWord are drawn at random from the table, so
        // results can differ on every call.
        String sql = "SELECT serial,word_hindi FROM hindi_word WHERE word_hindi != ? ORDER BY random() LIMIT 3";
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{exceptWord});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            do {
                try {
                    DebugLog.log("Word : " + cursor.getString(cursor.getColumnIndexOrThrow("word_hindi")));
                    wordList.add(cursor.getString(cursor.getColumnIndexOrThrow("word_hindi")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Only rows currently 'fav' are reset, to a single space rather than NULL. Rows left as
     * 'unFav' keep that value, and toggleFavourite treats both values as not favourite.
     */
    public void clearFavourites() {
        String sql = "UPDATE eng_word SET favourite =' ' WHERE  favourite ='fav'";
        SQLiteDatabase db = openDatabase();
        db.execSQL(sql);
    }

    /**
     * After this runs, markHistory marks those rows again on their next lookup, since ' ' is not
     * 'his'.
     */
    public void clearHistory() {
        String sql = "UPDATE eng_word SET history =' ' WHERE  history ='his'";
        SQLiteDatabase db = openDatabase();
        db.execSQL(sql);
    }

    /**
     * Left empty because the schema comes from the copied asset, not from code.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Must run before the first query. openDatabase goes through SQLiteOpenHelper, which creates
     * an empty roboto file when none exists; after that, databaseExists reports true and the asset
     * is not copied.
     */
    public void ensureDatabaseCopied() {
        if (databaseExists()) {
            //do nothing when database already exists
        } else {
            //Copy db
            copyDatabase();
        }
    }

    /**
     * The copy target is databasePath, the directory that databaseExists checks and the helper
     * opens.
     */
    File getDatabaseDirectory() {
        return new File(databasePath);
    }

    /**
     * Maps the serial string to the English word for each row marked 'fav'. With no favourites,
     * the first read fails inside the try and an empty map is returned.
     */
    public HashMap<String, String> getFavourites() {

        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM eng_word WHERE favourite = 'fav'", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        HashMap<String, String> favList = new HashMap<>();

        if (cursor != null) {
            do {
                String word = null;

                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_eng"));
                    String position = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    favList.put(position, word);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favList;
    }

    /**
     * Same shape as getFavourites, keyed by serial, for rows marked 'his'; the map does not
     * preserve the order in which words were viewed.
     */
    public HashMap<String, String> getHistory() {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT word_eng,serial FROM eng_word where history = 'his'", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        HashMap<String, String> histList = new HashMap<>();

        if (cursor != null) {
            do {
                String word = null;

                try {
                    word = cursor.getString(cursor.getColumnIndexOrThrow("word_eng"));
                    String position = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("serial")));
                    histList.put(position, word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return histList;
    }
}
