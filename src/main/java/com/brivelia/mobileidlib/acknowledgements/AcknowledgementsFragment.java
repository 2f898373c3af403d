/*
 * Shows the acknowledgements screen: onCreateView inflates its layout, turns on the action bar's
 * up button and loads a bundled HTML license report into the layout's WebView.
 */
package com.brivelia.mobileidlib.acknowledgements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;

import javax.inject.Inject;

@ActivityScoped
public class AcknowledgementsFragment extends BaseFragment{
    @Inject
    public AcknowledgementsFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acknowledgements_frag, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = view.findViewById(R.id.licenses_text);
        webView.loadUrl("file:///android_asset/report_license.html");

        return view;
    }
}
