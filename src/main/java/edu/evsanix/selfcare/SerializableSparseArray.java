/*
 * Makes a SparseArray serializable by writing its entries as one array of key/value pairs, then
 * rebuilding the array with append when it is read back.
 */
package edu.evsanix.selfcare;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {
    private static final long serialVersionUID = 824056059663678000L;

    /**
     * Each entry becomes an Object[2] holding the boxed key and its value, so every value must
     * itself be serializable for the write to succeed.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        final int N = size();
        Object[] array = new Object[N];
        for (int i = N - 1; i >= 0; i--) {
            Object[] entry = new Object[2];
            entry[0] = keyAt(i);
            entry[1] = valueAt(i);
            array[i] = entry;
        }
        out.writeObject(array);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Object[] array = (Object[]) in.readObject();
        // Pairs are read from last to first, so append receives the keys in descending order;
        // stored keys 2 and 5 are appended as 5, then 2.
        for (int i = (array.length - 1); i >= 0; i--) {
            Object[] entry = (Object[]) array[i];
            append((Integer) entry[0], (E) entry[1]);
        }
    }
}
