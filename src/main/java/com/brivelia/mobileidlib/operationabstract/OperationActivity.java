package com.brivelia.mobileidlib.operationabstract;

import com.brivelia.mobileidlib.BaseActivity;

/**
 * Base of the activities that host an OperationAbstractFragment. Each subclass hands the back key
 * to its fragment's onBackPressed.
 */
public abstract class OperationActivity extends BaseActivity {
}
