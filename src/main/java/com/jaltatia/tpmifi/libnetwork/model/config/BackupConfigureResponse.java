/*
 * Carries the server's reply to a configuration backup request as two integers, a result code and
 * a configuration size, each read and written through plain accessors.
 */
package com.jaltatia.tpmifi.libnetwork.model.config;

/**
 * 备份配置请求
 * 服务端回复Response实体
 */
public class BackupConfigureResponse {


    private int confSize;
    private int result;

    public int getConfSize() {
        return confSize;
    }

    public int getResult() {
        return result;
    }

    public void setConfSize(int confSize) {
        this.confSize = confSize;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
