/*
 * Generic envelope pairing status flags, a code and message with typed data.
 */
package com.nortazo.hipaike.bean;

public class DataBean<T> {
    public boolean stop;
    public int code ;
    public boolean success;
    public String msg;
    public T data;
}
