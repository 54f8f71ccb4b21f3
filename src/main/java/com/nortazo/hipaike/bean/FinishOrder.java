/*
 * Empty class with no fields or methods, so instances hold no state.
 */
package com.nortazo.hipaike.bean;

public class FinishOrder {

}
