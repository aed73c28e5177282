/*
 * Buffers text about the drag-sort list's state and writes it to a file on external storage. The
 * constructor creates the file if it does not exist; flush writes and clears the buffer only while
 * enabled is true.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class DslvStateLogger {
	StringBuilder buffer = null;
	int lineCount = 0;
	File file = null;
	int flushCount = 0;
	boolean enabled = false;
	final DragSortListView listView;

	public DslvStateLogger(DragSortListView dslv) {
		this.buffer = new StringBuilder();
		this.listView = dslv;
		this.lineCount = 0;
		this.flushCount = 0;
		this.enabled = false;
		File localFile1 = Environment.getExternalStorageDirectory();
		this.file = new File(localFile1, "dslv_state.txt");
		// An existing file is left as is; a failure to create it is swallowed, so flush may later
		// fail silently too.
		if (this.file.exists())
			return;
		try {
			this.file.createNewFile();
			return;
		} catch (IOException localIOException) {
			localIOException.getMessage();
		}
	}

	public final void flush() {
		if (!this.enabled)
			return;
		try {
			// the first flush overwrites the file, later ones append
			boolean append = this.flushCount != 0;
			FileWriter localFileWriter = new FileWriter(this.file, append);
			try {
				localFileWriter.write(this.buffer.toString());
				// The buffer is cleared only after write returns, so text that failed to write is
				// kept for the next flush.
				this.buffer.delete(0, this.buffer.length());
				localFileWriter.flush();
			} finally {
				localFileWriter.close();
			}
			// flushCount rises only after a successful write, so a failed first flush still
			// overwrites on the next attempt.
			this.flushCount = (1 + this.flushCount);
		} catch (IOException localIOException) {
		}
	}
}
