/*
 * Stores favorite names in the SQLite table described by DatabaseHelper, through one instance per
 * process that getInstance returns. Each method takes the writable database from the helper, runs
 * one insert, delete, update or query, and closes the database before it returns, so no connection
 * stays open between calls. Every method is synchronized on the instance, so calls run one at a
 * time on the shared database field.
 */
package com.zenderix.ledscrollerpro.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zenderix.ledscrollerpro.db.DatabaseHelper
import com.zenderix.ledscrollerpro.model.LedTextItem

class LedScrollerDao(context: Context) {
    /**
     * Built from the application context that getInstance passes in.
     */
    private val helper: DatabaseHelper = DatabaseHelper(context)
    private var database: SQLiteDatabase? = null

    /**
     * Only the name column is given a value; the id column is left to the table definition.
     */
    @Synchronized
    fun insertFavorite(favoriteName: String) {
        database = helper.writableDatabase

        val values = ContentValues().apply {
            put(DatabaseHelper.Companion.favoriteNameColumn, favoriteName)
        }

        database!!.insert(DatabaseHelper.Companion.favoriteTable, null, values)
        database!!.close()
    }

    @Synchronized
    fun deleteFavorite(id: String?, name: String?) {
        // A row is deleted only when both its id and its name match, so an id paired with a name
        // that has since changed deletes nothing.
        val clause = DatabaseHelper.Companion.favoriteIdColumn +
                "=? AND " +
                DatabaseHelper.Companion.favoriteNameColumn +
                "=?"

        val args = arrayOf(id, name)

        database = helper.writableDatabase
        database!!.delete(
            DatabaseHelper.Companion.favoriteTable,
            clause,
            args
        )
        database!!.close()
    }

    @Synchronized
    fun updateFavorite(
        id: String?,
        oldName: String?,
        newName: String
    ) {
        // Only a row whose name still equals oldName is renamed; otherwise the update touches
        // zero rows.
        val clause = DatabaseHelper.Companion.favoriteIdColumn +
                "=? AND " +
                DatabaseHelper.Companion.favoriteNameColumn +
                "=?"

        val args = arrayOf(id, oldName)

        database = helper.writableDatabase

        val values = ContentValues().apply {
            put(DatabaseHelper.Companion.favoriteNameColumn, newName)
        }

        database!!.update(
            DatabaseHelper.Companion.favoriteTable,
            values,
            clause,
            args
        )
        database!!.close()
    }

    @Synchronized
    fun getAllFavorites(): ArrayList<LedTextItem> {
        val result = ArrayList<LedTextItem>()

        database = helper.writableDatabase
        // With no selection, grouping or order arguments, the query returns every row and every
        // column, in whatever order SQLite yields them.
        val cursor = database!!.query(
            DatabaseHelper.Companion.favoriteTable,
            null,
            null,
            null,
            null,
            null,
            null
        )

        // On an empty table moveToFirst returns false, the loop is skipped and an empty list is
        // returned.
        cursor.moveToFirst()

        if (cursor.moveToFirst()) {
            do {
                val item = LedTextItem()
                // All columns are queried, so column 0 goes to the id and column 1 to the text
                // by table column order.
                item.setId(cursor.getString(0))
                item.setText(cursor.getString(1))
                result.add(item)
            } while (cursor.moveToNext())
        }

        database!!.close()
        cursor.close()

        return result
    }

    companion object {
        private var instance: LedScrollerDao? = null

        /**
         * Only the first call needs a non-null context, because the !! is reached only while no
         * instance exists; later calls return the stored instance even when passed null.
         */
        fun getInstance(context: Context?): LedScrollerDao {
            synchronized(this) {
                if (instance == null) {
                    instance = LedScrollerDao(
                        context!!.applicationContext
                    )
                }
                return instance as LedScrollerDao
            }
        }
    }
}
