/*
 * Receives the server's answer to a query for backup file information: an integer result code plus
 * the backup time, kept as the string the server sent, with no parsing.
 */
package com.jaltatia.tpmifi.libnetwork.model.config;

/**
 * 获取配置备份文件信息命令
 * 接收服务端返回数据的实体类
 */
public class BackupInfo {


    /**
     * backupTime : 备份的时间
     */
    private String backupTime;
    private int result;

    public String getBackupTime() {
        return backupTime;
    }

    public int getResult() {
        return result;
    }

    public void setBackupTime(String backupTime) {
        this.backupTime = backupTime;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
