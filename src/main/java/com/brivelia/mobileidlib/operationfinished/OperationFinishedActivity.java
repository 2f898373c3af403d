package com.brivelia.mobileidlib.operationfinished;

import android.os.Bundle;

import com.brivelia.mobileidlib.BaseActivity;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Shows the result of an operation; hosts OperationFinishedFragment in operationFinishedContentFrame.
 */
public class OperationFinishedActivity extends BaseActivity {

    @Inject Lazy<OperationFinishedFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_finished_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.operationFinishedContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.operationFinishedContentFrame);
        }
    }
}
