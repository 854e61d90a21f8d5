package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store that holds one record, read or written as a stream.
 */
public final class Storage {
	private final RecordStore store;
	private ByteArrayOutputStream written;

	private Storage(RecordStore store) {
		this.store = store;
	}

	/**
	 * @return null when the store does not exist
	 */
	public static Storage openForReading(String name) {
		try {
			return new Storage(RecordStore.openRecordStore(name, false));
		} catch (RecordStoreException e) {
			return null;
		}
	}

	public static Storage openForWriting(String name) {
		try {
			final Storage storage = new Storage(RecordStore.openRecordStore(name, true));
			storage.written = new ByteArrayOutputStream();
			return storage;
		} catch (RecordStoreException e) {
			return null;
		}
	}

	/**
	 * @return the record's bytes, or null when the store holds no record
	 */
	public final DataInputStream getInputStream() throws IOException {
		try {
			if (store.getNumRecords() == 0) {
				return null;
			}
			final byte[] data = store.getRecord(1);
			return new DataInputStream(new ByteArrayInputStream(data != null ? data : new byte[0]));
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		}
	}

	public final DataOutputStream getOutputStream() {
		return new DataOutputStream(written);
	}

	/**
	 * Stores what was written as the one record, then closes the store.
	 */
	public final void close() throws IOException {
		try {
			if (written != null) {
				final byte[] data = written.toByteArray();
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		}
	}
}
