/*
 * Supplies the RxJava schedulers used for computation work and for UI updates.
 */
package com.brivelia.mobileidlib;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler computation();

    Scheduler ui();
}
