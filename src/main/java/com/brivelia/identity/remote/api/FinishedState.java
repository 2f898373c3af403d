package com.brivelia.identity.remote.api;

/**
 * The process has issued the sign-identities group.
 */
public class FinishedState extends ProcessStatus
{
}
