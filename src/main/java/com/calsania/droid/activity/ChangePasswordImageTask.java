/*
 * Downloads the image code for ChangePasswordActivity from the URL given to execute and puts it
 * into that page's smsImageView.
 */
package com.calsania.droid.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image code off the UI thread and shows it; a failed load keeps the previous image.
 */
class ChangePasswordImageTask extends AsyncTask<String, Integer, Bitmap> {

	final ChangePasswordActivity activity;

	ChangePasswordImageTask(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		try {
			// Any exception, from a bad URL to a network error, is printed and becomes null, and
			// so does data that BitmapFactory cannot decode.
			InputStream in = new URL(param[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// onPostExecute runs on the UI thread, so the view can be changed here.
		if (bitmap != null) {
			activity.smsImageView.setImageBitmap(bitmap);
		}
	}
}
