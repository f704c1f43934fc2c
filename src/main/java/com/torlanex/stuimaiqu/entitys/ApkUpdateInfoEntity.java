/*
 * Read-only update description. Its private fields have no setters, so they are filled only
 * through reflection.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 安装包更新信息实体类
 */
public class ApkUpdateInfoEntity {

    private String version;    //版本名
    /**
     * An Integer, unlike the other fields, so it is null when absent, and unboxing it for a
     * comparison would then throw.
     */
    private Integer versionCode;    //版本号
    private String apkName;    //安装包名称
    private String displayMessage;    //更新说明
    private String downloadURL;    //下载地址
    private String apkSize;    //安装包大小

    public String getVersion() {
        return version;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getApkName() {
        return apkName;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getApkSize() {
        return apkSize;
    }
}
