/*
 * Installs a prebuilt SQLite file from the app's assets into the app's databases directory, then
 * serves reads and writes on its word_table and progress_table. The constructor first tries to
 * open the file. If it is absent, the helper creates an empty file, the asset is copied over it,
 * and the copy is opened. Every query method calls open(), which reopens the shared mDatabase
 * handle when it is null or closed. Each then maps rows into ProgressModel or WordModel, closes
 * its cursor and closes the handle through closeDb, so the next call reopens it. An upgrade backs
 * the current file up to external cache and then copies the asset over it again.
 */
package com.vellatra.wordimagetrick.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.vellatra.wordimagetrick.model.ProgressModel;
import com.vellatra.wordimagetrick.model.WordModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess extends SQLiteOpenHelper {
    /**
     * Serves as the asset name, the file name appended to DB_PATH and the helper's database name,
     * so all three must stay the same.
     */
    private static String DB_NAME = "WordTrick.db";
    /**
     * Passed to the helper; during the helper's open, a stored version below this value runs
     * onUpgrade, which replaces the file with the asset copy.
     */
    public static final int DB_VERSION = 1;
    /**
     * The single handle every query uses; openDataBase and openDb reassign it, and most public
     * methods close it before returning.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Built in the constructor from the app's data directory and ending in a slash, so DB_NAME can
     * be appended directly.
     */
    private String DB_PATH = "";
    private Context dbContext;

    public DatabaseAccess(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.dbContext = context;
        this.DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        // A file that already opens is used as is, so an installed copy and the progress written
        // into it survive later constructions.
        if (checkDataBase()) {
            Log.d("database_test", "Open database call");
            openDataBase();
            return;
        }
        try {
            Log.d("database_test", "Open database not call");
            // Making the helper open a database creates the databases directory and a file, so the
            // FileOutputStream in copyDataBase has a directory to write into.
            getReadableDatabase();
            Log.d("database_test", "copy database call");
            copyDataBase();
            // Closes the helper's own handle before the copied file is opened separately through
            // openDataBase.
            close();
            openDataBase();
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an Error, so construction fails rather
            // than continuing with an empty database.
            throw new Error("Error copying database");
        }
    }

    /**
     * Deletes any existing file, then streams the asset in 1024-byte chunks; a 2500-byte asset is
     * written as 1024, 1024 and 452 bytes, and the read that returns -1 ends the loop and closes
     * both streams.
     */
    private void copyDataBase() throws IOException {
        Log.d("database_test", "Copy database call 2");
        InputStream myInput = this.dbContext.getAssets().open(DB_NAME);
        String outFileName = this.DB_PATH + DB_NAME;
        File file = new File(outFileName);
        if (file.exists()) {
            file.delete();
        }
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            if (length > 0) {
                myOutput.write(buffer, 0, length);
            } else {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                Log.d("database_test", "Open database worked finish");
                return;
            }
        }
    }

    /**
     * Opens read-write without the create flag, so an absent file raises SQLiteException instead
     * of producing an empty database.
     */
    public void openDataBase() throws SQLException {
        Log.d("database_test", "Open database call 2");
        this.mDatabase = SQLiteDatabase.openDatabase(this.DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * OPEN_READWRITE without CREATE_IF_NECESSARY makes the open throw when the file is
     * absent instead of creating an empty one; success therefore means the file already exists.
     * The handle is closed at once because only the boolean is used.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(this.DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Log.v("db_log", "database does't exist");
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * On failure, a throwaway instance reruns the existence check and asset copy and closes its
     * handle, then the open is retried; an exception from the retry reaches the caller.
     */
    public void openDb() {
        try {
            // Takes the helper's handle on the database path the helper manages, which may run
            // onUpgrade on the way.
            this.mDatabase = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            new DatabaseAccess(this.dbContext).closeDb();
            openDataBase();
            this.mDatabase = getWritableDatabase();
        }
    }

    /**
     * After mDatabase is closed, the next open() sees a closed handle and opens a fresh one.
     */
    public void closeDb() {
        if (this.mDatabase != null) {
            this.mDatabase.close();
        }
    }

    /**
     * Column and table names shared with the SQL text and ContentValues keys below.
     */
    public static final String ID = "id";
    public static final String IsShow = "isShow";
    public static final String LEVEL_NO = "level_no";
    public static final String PROGRESS_TABLE = "progress_table";

    /**
     * Returns every progress_table row as a ProgressModel, including progressId; an empty table
     * yields an empty list, and a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    public List<ProgressModel> getProgressLevels() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from progress_table;", null);
        List<ProgressModel> item_data = new ArrayList<>();
        // Both checks guard the empty result, so the do-while body runs only when a first row
        // exists.
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                ProgressModel obj = new ProgressModel();
                obj.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
                obj.progress = cur.getInt(cur.getColumnIndexOrThrow("progress"));
                obj.level_no = cur.getInt(cur.getColumnIndexOrThrow(LEVEL_NO));
                obj.total = cur.getInt(cur.getColumnIndexOrThrow("total"));
                obj.progressId = cur.getInt(cur.getColumnIndexOrThrow("progressId"));
                obj.isShow = cur.getInt(cur.getColumnIndexOrThrow(IsShow));
                item_data.add(obj);
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * Reopens only when there is no usable handle, so a handle left open, as clearProgressTable
     * leaves it, is reused.
     */
    private void open() {
        if (this.mDatabase == null || !this.mDatabase.isOpen()) {
            openDb();
        }
    }

    /**
     * Returns only the level_no of each progress row as a string, in query order; rows with
     * level_no 1 and 2 give "1" and "2". All other columns are still read, so any absent one
     * throws.
     */
    public List<String> getAllProgressLevels() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from progress_table;", null);
        List<String> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                ProgressModel obj = new ProgressModel();
                obj.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
                obj.progress = cur.getInt(cur.getColumnIndexOrThrow("progress"));
                obj.level_no = cur.getInt(cur.getColumnIndexOrThrow(LEVEL_NO));
                obj.total = cur.getInt(cur.getColumnIndexOrThrow("total"));
                obj.isShow = cur.getInt(cur.getColumnIndexOrThrow(IsShow));
                item_data.add(String.valueOf(cur.getInt(cur.getColumnIndexOrThrow(LEVEL_NO))));
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * The int is appended into the SQL, so 3 yields "where level_no =3;". The first matching row
     * is returned and any later ones are discarded; no match returns a new ProgressModel with its
     * default field values.
     */
    public ProgressModel getAllProgressLevelsFromId(int id) {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from progress_table where level_no =" + id + ";", null);
        List<ProgressModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                ProgressModel obj = new ProgressModel();
                obj.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
                obj.progress = cur.getInt(cur.getColumnIndexOrThrow("progress"));
                obj.progressId = cur.getInt(cur.getColumnIndexOrThrow("progressId"));
                obj.level_no = cur.getInt(cur.getColumnIndexOrThrow(LEVEL_NO));
                obj.total = cur.getInt(cur.getColumnIndexOrThrow("total"));
                obj.isShow = cur.getInt(cur.getColumnIndexOrThrow(IsShow));
                item_data.add(obj);
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        if (item_data.size() > 0) {
            return item_data.get(0);
        }
        return new ProgressModel();
    }

    /**
     * Reads the same columns as getProgressLevels and returns every row in query order.
     */
    public List<ProgressModel> getAllProgress() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from progress_table;", null);
        List<ProgressModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                ProgressModel obj = new ProgressModel();
                obj.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
                obj.progress = cur.getInt(cur.getColumnIndexOrThrow("progress"));
                obj.progressId = cur.getInt(cur.getColumnIndexOrThrow("progressId"));
                obj.level_no = cur.getInt(cur.getColumnIndexOrThrow(LEVEL_NO));
                obj.total = cur.getInt(cur.getColumnIndexOrThrow("total"));
                obj.isShow = cur.getInt(cur.getColumnIndexOrThrow(IsShow));
                item_data.add(obj);
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * Returns the word row with this id, or null when none matches, so callers must check for
     * null.
     */
    public WordModel getWordFromId(int id) {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table where id =" + id + ";", null);
        List<WordModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                item_data.add(getWordModel(cur));
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        if (item_data.size() > 0) {
            return item_data.get(0);
        }
        return null;
    }

    /**
     * Gives the levelId of the word with this id; an unknown id yields 1, the same value a real
     * level-1 word gives.
     */
    public int getLevelNo(int id) {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table where id =" + id + ";", null);
        List<WordModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                item_data.add(getWordModel(cur));
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        if (item_data.size() > 0) {
            return item_data.get(0).levelId;
        }
        return 1;
    }

    /**
     * Lists each distinct levelId in ascending order as a string and logs each one.
     */
    public List<String> getAllLevel() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select DISTINCT levelId from word_table ORDER BY levelId ASC", null);
        List<String> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                String id = String.valueOf(cur.getInt(cur.getColumnIndexOrThrow("levelId")));
                item_data.add(id);
                Log.e("id---", "----" + id);
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * Returns all words with this levelId, mapped by getWordModel; without ORDER BY their order is
     * whatever SQLite returns.
     */
    public List<WordModel> getAllDataFromLevel(int id) {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table where levelId = " + id + ";", null);
        List<WordModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                item_data.add(getWordModel(cur));
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * Same filter as getAllDataFromLevel, but only the id column is collected.
     */
    public List<Integer> getAllDataIdFromLevel(int id) {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table where levelId = " + id + ";", null);
        List<Integer> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                item_data.add(cur.getInt(cur.getColumnIndexOrThrow(ID)));
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data;
    }

    /**
     * Maps the cursor's current row without moving or closing it, so the caller positions the
     * cursor and owns it; every listed column must exist in the result.
     */
    public static WordModel getWordModel(Cursor cur) {
        WordModel wordModel = new WordModel();
        wordModel.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
        wordModel.image = cur.getString(cur.getColumnIndexOrThrow("image"));
        wordModel.image1 = cur.getString(cur.getColumnIndexOrThrow("image1"));
        wordModel.image2 = cur.getString(cur.getColumnIndexOrThrow("image2"));
        wordModel.image3 = cur.getString(cur.getColumnIndexOrThrow("image3"));
        wordModel.link1 = cur.getString(cur.getColumnIndexOrThrow("link1"));
        wordModel.link2 = cur.getString(cur.getColumnIndexOrThrow("link2"));
        wordModel.link3 = cur.getString(cur.getColumnIndexOrThrow("link3"));
        wordModel.link4 = cur.getString(cur.getColumnIndexOrThrow("link4"));
        wordModel.levelId = cur.getInt(cur.getColumnIndexOrThrow("levelId"));
        wordModel.word = cur.getString(cur.getColumnIndexOrThrow("word"));
        return wordModel;
    }

    /**
     * Counts distinct levelIds by scanning every word row and skipping strings already in the
     * list; levelIds 1, 1, 2, 3, 3 collect "1", "2", "3" and return 3.
     */
    public int getAllLevelSize() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table", null);
        List<String> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                String id = String.valueOf(cur.getInt(cur.getColumnIndexOrThrow("levelId")));
                if (!TextUtils.isEmpty(id) && !item_data.contains(id)) {
                    item_data.add(id);
                }
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data.size();
    }

    /**
     * Returns the number of rows in word_table, that is the word count, by building one WordModel
     * per row and taking the list size.
     */
    public int getLevelSize() {
        open();
        Cursor cur = this.mDatabase.rawQuery("select * from word_table", null);
        List<WordModel> item_data = new ArrayList<>();
        if (cur.getCount() != 0 && cur.moveToFirst()) {
            do {
                WordModel obj = new WordModel();
                obj.id = cur.getInt(cur.getColumnIndexOrThrow(ID));
                obj.word = cur.getString(cur.getColumnIndexOrThrow("word"));
                item_data.add(obj);
            } while (cur.moveToNext());
        }
        cur.close();
        closeDb();
        return item_data.size();
    }

    /**
     * Removes every progress row and leaves the handle open afterwards.
     */
    public void clearProgressTable() {
        open();
        // rawQuery only runs a statement once its cursor is read, so execute the delete directly
        this.mDatabase.execSQL("DELETE FROM progress_table");
    }

    /**
     * The id column is not put, so its value comes from the table definition; ID as nullColumnHack
     * matters only for empty values, and five values are put here each time.
     */
    public void insertProgressData(ProgressModel progressModel) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("progress", progressModel.progress);
        contentValues.put("progressId", progressModel.progressId);
        contentValues.put("total", progressModel.total);
        contentValues.put(LEVEL_NO, progressModel.level_no);
        Log.e("level_no===", "" + progressModel.isShow);
        contentValues.put(IsShow, progressModel.isShow);
        this.mDatabase.insert("progress_table", ID, contentValues);
        closeDb();
    }

    /**
     * Changes progressId, progress and isShow on the row whose id matches progressModel.id,
     * leaving total and level_no as stored; an id with no row changes nothing.
     */
    public void updateLevel(ProgressModel progressModel) {
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("progressId", progressModel.progressId);
        contentValues.put("progress", progressModel.progress);
        contentValues.put(IsShow, progressModel.isShow);
        this.mDatabase.update("progress_table", contentValues, "id = ?", new String[]{String.valueOf(progressModel.id)});
        closeDb();
    }

    /**
     * Only logs; the schema and rows come from the asset copy that the constructor writes over the
     * file created here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.e("indatabase123====", "--create");
    }

    /**
     * Backs up the current file before copying the asset over it, so the backup holds the
     * pre-upgrade rows, progress included; a failed backup is only logged and the copy still runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e("indatabase123====", "--upgrade");
        copyAppDbToDownloadFolder(this.dbContext);
        try {
            Log.d("database_test", "Open database not call");
            Log.d("database_test", "copy database call");
            copyDataBase();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
    }

    /**
     * A file named DB_NAME in the app's external cache directory; a null directory leaves just the
     * bare name as the path.
     */
    public static String getSaveDBPath(Context context) {
        return new File(context.getExternalCacheDir(), DB_NAME).getAbsolutePath();
    }

    /**
     * Copies the helper-managed database file to the path from getSaveDBPath, overwriting any
     * earlier backup; an absent file or an IOException is only logged, never thrown.
     */
    public void copyAppDbToDownloadFolder(Context context) {
        Log.e("database===", "--tkglfglfhf");
        try {
            File backupDB = new File(getSaveDBPath(context));
            File currentDB = context.getDatabasePath(DB_NAME);
            Log.e("database===", "--" + currentDB.exists());
            if (currentDB.exists()) {
                FileInputStream fis = new FileInputStream(currentDB);
                FileOutputStream fos = new FileOutputStream(backupDB);
                // Transfers from position 0 for the source channel's full size, so the backup is
                // meant to be a whole-file copy made in one call.
                fos.getChannel().transferFrom(fis.getChannel(), 0, fis.getChannel().size());
                fis.close();
                fos.close();
                Log.e("Database successfully", " copied to download folder");
                return;
            }
            Log.e("Copying Database", " fail, database not found");
        } catch (IOException e) {
            Log.e("Copying Database", "fail, reason:", e);
        }
    }
}
