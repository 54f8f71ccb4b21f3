/*
 * Holds four public, changeable string fields that start with fixed defaults, and toString prints
 * all four with their names in one labelled line.
 */
package com.nortazo.hipaike.bean;

public class MetaBean {

    public String api = "mtop.base.tokenHub";
    public String v = "1.0";
    public String ttid= "1001";
    public String mat = "inm720";

    @Override
    public String toString() {
        return "MetaBean{" +
                "api='" + api + '\'' +
                ", v='" + v + '\'' +
                ", ttid='" + ttid + '\'' +
                ", mat='" + mat + '\'' +
                '}';
    }
}
