/*
 * Keeps a settings map in a record store: load opens the named store, decodes its first record
 * into a SettingsMap, and get, put, remove and contains then work only on that in-memory map.
 * Nothing is written back until commit, which encodes the whole map into a byte buffer, adds it as
 * a new record and deletes every other record. A record holds an int entry count, then for each
 * entry a UTF key, the UTF name of the value's class, and the value. Wrappers and String are
 * stored as UTF text, primitive arrays as an int length followed by the elements, and Storable
 * values as nothing beyond the class name. load must run before any other method, since the map
 * and store name are set only there.
 */
package com.zaldaren.braincube2.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key/value settings kept in a single record of a record store.
 */
public final class AppSettings {
    /**
     * Null until the first load; later loads clear and reuse the same map, so get, put, remove and
     * contains throw NullPointerException before load.
     */
    private SettingsMap settings;

    /**
     * Set by load and reused by commit, so commit writes to the store last loaded.
     */
    private String storeName;
    /**
     * Emptied by each load, so a store with no records makes readInt fail. The exception is caught
     * and the map stays empty.
     */
    private byte[] recordBytes = new byte[0];
    /**
     * Rebuilt over the new recordBytes on each load; recordBuffer and dataOut are made once and
     * reused by every commit.
     */
    private ByteArrayInputStream recordInput;
    private ByteArrayOutputStream recordBuffer;
    private DataInputStream dataIn;
    private DataOutputStream dataOut;

    /**
     * Empty arrays kept only so commit can compare a value's class with int[], long[], float[],
     * double[] and boolean[].
     */
    private int[] intValues;
    private long[] longValues;
    private float[] floatValues;
    private double[] doubleValues;
    private boolean[] booleanValues;

    public AppSettings() {
        intValues = new int[0];
        longValues = new long[0];
        floatValues = new float[0];
        doubleValues = new double[0];
        booleanValues = new boolean[0];
        recordBuffer = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(recordBuffer);
    }

    public final void load(String s) {
        try {
            // Clearing rather than replacing keeps the same map object, and it drops entries from
            // a store loaded before.
            if (settings == null) {
                settings = new SettingsMap();
            } else {
                settings.clear();
            }
            storeName = s;
            recordBytes = new byte[0];
            // The true flag creates the store if it does not exist, so a first load on a new name
            // gives an empty map.
            RecordStore recordstore = RecordStore.openRecordStore(s, true);
            try {
                RecordEnumeration recordenumeration;
                // Only the first record is read, since commit leaves one record in the store.
                if ((recordenumeration = recordstore.enumerateRecords(null, null, false)).hasNextElement()) {
                    recordBytes = recordenumeration.nextRecord();
                }
            } catch (Exception e) {
            }
            // The store is closed before decoding; parsing works only on the byte array read from
            // the record.
            recordstore.closeRecordStore();
            recordInput = new ByteArrayInputStream(recordBytes);
            dataIn = new DataInputStream(recordInput);
            // Entry count. With an empty record this throws, the outer catch ends load, and the
            // map stays empty.
            int i = dataIn.readInt();
            for (int j = 0; j < i; j++) {
                String s1 = dataIn.readUTF();
                Object obj = null;
                // The class name written by commit picks how the value bytes are read.
                String s5 = dataIn.readUTF();
                // Each comparison uses the cached Class for its type; getName gives
                // "java.lang.String" here and JVM names such as "[I" for int[], the same strings
                // commit gets from getClass().getName().
                if ((stringClass == null ? (stringClass = loadClass("java.lang.String"))
                        : stringClass).getName().equals(s5)) {
                    obj = dataIn.readUTF();
                } else {
                    if ((integerClass == null ? (integerClass = loadClass("java.lang.Integer"))
                            : integerClass).getName().equals(s5)) {
                        // Numbers are stored as decimal text, e.g. Integer 42 is saved as "42" and
                        // parsed back; malformed text throws NumberFormatException, which ends
                        // load with only the earlier entries kept.
                        obj = Integer.valueOf(dataIn.readUTF());
                    } else if ((longClass == null ? (longClass = loadClass("java.lang.Long"))
                            : longClass).getName().equals(s5)) {
                        obj = new Long(Long.parseLong(dataIn.readUTF()));
                    } else if ((booleanClass == null
                            ? (booleanClass = loadClass("java.lang.Boolean"))
                            : booleanClass).getName().equals(s5)) {
                        // Any text other than "true" in any case, such as "yes", gives
                        // Boolean.FALSE.
                        if (dataIn.readUTF().equalsIgnoreCase("true")) {
                            obj = Boolean.TRUE;
                        } else {
                            obj = Boolean.FALSE;
                        }
                    } else if ((floatClass == null ? (floatClass = loadClass("java.lang.Float"))
                            : floatClass).getName().equals(s5)) {
                        obj = Float.valueOf(dataIn.readUTF());
                    } else if ((doubleClass == null ? (doubleClass = loadClass("java.lang.Double"))
                            : doubleClass).getName().equals(s5)) {
                        obj = Double.valueOf(dataIn.readUTF());
                    } else if ((byteClass == null ? (byteClass = loadClass("java.lang.Byte"))
                            : byteClass).getName().equals(s5)) {
                        obj = new Byte(Byte.parseByte(dataIn.readUTF()));
                    } else if ((shortClass == null ? (shortClass = loadClass("java.lang.Short"))
                            : shortClass).getName().equals(s5)) {
                        obj = new Short(Short.parseShort(dataIn.readUTF()));
                    } else if ((characterClass == null
                            ? (characterClass = loadClass("java.lang.Character"))
                            : characterClass).getName().equals(s5)) {
                        // Only the first char is kept; an empty string throws and ends load.
                        obj = new Character(dataIn.readUTF().charAt(0));
                    } else if ((intArrayClass == null ? (intArrayClass = loadClass("[I"))
                            : intArrayClass).getName().equals(s5)) {
                        int k;
                        // Length prefix; a negative length throws NegativeArraySizeException,
                        // caught by the outer catch.
                        int i1[] = new int[k = dataIn.readInt()];
                        for (int k1 = 0; k1 < k; k1++) {
                            i1[k1] = dataIn.readInt();
                        }

                        obj = i1;
                    } else if ((longArrayClass == null ? (longArrayClass = loadClass("[J"))
                            : longArrayClass).getName().equals(s5)) {
                        int l;
                        long al[] = new long[l = dataIn.readInt()];
                        for (int l1 = 0; l1 < l; l1++) {
                            al[l1] = dataIn.readLong();
                        }

                        obj = al;
                    } else if ((floatArrayClass == null ? (floatArrayClass = loadClass("[F"))
                            : floatArrayClass).getName().equals(s5)) {
                        int i2;
                        float af[] = new float[i2 = dataIn.readInt()];
                        for (int k2 = 0; k2 < i2; k2++) {
                            af[k2] = dataIn.readFloat();
                        }

                        obj = af;
                    } else if ((doubleArrayClass == null ? (doubleArrayClass = loadClass("[D"))
                            : doubleArrayClass).getName().equals(s5)) {
                        int j2;
                        double ad[] = new double[j2 = dataIn.readInt()];
                        for (int l2 = 0; l2 < j2; l2++) {
                            ad[l2] = dataIn.readDouble();
                        }

                        obj = ad;
                    } else if ((booleanArrayClass == null ? (booleanArrayClass = loadClass("[Z"))
                            : booleanArrayClass).getName().equals(s5)) {
                        int k1;
                        boolean aflag[] = new boolean[k1 = dataIn.readInt()];
                        for (int i2 = 0; i2 < k1; i2++) {
                            aflag[i2] = dataIn.readBoolean();
                        }

                        obj = aflag;
                    } else {
                        // Storable values are recreated from their class name only
                        try {
                            Object obj1;
                            // Instances whose class is not Storable are dropped, as are classes
                            // that cannot be found or built, leaving obj null.
                            if ((obj1 = Class.forName(s5).newInstance()) instanceof Storable) {
                                obj = obj1;
                            }
                        } catch (ClassNotFoundException _ex) {
                            obj = null;
                        } catch (InstantiationException _ex) {
                            obj = null;
                        } catch (IllegalAccessException _ex) {
                            obj = null;
                        }
                    }
                }
                // Entries with no decoded value or an empty key are skipped and not put in the
                // map.
                if (obj == null || "".equals(s1)) {
                    continue;
                }
                settings.put(s1, obj);
            }

            // Any exception before this point ends decoding, and the entries put so far stay in
            // the map.
            dataIn.close();
        } catch (Exception exception) {
        }
    }

    /**
     * Needs load to have run first, because settings and storeName are only set there. The new
     * record is added first and the older ones are deleted after it, so a failed add keeps the
     * settings stored before.
     */
    public final void commit() {
        try {
            // Throws NullPointerException if load has never run, as storeName is still null.
            RecordStore recordstore = RecordStore.openRecordStore(storeName, true);
            try {
                int i = settings.size();
                // Emptied first so bytes from an earlier commit do not prefix this record.
                recordBuffer.reset();
                // The count is taken before the loop, and the loop reads exactly that many keys
                // from the enumeration.
                dataOut.writeInt(i);
                Enumeration enumeration = settings.keys();
                for (int j = 0; j < i; j++) {
                    Object obj = enumeration.nextElement();
                    Object obj1 = settings.get(obj);
                    dataOut.writeUTF((String) obj);
                    // Written for every value, so load can choose how to read the bytes that
                    // follow.
                    dataOut.writeUTF(obj1.getClass().getName());
                    // Storable values write nothing more; load recreates them with the no-argument
                    // constructor.
                    if (!(obj1 instanceof Storable)) {
                        // Each array is written as its length and then its elements, e.g. int[]{3,
                        // 7} as the ints 2, 3, 7.
                        if (obj1.getClass().equals(intValues.getClass())) {
                            int ai[] = (int[]) obj1;
                            dataOut.writeInt(ai.length);
                            for (int k = 0; k < ai.length; k++) {
                                dataOut.writeInt(ai[k]);
                            }

                        } else if (obj1.getClass().equals(longValues.getClass())) {
                            long al[] = (long[]) obj1;
                            dataOut.writeInt(al.length);
                            for (int l = 0; l < al.length; l++) {
                                dataOut.writeLong(al[l]);
                            }

                        } else if (obj1.getClass().equals(floatValues.getClass())) {
                            float af[] = (float[]) obj1;
                            dataOut.writeInt(af.length);
                            for (int i1 = 0; i1 < af.length; i1++) {
                                dataOut.writeFloat(af[i1]);
                            }

                        } else if (obj1.getClass().equals(doubleValues.getClass())) {
                            double ad[] = (double[]) obj1;
                            dataOut.writeInt(ad.length);
                            for (int j1 = 0; j1 < ad.length; j1++) {
                                dataOut.writeDouble(ad[j1]);
                            }

                        } else if (obj1.getClass().equals(booleanValues.getClass())) {
                            boolean aflag[] = (boolean[]) obj1;
                            dataOut.writeInt(aflag.length);
                            for (int k1 = 0; k1 < aflag.length; k1++) {
                                dataOut.writeBoolean(aflag[k1]);
                            }

                        } else {
                            // Wrappers and String are written as toString text, e.g. Boolean.TRUE
                            // as "true" and Float 1.5 as "1.5", which load parses back.
                            dataOut.writeUTF(obj1.toString());
                        }
                    }
                }

                recordBytes = recordBuffer.toByteArray();
                // The new record's id is kept so the cleanup below spares it.
                int added = recordstore.addRecord(recordBytes, 0, recordBytes.length);
                try {
                    RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, false);
                    while (recordenumeration.hasNextElement()) {
                        int id = recordenumeration.nextRecordId();
                        // Every record except the new one is removed, e.g. with old record 1 and
                        // new record 2, record 1 is deleted. An exception here is swallowed and
                        // may leave older records in place.
                        if (id != added) {
                            recordstore.deleteRecord(id);
                        }
                    }
                } catch (Exception exception1) {
                }
            } finally {
                // Runs even when encoding or adding throws, so the store is always closed.
                recordstore.closeRecordStore();
            }
        } catch (RecordStoreException recordstoreexception) {
        } catch (IOException ioexception) {
        }
    }

    public final Object get(String s) {
        return settings.get(s);
    }

    public final void put(String s, Object obj) {
        // Goes through SettingsMap.put, which silently skips values that are not Storable, String
        // or one of the listed wrappers, so such a put leaves the map unchanged.
        settings.put(s, obj);
    }

    public final void remove(String s) {
        settings.remove(s);
    }

    public final boolean contains(String s) {
        return settings.containsKey(s);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside the
     * conditional expressions in load.
     */
    private static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Static caches shared by all instances, filled lazily the first time load reaches each
     * comparison.
     */
    private static Class stringClass;
    private static Class integerClass;
    private static Class longClass;
    private static Class booleanClass;
    private static Class floatClass;
    private static Class doubleClass;
    private static Class byteClass;
    private static Class shortClass;
    private static Class characterClass;
    private static Class intArrayClass;
    private static Class longArrayClass;
    private static Class floatArrayClass;
    private static Class doubleArrayClass;
    private static Class booleanArrayClass;
}
