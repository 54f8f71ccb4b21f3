/*
 * Pairs a MetaBean with a DataBean whose data field has type T.
 */
package com.nortazo.hipaike.bean;

public class Result<T> {

    public MetaBean meta;
    public DataBean<T> response;

}
