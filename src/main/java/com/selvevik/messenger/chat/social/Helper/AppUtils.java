/*
 * Small helpers shared across the app: writing a boolean preference, sending a share intent,
 * checking connectivity, and storing a GameItem list with Java serialization. saveList and
 * readList work as a pair on the same file under getFilesDir, named by fileName.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.selvevik.messenger.chat.social.holders.GameItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class AppUtils{


    public static void saveBoolean(SharedPreferences sharedPreferences, boolean bool,String key)
    {
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putBoolean(key,bool);

        // apply writes asynchronously, so the value is visible in memory at once but may reach
        // disk later.
        editor.apply();

        Log.d("TAG","written "+bool);
    }

    public static void shareApp(Context context)
    {
        Intent myShareIntent=new Intent(Intent.ACTION_SEND);
        myShareIntent.setType("text/plain");
        myShareIntent.putExtra(Intent.EXTRA_TEXT,"Access all your messenger apps at one place. Get the app : https://play.google.com/store/apps/details?id=com.selvevik.messenger.chat.social");
        // Wrapped in a chooser so the user picks the target app each time.
        context.startActivity(Intent.createChooser(myShareIntent,"Share App Link"));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no network at all; both checks must pass for true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Serializes the whole list into app-private storage and replaces any earlier content. The
     * list and every GameItem must be Serializable; a failure is logged and leaves no file.
     */
    public static void saveList(List<GameItem> pojoList,Context context,String fileName) {
        File f = new File(context.getFilesDir() + "/" + fileName);
        try (FileOutputStream fs = new FileOutputStream(f);
             ObjectOutputStream os = new ObjectOutputStream(fs)) {
            os.writeObject(pojoList);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG","write "+e);
            // After this delete, a later readList on the same name finds no file and returns null.
            f.delete();
        }
    }

    /**
     * Returns null instead of throwing when the file is missing, unreadable or cannot be
     * deserialized. The cast is unchecked, so element types are not verified here.
     */
    public static List<GameItem> readList(String fileName,Context context) {
        List<GameItem> list = null;
        File f = new File(context.getFilesDir() + "/" + fileName);
        try (FileInputStream fs = new FileInputStream(f);
             ObjectInputStream is = new ObjectInputStream(fs)) {
            list = (List<GameItem>) is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG","read "+e);
        }
        return list;
    }
}
