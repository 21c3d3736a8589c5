/*
 * SQLite helper for a database with two tables, Favorite and History, each holding an
 * autoincrement integer id and a name declared VARCHAR(60). A fresh database gets both tables
 * through createTables, while onUpgrade adds only History and so keeps existing Favorite rows. The
 * companion exposes the Favorite table and column names to callers that query it.
 */
package com.zenderix.ledscrollerpro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final DatabaseHelperCompanion Companion = new DatabaseHelperCompanion(null);
    private static String DB_NAME = "com.zenderix.ledscroller.db";
    private static int DB_VERSION = 1;
    private static String FAVORITE_ID_COLUMN = "favoriteId";
    private static String FAVORITE_NAME_COLUMN = "favoriteName";
    private static String FAVORITE_TABLE = "Favorite";
    private static String HISTORY_ID_COLUMN = "historyId";
    private static String HISTORY_NAME_COLUMN = "historyName";
    private static String HISTORY_TABLE = "History";
    /**
     * Built during class initialization from the fields above, giving CREATE TABLE Favorite
     * (favoriteId INTEGER PRIMARY KEY AUTOINCREMENT, favoriteName VARCHAR(60) );, so these fields
     * must stay declared after the names they join.
     */
    private static String CREATE_FAVORITE_TABLE_SQL = ("CREATE TABLE " + FAVORITE_TABLE + " (" + FAVORITE_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FAVORITE_NAME_COLUMN + " VARCHAR(60) );");
    private static String CREATE_HISTORY_TABLE_SQL = ("CREATE TABLE " + HISTORY_TABLE + " (" + HISTORY_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + HISTORY_NAME_COLUMN + " VARCHAR(60) );");

    public static final class DatabaseHelperCompanion {
        private DatabaseHelperCompanion() {
        }

        public final String getFavoriteTable() {
            return DatabaseHelper.FAVORITE_TABLE;
        }

        public final String getFavoriteIdColumn() {
            return DatabaseHelper.FAVORITE_ID_COLUMN;
        }

        public final String getFavoriteNameColumn() {
            return DatabaseHelper.FAVORITE_NAME_COLUMN;
        }

        public DatabaseHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public void onConfigure(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // Turns on foreign-key enforcement for each opened connection; neither table here declares
        // a foreign key.
        db.setForeignKeyConstraintsEnabled(true);
    }

    public DatabaseHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        // The null check runs after super because super must be the first statement.
        Intrinsics.checkParameterIsNotNull(appContext, "context");
    }

    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        createTables(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // A higher newVersion, such as 1 to 2, runs only the History statement; any other pair
        // creates both tables.
        if (newVersion > oldVersion) {
            db.execSQL(CREATE_HISTORY_TABLE_SQL);
        } else {
            createTables(db);
        }
    }

    private final void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_FAVORITE_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_HISTORY_TABLE_SQL);
    }
}
