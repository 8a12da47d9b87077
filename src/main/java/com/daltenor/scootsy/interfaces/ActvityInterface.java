package com.daltenor.scootsy.interfaces;

/**
 * The store screen that an item list asks to redraw its lists.
 */
public interface ActvityInterface {
    void refreshAdapter(String n);
}
