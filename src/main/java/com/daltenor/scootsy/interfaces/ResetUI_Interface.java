package com.daltenor.scootsy.interfaces;

/**
 * A payment option's view that can be put back to its first state.
 */
public interface ResetUI_Interface {
    void resetUI();
}
