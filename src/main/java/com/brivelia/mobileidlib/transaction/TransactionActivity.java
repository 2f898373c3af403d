package com.brivelia.mobileidlib.transaction;

import android.os.Bundle;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.operationabstract.OperationActivity;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class TransactionActivity extends OperationActivity {

    @Inject Lazy<TransactionFragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_act);

        // After recreation the fragment manager restores the fragment, so one is added only when
        // the frame holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.transactionContentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment.get(), R.id.transactionContentFrame);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment, which cancels the operation on a double press.
        ((TransactionFragment) getSupportFragmentManager().findFragmentById(R.id.transactionContentFrame)).onBackPressed();
    }
}
