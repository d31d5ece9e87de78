/*
 * Stand-in for the 2D game engine, which no registry serves: its dialog type, which the map
 * declares and never shows.
 */
package com.wiyun.engine.dialog;

public class Dialog {
}
