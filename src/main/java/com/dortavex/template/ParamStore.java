/*
 * Keeps string settings in one RMS record store, each record laid out as "#name#value". getParam
 * scans every record and returns the text after the key in the last matching one; setParam
 * rewrites every matching record and appends a new one through addParam when none match. Each call
 * opens and closes the store itself, sharing the static store field.
 */
package com.dortavex.template;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final  class ParamStore {

    private static String storeName = "loveSMS_11";
    private static RecordStore store;

    private ParamStore() {
    }

    /**
     * Defaults: "Hscore" gives "0", "PN" gives null, any other name gives ""; this default choice
     * ignores case, but the record search below does not.
     */
    public static String getParam(String Param) {
        String value = "";
        if (Param.equalsIgnoreCase("Hscore")) {
            value = "0";
        } else if (Param.equalsIgnoreCase("PN")) {
            value = null;
        }
        try {
            
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String key = "#" + Param + "#";
                byte data[] = store.getRecord(i);
                String record;
                // E.g. record "#Hscore#120" with key "#Hscore#" yields "120".
                if ((record = new String(data)).indexOf(key) >= 0) {
                    value = record.substring(record.indexOf(key) + key.length());
                }
            }
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException ex) {
            // Any store failure returns null instead of the default.
            return null;

        }

    }

    public static String setParam(String param, String value) {
        String s = "";
        System.out.println("Set param " + param + " val = " + value);
        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String key = "#" + param + "#";
                byte data[] = store.getRecord(i);
                if (new String(data).indexOf(key) >= 0) {
                    s = "#" + param + "#" + value;
                    store.setRecord(i, s.getBytes(), 0, s.getBytes().length);
                }
            }
            store.closeRecordStore();
            // s still refers to the initial literal only when no record matched, so == tells
            // whether a new record is needed.
            if (s == "") {
                addParam(param, value);
            }
            // Returns "" on success or the exception message on failure; addParam's own result is
            // ignored.
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }

    private static String addParam(String Param, String val) {
        String temp = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            temp = "#" + Param + "#" + val;
            store.addRecord(temp.getBytes(), 0, temp.getBytes().length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }


    }
}
