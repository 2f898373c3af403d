package com.brivelia.identity.action;

/**
 * Raised when the app cancels an ActionHandle.
 */
public class ActionCancelledException extends Exception {
}
