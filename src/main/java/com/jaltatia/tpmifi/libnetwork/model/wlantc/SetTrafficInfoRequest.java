/*
 * Carries an action code, a module name, a token and a list of WlanClientInfo entries as a mutable
 * bean. The constructor starts the list empty, so callers can add entries through
 * getWlanClientList without setting a list first.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlantc;

import java.util.ArrayList;

public class SetTrafficInfoRequest{
    private int action;
    private String module;
    private String token;
    private ArrayList<WlanClientInfo> wlanClientList;
    
    public SetTrafficInfoRequest(){
        wlanClientList = new ArrayList<WlanClientInfo>();
    }
    
    public int getAction(){
        return action;
    }
    
    public String getModule(){
        return module;
    }
    
    public String getToken(){
        return token;
    }
    
    public ArrayList<WlanClientInfo> getWlanClientList(){
        return wlanClientList;
    }
    
    public void setAction(int action){
        this.action = action;
    }

    public void setModule(String module){
        this.module = module;
    }
    
    public void setToken(String token){
        this.token = token;
    }
    
    /**
     * Replaces the list reference itself, so entries added earlier through the getter stay with
     * the old list.
     */
    public void setWlanClientList(ArrayList<WlanClientInfo> wlanClientList){
        this.wlanClientList = wlanClientList;
    }
}
