/*
 * Declares an empty public adapter class with no fields or methods.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

public class ChatAdapter {

}
