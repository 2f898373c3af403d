package com.brivelia.identity.remote.api;

/**
 * Status of an issuance process. The subclass is chosen by the "value" member (see GsonProvider).
 */
public class ProcessStatus
{
}
