package com.nortazo.hipaike.bean;

/**
 * OSS upload info: endpoint, STS credentials (aki, aks, sk), bucket and the key prefix.
 */
public class OssAliBean {
    private String endpoint;
    private String aki;
    private String aks;
    private String sk;
    private String bucketName;
    private String dirPath;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAki() {
        return aki;
    }

    public String getAks() {
        return aks;
    }

    public String getSk() {
        return sk;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDirPath() {
        return dirPath;
    }
}
