/*
 * Field-less type with a public no-argument constructor; ChangePresenter's change-order call
 * expects it as its result.
 */
package com.nortazo.hipaike.bean;

public class NullData {

    public NullData() {}
}
