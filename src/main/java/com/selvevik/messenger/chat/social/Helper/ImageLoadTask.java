/*
 * Downloads one image URL on a background thread and passes the decoded Drawable to the subclass's
 * onDrawableLoaded on the main thread. doInBackground delegates to downloadDrawable, and
 * onPostExecute delegates to deliverDrawable. Callers subclass it, usually anonymously, and call
 * execute.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    private String url;

    protected Drawable doInBackground(Void... params) {
        return downloadDrawable(params);
    }

    protected void onPostExecute(Drawable result) {
        deliverDrawable(result);
    }

    public ImageLoadTask(String url) {
        this.url = url;
    }

    protected Drawable downloadDrawable(Void... params) {

        Drawable drawable = null;
        // getContent is cast to InputStream and read as the response body; try-with-resources
        // closes it.
        try (InputStream is = (InputStream) new URL(url).
                    openConnection().getContent()) {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[4096];

            // Reads in 4096-byte chunks until end of stream, holding the whole body in memory
            // before decoding.
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            byte[] byteArray = buffer.toByteArray();
            // decodeByteArray returns null for bytes that are not a decodable image, and the
            // BitmapDrawable is still built around that null.
            Bitmap bitmap = BitmapFactory.decodeByteArray
                    (byteArray, 0, byteArray.length);

            drawable = new BitmapDrawable(bitmap);

            buffer.close();

            return drawable;

        } catch (IOException e) {
            // An I/O failure leaves drawable null, and onDrawableLoaded receives that null.
            e.printStackTrace();
        }

        return drawable;
    }

    protected void deliverDrawable(Drawable drawable) {
        super.onPostExecute(drawable);
        onDrawableLoaded(drawable);
    }

    public abstract void onDrawableLoaded(Drawable drawable);

}
