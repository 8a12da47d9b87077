package com.daltenor.scootsy.Utils;

/**
 * The answer to a file upload; the app reads none of its fields.
 */
public class MessagePojo {
}
