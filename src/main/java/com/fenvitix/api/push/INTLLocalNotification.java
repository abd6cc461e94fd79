package com.fenvitix.api.push;

/**
 * A local notification the game asks for; no push channel here schedules one.
 */
public class INTLLocalNotification {
}
