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
     * Record layout: an int entry count, then for each entry the key as UTF, the class name as
     * UTF, and the value. Wrappers are written as their toString text in UTF. Primitive arrays are
     * written as an int length followed by the elements. Storable values add no data bytes.
     */
    private SettingsMap settings;

    private String storeName;
    /**
     * Emptied by each load, so a store with no records makes readInt fail. The exception is caught
     * and the map stays empty.
     */
    private byte[] recordBytes = new byte[0];
    private ByteArrayInputStream recordInput;
    private ByteArrayOutputStream recordBuffer;
    private DataInputStream dataIn;
    private DataOutputStream dataOut;

    private int[] intValues;
    private long[] longValues;
    private float[] floatValues;
    private double[] doubleValues;
    private boolean[] booleanValues;

    /**
     * These zero-length arrays are used only to get the array classes that commit compares
     * against.
     */
    public AppSettings() {
        intValues = new int[0];
        longValues = new long[0];
        floatValues = new float[0];
        doubleValues = new double[0];
        booleanValues = new boolean[0];
        recordBuffer = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(recordBuffer);
    }

    public final void load(String name) {
        try {
            // Reloading clears the previous entries first. If parsing fails partway, only the
            // entries read before the failure remain.
            if (settings == null) {
                settings = new SettingsMap();
            } else {
                settings.clear();
            }
            storeName = name;
            recordBytes = new byte[0];
            RecordStore recordStore = RecordStore.openRecordStore(name, true);
            try {
                RecordEnumeration records;
                // Only the first record found is read. commit always leaves exactly one record.
                if ((records = recordStore.enumerateRecords(null, null, false)).hasNextElement()) {
                    recordBytes = records.nextRecord();
                }
            } catch (Exception e) {
            }
            recordStore.closeRecordStore();
            recordInput = new ByteArrayInputStream(recordBytes);
            dataIn = new DataInputStream(recordInput);
            int count = dataIn.readInt();
            for (int index = 0; index < count; index++) {
                String key = dataIn.readUTF();
                Object value = null;
                String typeName = dataIn.readUTF();
                // Type names are compared with Class.getName.
                if (String.class.getName().equals(typeName)) {
                    value = dataIn.readUTF();
                } else {
                    if (Integer.class.getName().equals(typeName)) {
                        value = Integer.valueOf(dataIn.readUTF());
                    } else if (Long.class.getName().equals(typeName)) {
                        value = new Long(Long.parseLong(dataIn.readUTF()));
                    } else if (Boolean.class.getName().equals(typeName)) {
                        if (dataIn.readUTF().equalsIgnoreCase("true")) {
                            value = Boolean.TRUE;
                        } else {
                            value = Boolean.FALSE;
                        }
                    } else if (Float.class.getName().equals(typeName)) {
                        value = Float.valueOf(dataIn.readUTF());
                    } else if (Double.class.getName().equals(typeName)) {
                        value = Double.valueOf(dataIn.readUTF());
                    } else if (Byte.class.getName().equals(typeName)) {
                        value = new Byte(Byte.parseByte(dataIn.readUTF()));
                    } else if (Short.class.getName().equals(typeName)) {
                        value = new Short(Short.parseShort(dataIn.readUTF()));
                    } else if (Character.class.getName().equals(typeName)) {
                        // A Character is stored as its one-character string. An empty string here
                        // throws, and the rest of the entries are abandoned.
                        value = new Character(dataIn.readUTF().charAt(0));
                    } else if (int[].class.getName().equals(typeName)) {
                        int k;
                        int i1[] = new int[k = dataIn.readInt()];
                        for (int k1 = 0; k1 < k; k1++) {
                            i1[k1] = dataIn.readInt();
                        }

                        value = i1;
                    } else if (long[].class.getName().equals(typeName)) {
                        int l;
                        long al[] = new long[l = dataIn.readInt()];
                        for (int l1 = 0; l1 < l; l1++) {
                            al[l1] = dataIn.readLong();
                        }

                        value = al;
                    } else if (float[].class.getName().equals(typeName)) {
                        int i2;
                        float af[] = new float[i2 = dataIn.readInt()];
                        for (int k2 = 0; k2 < i2; k2++) {
                            af[k2] = dataIn.readFloat();
                        }

                        value = af;
                    } else if (double[].class.getName().equals(typeName)) {
                        int j2;
                        double ad[] = new double[j2 = dataIn.readInt()];
                        for (int l2 = 0; l2 < j2; l2++) {
                            ad[l2] = dataIn.readDouble();
                        }

                        value = ad;
                    } else if (boolean[].class.getName().equals(typeName)) {
                        int k1;
                        boolean aflag[] = new boolean[k1 = dataIn.readInt()];
                        for (int i2 = 0; i2 < k1; i2++) {
                            aflag[i2] = dataIn.readBoolean();
                        }

                        value = aflag;
                    } else {
                        // Storable values are recreated from their class name only
                        try {
                            Object instance;
                            // A class that is not Storable leaves value null and the entry is
                            // skipped. No bytes need to be skipped, because commit writes none for
                            // Storable values.
                            if ((instance = Class.forName(typeName).newInstance()) instanceof Storable) {
                                value = instance;
                            }
                        } catch (ClassNotFoundException _ex) {
                            value = null;
                        } catch (InstantiationException _ex) {
                            value = null;
                        } catch (IllegalAccessException _ex) {
                            value = null;
                        }
                    }
                }
                // Entries with an empty key or an unknown type are dropped rather than stored.
                if (value == null || "".equals(key)) {
                    continue;
                }
                settings.put(key, value);
            }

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
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            try {
                int count = settings.size();
                // Resetting the buffer ensures each commit writes only the current map and not earlier
                // output.
                recordBuffer.reset();
                dataOut.writeInt(count);
                Enumeration enumeration = settings.keys();
                // The size is read once before the loop, so the map must not change while a commit is
                // running.
                for (int index = 0; index < count; index++) {
                    Object key = enumeration.nextElement();
                    Object value = settings.get(key);
                    // Keys are cast to String, so a key of any other type throws ClassCastException
                    // and stops the commit.
                    dataOut.writeUTF((String) key);
                    dataOut.writeUTF(value.getClass().getName());
                    if (!(value instanceof Storable)) {
                        if (value.getClass().equals(intValues.getClass())) {
                            int ai[] = (int[]) value;
                            dataOut.writeInt(ai.length);
                            for (int k = 0; k < ai.length; k++) {
                                dataOut.writeInt(ai[k]);
                            }

                        } else if (value.getClass().equals(longValues.getClass())) {
                            long al[] = (long[]) value;
                            dataOut.writeInt(al.length);
                            for (int l = 0; l < al.length; l++) {
                                dataOut.writeLong(al[l]);
                            }

                        } else if (value.getClass().equals(floatValues.getClass())) {
                            float af[] = (float[]) value;
                            dataOut.writeInt(af.length);
                            for (int i1 = 0; i1 < af.length; i1++) {
                                dataOut.writeFloat(af[i1]);
                            }

                        } else if (value.getClass().equals(doubleValues.getClass())) {
                            double ad[] = (double[]) value;
                            dataOut.writeInt(ad.length);
                            for (int j1 = 0; j1 < ad.length; j1++) {
                                dataOut.writeDouble(ad[j1]);
                            }

                        } else if (value.getClass().equals(booleanValues.getClass())) {
                            boolean aflag[] = (boolean[]) value;
                            dataOut.writeInt(aflag.length);
                            for (int k1 = 0; k1 < aflag.length; k1++) {
                                dataOut.writeBoolean(aflag[k1]);
                            }

                        } else {
                            // Wrapper values are written with toString. load reads them back with the
                            // matching valueOf or parse method.
                            dataOut.writeUTF(value.toString());
                        }
                    }
                }

                recordBytes = recordBuffer.toByteArray();
                int added = recordStore.addRecord(recordBytes, 0, recordBytes.length);
                try {
                    RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
                    while (records.hasNextElement()) {
                        int id = records.nextRecordId();
                        if (id != added) {
                            recordStore.deleteRecord(id);
                        }
                    }
                } catch (Exception exception1) {
                }
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (RecordStoreException recordStoreException) {
        } catch (IOException ioException) {
        }
    }

    public final Object get(String key) {
        return settings.get(key);
    }

    public final void put(String key, Object value) {
        settings.put(key, value);
    }

    public final void remove(String key) {
        settings.remove(key);
    }

    public final boolean contains(String key) {
        return settings.containsKey(key);
    }
}
