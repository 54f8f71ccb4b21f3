/*
 * Empty class with no fields or methods; instances hold no state.
 */
package com.nortazo.hipaike.event;

public class ReceiptOrder {

}
