package com.brivelia.identity.remote.api;

/**
 * The process waits for the PKI; it can be resumed later.
 */
public class PkiPendingState extends ProcessStatus
{
}
