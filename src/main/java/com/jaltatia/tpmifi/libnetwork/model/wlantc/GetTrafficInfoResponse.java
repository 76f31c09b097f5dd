/*
 * Holds a result code and a list of per-client traffic entries; the constructor starts the list
 * empty, so the getter returns a non-null list until setWlanClientList replaces it.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlantc;

import java.util.ArrayList;

public class GetTrafficInfoResponse {
    private int result;
    private ArrayList<WlanClientInfo> wlanClientList;
    
    public GetTrafficInfoResponse() {
        this.wlanClientList = new ArrayList<WlanClientInfo>();
    }
    
    public int getResult() {
        return result;
    }
    
    public ArrayList<WlanClientInfo> getWlanClientList() {
        return wlanClientList;
    }
    
    public void setResult(int result) {
        this.result = result;
    }
    
    public void setWlanClientList(ArrayList<WlanClientInfo> list) {
        wlanClientList = list;
    }
}
