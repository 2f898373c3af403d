/*
 * Builds the about screen: onCreateView inflates the about layout, shows the action bar's up
 * button and renders an HTML page in its WebView. The page is the aboutText string resource
 * formatted with the activity's layout direction and the current year from the injected
 * ApplicationOptions.
 */
package com.brivelia.mobileidlib.about;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import javax.inject.Inject;

@ActivityScoped
public class AboutFragment extends BaseFragment  {

    /**
     * Must be injected before onCreateView runs, since the year in the about text is read from it.
     */
    @Inject
    ApplicationOptions applicationOptions;
    @Inject
    public AboutFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_frag, container, false);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView aboutText = view.findViewById(R.id.about_text);

        String htmlText = String.format(getResources().getString(R.string.aboutText), BaseApplication.getLayoutDirection(getActivity()), applicationOptions.getCurrentYear());

        // Lets the layout's own background show through the WebView.
        aboutText.setBackgroundColor(Color.TRANSPARENT);
        aboutText.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);

        return view;
    }
}
