/*
 * Base screen for the app's activities: it gets its navigation manager, view-model factory and
 * logger injected, logs each lifecycle step and back press under the class name plus identity
 * hash, and lets the home arrow act as back. It also watches touches for a two-finger press: the
 * second finger down starts a 3-second CountDownTimer, lifting a finger cancels it, and if it runs
 * out the error-reporting screen opens through the navigation manager, unless the current activity
 * is that screen.
 */
package com.brivelia.mobileidlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brivelia.mobileidlib.errorReporting.ErrorReportingActivity;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.navigation.NavigationManager;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

public class BaseActivity extends DaggerAppCompatActivity {

    // Time to tick - 3seconds
    private static final int COUNT_DOWN_TIMER = 3000;
    // Tick interval in milliseconds
    private static final int COUNT_DOWN_INTERVAL = 250;
    private static final int NUMBER_OF_FINGERS = 2;

    private CountDownTimer countDownTimer;

    @Inject
    NavigationManager navigationManager;

    @Inject
    protected ViewModelProvider.Factory viewModelFactory;

    @Inject
    protected Logger logger;

    /**
     * Scoped to this activity through the injected factory, so repeated calls with the same class
     * return the same instance while the activity's ViewModelStore lives.
     */
    protected <V extends ViewModel> V getViewModel(Class<V> viewModelClass){
        return ViewModelProviders.of(this,viewModelFactory).get(viewModelClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged after super.onCreate, which is where DaggerAppCompatActivity injects logger;
        // logging earlier would hit a null field.
        log("ActivityOnCreate");
    }

    @Override
    protected void onStart() {
        log("ActivityOnStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        log("ActivityOnResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        log("ActivityOnPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        log("ActivityOnStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        log("ActivityOnDestroy");
        // A report gesture still counting down ends with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        log("BackButtonPressed");
        super.onBackPressed();
    }

    /**
     * The up arrow a screen's fragment shows goes back like the back key; screens that give it
     * another meaning handle it before this.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void log(String msg){
        logger.log(componentId(), msg);
    }

    private String componentId() {
        // Example: SomeActivity with identity hash 0x1a2b gives "SomeActivity (1a2b)", which tells
        // apart two live instances of the same screen.
        return getClass().getSimpleName() + " ("+ Integer.toHexString(System.identityHashCode(this))+")";
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN is recognized whichever
        // finger index went down.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        // Fires when the second finger lands; a third finger gives a count of 3 and starts
        // nothing.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == NUMBER_OF_FINGERS) {

            // Only one timer runs at a time: a fresh two-finger press restarts the 3-second count
            // instead of stacking timers.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // 3000 ms with 250 ms ticks, so about twelve ticks before onFinish.
            countDownTimer = new CountDownTimer(COUNT_DOWN_TIMER, COUNT_DOWN_INTERVAL) {

                // This is called every interval. (Every 250 miliseconds)
                public void onTick(long millisUntilFinished) {
                    // If fingers still pressed continue, else stop
                    if (event.getPointerCount() != NUMBER_OF_FINGERS) {
                        countDownTimer.cancel();
                    }
                }

                public void onFinish() {
                    // When timer is finished
                    logger.log(componentId(), "LongPressed");
                    openReportingView();
                }
            }.start();
        } else if (countDownTimer != null && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP)) {
            // A finger lifted before the time was up: no report.
            countDownTimer.cancel();
        }

        // The event is passed on in every case, so the gesture never blocks the normal touch
        // handling of the screen's views.
        return super.dispatchTouchEvent(event);
    }

    private void openReportingView() {
        // Compared by simple name, so no second report screen is stacked on top of the report
        // screen itself.
        if (this.getClass().getSimpleName().equals(ErrorReportingActivity.class.getSimpleName())) {
            return;
        }
        Intent intent = new Intent(this, ErrorReportingActivity.class);
        // The origin handed over is BaseApplication's static lastVisibleFragment, shared by every
        // activity.
        navigationManager.openActivity(BaseApplication.lastVisibleFragment, intent);
    }

}
