package com.synotor.murmur;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Reads one column of the device contacts, each value once; without the contacts permission the
 * list is empty.
 */
final class ContactListReader implements ThrowingSupplier {
	final Context context;
	final Uri uri;
	final String column;

	ContactListReader(Context context, Uri uri, String column) {
		this.context = context;
		this.uri = uri;
		this.column = column;
	}

	@Override
	public Object get() {
		ArrayList<String> values = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			return values;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String value = cursor.getString(0);
					if (value != null && !values.contains(value)) {
						values.add(value);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return values;
	}
}
