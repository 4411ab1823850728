/*
 * Holds one hidden file's row id, path and mode, as read by DBHandler2.
 */
package mig.myprogress;

/**
 * One hidden media file: its row id, the hidden file's path and its mode ("normal" or other).
 */
public class Row {

	private long id;
	private String path;
	private String mode;

	public Row(long id, String path, String mode) {
		this.id = id;
		this.path = path;
		this.mode = mode;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Changes only this object; DBHandler2's update methods write the new path to the table.
	 */
	public void setPath(String path) {
		this.path = path;
	}
}
