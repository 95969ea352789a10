/*
 * Owns the SQLite table that holds one usage counter per package name, with PackageName unique.
 * Callers get the shared instance through getInstance, then read rows sorted by counter, sum the
 * counters or bulk-insert rows. onUpgrade keeps existing rows across a version change by copying
 * them out, recreating the table and inserting them again. getUsageItems also sets a static total
 * on UsageItem as a side effect.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvevik.messenger.chat.social.holders.UsageItem;

import java.util.ArrayList;

public class AppsDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME="messengerdb";
    public static final int DATABASE_VERSION=2;
    public static final String tableName="appsdata";
    public static final String PACKAGE_NAME="PackageName";
    public static final String PACKAGE_COUNTER="counter";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AppsDatabaseHelper instance=null;


    public AppsDatabaseHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    /**
     * The context from the first call is the one kept; contexts passed in later calls are ignored.
     */
    public static AppsDatabaseHelper getInstance(Context context)
    {
        if(instance==null)
            instance=new AppsDatabaseHelper(context);

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The UNIQUE constraint on PackageName makes a second insert of the same name fail instead
        // of adding a duplicate row.
        String query="CREATE TABLE "+ tableName +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PACKAGE_NAME + " VARCHAR(255) UNIQUE, " +
                PACKAGE_COUNTER + " INTEGER);";

        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        ArrayList<UsageItem> usageItems=new ArrayList<>();

        // Every old row is read before the drop, because the table is recreated empty below.
        Cursor cursor=sqLiteDatabase.query(tableName,new String[]{PACKAGE_NAME,PACKAGE_COUNTER},null,null,null,null,PACKAGE_COUNTER+" DESC");

        if(cursor!=null && cursor.getCount()>0)
        {
            while(cursor.moveToNext())
            {
                UsageItem usageItem=new UsageItem();
                usageItem.setTitle(cursor.getString(cursor.getColumnIndex(PACKAGE_NAME)));
                usageItem.setUsageCount(cursor.getInt(cursor.getColumnIndex(PACKAGE_COUNTER)));
                usageItems.add(usageItem);
            }
        }

        if(cursor!=null)
        {
            cursor.close();
        }

        // The table is dropped and recreated inside the upgrade transaction, then the saved rows
        // are inserted again, so their _id values are renumbered.
        sqLiteDatabase.execSQL("DROP TABLE "+tableName);

        String query="CREATE TABLE "+ tableName +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PACKAGE_NAME + " VARCHAR(255) UNIQUE, " +
                PACKAGE_COUNTER + " INTEGER);";

        sqLiteDatabase.execSQL(query);

        // One ContentValues is reused; each pass overwrites both keys, so no value carries over
        // from the previous row.
        ContentValues contentValues=new ContentValues();

        for(int i=0;i<usageItems.size();i++)
        {
            if(usageItems.get(i) instanceof UsageItem) {
                UsageItem usageItem=usageItems.get(i);
                contentValues.put(PACKAGE_NAME,usageItem.getTitle());
                contentValues.put(PACKAGE_COUNTER,usageItem.getUsageCount());

                sqLiteDatabase.insert(tableName,null,contentValues);
            }
        }

    }

    /**
     * Sums the counter column over all rows of the db argument's table; for example, counters 3, 5
     * and 0 give 8, and an empty table gives 0.
     */
    public int getTotalCounter(AppsDatabaseHelper db)
    {
        String[] name = new String[]{AppsDatabaseHelper.PACKAGE_COUNTER};

        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.query(AppsDatabaseHelper.tableName, name, null, null, null, null, null);

        int sum=0;

        if(cursor!=null && cursor.getCount() >0)
        {
            while(cursor.moveToNext()) {
                sum += cursor.getInt(cursor.getColumnIndex(AppsDatabaseHelper.PACKAGE_COUNTER));
            }
        }
        if(cursor!=null)
            cursor.close();

        return sum;
    }

    /**
     * Returns UsageItems sorted by counter, highest first, in a list typed as Object, matching
     * saveUsageItems, which skips entries that are not UsageItems.
     */
    public ArrayList<Object> getUsageItems(AppsDatabaseHelper db)
    {
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        ArrayList<Object> usageItems=new ArrayList<>();

        Cursor cursor = sqLiteDatabase.query(AppsDatabaseHelper.tableName, new String[]{AppsDatabaseHelper.PACKAGE_NAME, AppsDatabaseHelper.PACKAGE_COUNTER}, null,
                null, null, null, AppsDatabaseHelper.PACKAGE_COUNTER + " " + "DESC");

        int totalUsage=0;
        if(cursor!=null && cursor.getCount()>0)
        {
            while(cursor.moveToNext())
            {
                UsageItem usageItem=new UsageItem();
                usageItem.setTitle(cursor.getString(cursor.getColumnIndex(AppsDatabaseHelper.PACKAGE_NAME)));
                usageItem.setUsageCount(cursor.getInt(cursor.getColumnIndex(AppsDatabaseHelper.PACKAGE_COUNTER)));
                totalUsage+=usageItem.getUsageCount();
                usageItems.add(usageItem);
            }
        }
        // This runs even when the table is empty, which resets the shared total to 0.
        UsageItem.setTotalUsage(totalUsage);

        if(cursor!=null)
            cursor.close();

        return usageItems;

    }

    /**
     * Inserts each UsageItem. A name already stored breaks the UNIQUE constraint, so insert
     * returns -1 and that row keeps its old counter.
     */
    public void saveUsageItems(AppsDatabaseHelper db,ArrayList<Object> usageItems)
    {
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();

        ContentValues contentValues=new ContentValues();

        for(int i=0;i<usageItems.size();i++)
        {
            if(usageItems.get(i) instanceof UsageItem)
            {
                UsageItem usageItem=(UsageItem) usageItems.get(i);
                contentValues.put(AppsDatabaseHelper.PACKAGE_NAME,usageItem.getTitle());
                contentValues.put(AppsDatabaseHelper.PACKAGE_COUNTER,usageItem.getUsageCount());
                sqLiteDatabase.insert(AppsDatabaseHelper.tableName,null,contentValues);
            }
        }
    }

}
