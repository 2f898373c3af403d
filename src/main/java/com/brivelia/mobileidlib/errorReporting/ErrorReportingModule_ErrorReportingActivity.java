/*
 * Binds a subcomponent factory for ErrorReportingActivity into the class-keyed map of injector
 * factories, which dagger-android looks up to inject each activity. The subcomponent carries the
 * activity scope, so its scoped bindings last as long as one activity.
 */
package com.brivelia.mobileidlib.errorReporting;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ErrorReportingModule_ErrorReportingActivity.ErrorReportingActivitySubcomponent.class)
public abstract class ErrorReportingModule_ErrorReportingActivity {
  /**
   * The module is never instantiated; only its abstract bindings are read.
   */
  private ErrorReportingModule_ErrorReportingActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ErrorReportingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ErrorReportingActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface ErrorReportingActivitySubcomponent extends AndroidInjector<ErrorReportingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorReportingActivity> {
    }
  }
}
