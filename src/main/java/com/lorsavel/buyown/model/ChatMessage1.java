/*
 * Holds one chat line's text and a flag for whether it is shown on the left side.
 */
package com.lorsavel.buyown.model;

public class ChatMessage1 {
    public boolean left;
    public String message;

    public ChatMessage1(boolean left, String message) {
        super();
        this.left = left;
        this.message = message;
    }
}
