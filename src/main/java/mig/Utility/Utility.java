/*
 * Moves hidden media rows of mode "normal" into fixed folders under external storage, and reports
 * the free space there. Each move renames the file first. The row's new path goes to DBHandler2
 * only after the rename succeeds, so the table keeps pointing at a file that exists.
 */
package mig.Utility;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

public class Utility {

	/**
	 * Free space on external storage, in MB.
	 */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Free blocks times block size, then integer division by 1048576; 1000 blocks of 4096
		// bytes make 4096000 bytes, which gives 3.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}

	/**
	 * Moves each "normal" hidden image into <external storage>/.galleryv2/images and updates its
	 * row. A file that is missing, already there, or whose name is taken there is left alone.
	 */
	public static void moveImageFile(DBHandler2 dbHandler2) {
		for (Row row : dbHandler2.fetchAllImageRows("normal")) {
			if (moveFile(row, "images")) {
				dbHandler2.updateImageRow(row);
			}
		}
	}

	public static void moveVideoFile(DBHandler2 dbHandler2) {
		for (Row row : dbHandler2.fetchAllVideoRows("normal")) {
			if (moveFile(row, "videos")) {
				dbHandler2.updateVideoRow(row);
			}
		}
	}

	private static boolean moveFile(Row row, String folder) {
		File file = new File(row.getPath());
		File dir = new File(Environment.getExternalStorageDirectory(), ".galleryv2/" + folder);
		// A file already in the target folder is skipped, so running the move twice changes
		// nothing.
		if (!file.exists() || dir.equals(file.getParentFile())) {
			return false;
		}
		dir.mkdirs();
		File moved = new File(dir, file.getName());
		// An existing file of the same name is never overwritten. renameTo also returns false when
		// the move fails, as across file systems, and then the row keeps its old path.
		if (moved.exists() || !file.renameTo(moved)) {
			return false;
		}
		row.setPath(moved.getAbsolutePath());
		return true;
	}
}
