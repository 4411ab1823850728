/*
 * Writes a string list to a private app file by Java serialization and reads it back; Lockservice
 * loads its lock lists this way.
 */
package mig.applock.smart;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a list of strings in the app's private file of the given name.
 */
public class StoreList {

	public static void SerailizedArrayList(ArrayList<String> list, Context context, String name) {
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(new ArrayList<String>(list));
			out.close();
		} catch (Exception e) {
			// A failed write is only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when nothing was stored under this name or it cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> dSerailizedArrayList(Context context, String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
			ArrayList<String> list = (ArrayList<String>) in.readObject();
			in.close();
			return list;
		} catch (Exception e) {
			// This covers a missing file as well as one that cannot be read.
			return null;
		}
	}
}
