/*
 * Saves and loads one value per named record store, always in record 1, with string helpers that
 * use UTF-8.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
    /**
     * Opens the store without creating it, so a missing store, a missing record 1 or any other
     * exception gives null.
     */
    public static byte[] readRecord(final String storeName) {
        try {
            final RecordStore open;
            final byte[] record = (open = RecordStore.openRecordStore(storeName, false)).getRecord(1);
            open.closeRecordStore();
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure, including encoding, is only printed.
     */
    public static void writeString(final String storeName, final String text) {
        try {
            writeRecord(storeName, text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the store if needed. It overwrites record 1 when any record exists, otherwise adds
     * the first record. Failures propagate to the caller.
     */
    public static void writeRecord(final String storeName, final byte[] array) throws RecordStoreException {
        final RecordStore openRecordStore;
        if ((openRecordStore = RecordStore.openRecordStore(storeName, true)).getNumRecords() > 0)
            openRecordStore.setRecord(1, array, 0, array.length);
        else
            openRecordStore.addRecord(array, 0, array.length);
        openRecordStore.closeRecordStore();
    }

    /**
     * Returns null whenever readRecord does. If UTF-8 decoding throws, it falls back to the
     * platform's default encoding.
     */
    public static String readString(final String storeName) {
        final byte[] record;
        if ((record = readRecord(storeName)) == null)
            return null;
        try {
            return new String(record, "UTF-8");
        } catch (Exception e) {
            return new String(record);
        }
    }
}
