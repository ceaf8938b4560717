package com.dortavex.template;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final  class ParamStore {

    private static String storeName = "loveSMS_11";
    private static javax.microedition.rms.RecordStore store;

    private ParamStore() {
    }

    public static String getParam(String Param) {
        String name = "";
        if (Param.equalsIgnoreCase("Hscore")) {
            name = "0";
        } else if (Param.equalsIgnoreCase("PN")) {
            name = null;
        }
        try {
            
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String param1 = "#" + Param + "#";
                byte data[] = store.getRecord(i);
                String name1;
                if ((name1 = new String(data)).indexOf(param1) >= 0) {
                    name = name1.substring(name1.indexOf(param1) + param1.length());
                }
            }
            store.closeRecordStore();
            return name;
        } catch (RecordStoreException ex) {
            return null;

        }

    }

    public static String setParam(String param, String value) {
        String s = "";
        System.out.println("Set param " + param + " val = " + value);
        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String param1 = "#" + param + "#";
                byte data[] = store.getRecord(i);
                String name1;
                if ((name1 = new String(data)).indexOf(param1) >= 0) {
                    s = "#" + param + "#" + value;
                    store.setRecord(i, s.getBytes(), 0, s.getBytes().length);
                }
            }
            store.closeRecordStore();
            if (s == "") {
                addParam(param, value);
            }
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
