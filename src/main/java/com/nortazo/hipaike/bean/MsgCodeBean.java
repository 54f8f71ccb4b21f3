package com.nortazo.hipaike.bean;

/**
 * Answer of the SMS code request; no field is read.
 */
public class MsgCodeBean {

}
