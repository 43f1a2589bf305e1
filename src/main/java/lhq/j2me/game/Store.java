/*
 * Saves and loads a short array of ints by name through the MIDP record store, as one record that
 * holds a count followed by the values. load reads the same layout that save writes, so a saved
 * array reads back as it was.
 */
package lhq.j2me.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Saved values: one record store per name, holding one record of ints.
 */
public final class Store {

	/**
	 * Returns the values saved under name, or null when nothing is stored.
	 */
	public int[] load(String name) {
		try {
			// Passing false does not create the store, so a name that was never saved throws
			// RecordStoreNotFoundException and load returns null.
			RecordStore rs = RecordStore.openRecordStore(name, false);
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				// The first int is the count: saving {37} stores the ints 1 and 37, eight bytes,
				// and this reads them back as {37}.
				int[] values = new int[in.readInt()];
				for (int i = 0; i < values.length; i++) {
					values[i] = in.readInt();
				}
				return values;
			} finally {
				// The finally closes the store before either catch below runs, and also when
				// reading fails.
				rs.closeRecordStore();
			}
		} catch (RecordStoreNotFoundException e) {
			return null;
		} catch (Exception e) {
			// Any other failure, such as a record too short for its count, is printed and also
			// gives null.
			e.printStackTrace();
			return null;
		}
	}

	public void save(String name, int[] values) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.length);
			for (int i = 0; i < values.length; i++) {
				out.writeInt(values[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// An empty store gets its first record through addRecord; otherwise record 1 is
			// overwritten, so later saves replace the values that load reads.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
