package com.evrodex.browser.alarm;

import java.io.Serializable;

/**
 * Marks the bounce-back alarm's intent; it travels as the "alarm" extra.
 */
public class Alarm implements Serializable {
}
