/*
 * Keeps the apps table in step with package install and removal broadcasts, but only for package
 * names listed in SocialAppConstants.messengerPackageNames. onReceive reads the package name from
 * the intent's data URI and matches it against that list. It then either deletes that package's
 * row or adds a new row with a zero counter. Both paths use the shared AppsDatabaseHelper
 * instance, obtained with the application context.
 */
package com.selvevik.messenger.chat.social.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For package broadcasts the data URI has the form package:<name>, so the scheme-specific
        // part is the bare package name compared below.
        String data=intent.getData().getEncodedSchemeSpecificPart();

        // An update sends a removal flagged as replacing; the row and its counter stay.
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            // check if the removed package is a messenger one.
            for(int i=0; i < SocialAppConstants.messengerPackageNames.length; ++i)
            {
                // The match is exact and case-sensitive; an unlisted package falls through and the
                // broadcast is ignored.
                if(SocialAppConstants.messengerPackageNames[i].equals(data))
                {
                    // package was removed, so remove data from database
                    // as well.
                    if(removePackage(AppsDatabaseHelper.getInstance(context.getApplicationContext()),data)){
                        return;
                    }
                    else
                        return;
                }
            }
        }
        else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
        {
            // An added package that is already stored is left alone by insertPackage, so a
            // repeated added broadcast does not reset its counter.
            for(int i=0; i < SocialAppConstants.messengerPackageNames.length; ++i)
            {
                if(SocialAppConstants.messengerPackageNames[i].equals(data))
                {
                    // package was added so add it to database as well
                    insertPackage(AppsDatabaseHelper.getInstance(context.getApplicationContext()),data);
                    return;
                }
            }
        }
    }

    /**
     * Deletes every row whose PackageName equals name and returns whether at least one row went;
     * it returns false when the package had no row.
     */
    public boolean removePackage(AppsDatabaseHelper db,String name)
    {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        int rows=sqLiteDatabase.delete(AppsDatabaseHelper.tableName,"PackageName=?",new String[]{name});

        return rows > 0;
    }

    /**
     * Adds name with counter 0 only when a query on PackageName finds no row yet; an existing row
     * keeps its counter.
     */
    public static void insertPackage(AppsDatabaseHelper db,String name)
    {
        SQLiteDatabase sqLiteDatabase=db.getReadableDatabase();

        String[] names=new String[]{AppsDatabaseHelper.PACKAGE_NAME};

        Cursor cursor=sqLiteDatabase.query(AppsDatabaseHelper.tableName,names,"PackageName=?",new String[]{name},null,null,null);

        if(cursor != null)
        {
            // A count of 0 means the package is new to the table; the UNIQUE PackageName column
            // would refuse a second row for the same name anyway.
            if(cursor.getCount() == 0)
            {
                SQLiteDatabase writeDatabase=db.getWritableDatabase();

                ContentValues contentValues=new ContentValues();

                contentValues.put(AppsDatabaseHelper.PACKAGE_NAME,name);
                contentValues.put(AppsDatabaseHelper.PACKAGE_COUNTER,0);

                // insert data in database.
                writeDatabase.insert(AppsDatabaseHelper.tableName, null,contentValues);
            }
        }

        if(cursor != null)
            cursor.close();
    }
}
