/*
 * Hosts the PDF signing screen. onCreate inflates the layout and adds the injected SignPdfFragment
 * to signPdfContentFrame only when that frame is empty. Back presses and permission results are
 * passed on to whatever fragment sits in that frame.
 */
package com.brivelia.mobileidlib.signpdf;

import android.os.Bundle;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.operationabstract.OperationActivity;
import com.brivelia.mobileidlib.util.ActivityUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class SignPdfActivity extends OperationActivity {
	
	@Inject Lazy<SignPdfFragment> mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_pdf_act);

		// After a configuration change the fragment manager restores the earlier fragment here, so
		// the null check keeps a second copy from being added.
		SignPdfFragment signPdfFragment = (SignPdfFragment) getSupportFragmentManager().findFragmentById(R.id.signPdfContentFrame);
		
		if (signPdfFragment == null) {
            signPdfFragment = mFragment.get();

            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), signPdfFragment, R.id.signPdfContentFrame);
        }
	}
	
	@Override
	public void onBackPressed() {
	    SignPdfFragment fragment = (SignPdfFragment) getSupportFragmentManager().findFragmentById(R.id.signPdfContentFrame);
	    fragment.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		getSupportFragmentManager().findFragmentById(R.id.signPdfContentFrame).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
