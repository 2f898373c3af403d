/*
 * Binds a subcomponent factory for ErrorReportingFragment into the class-keyed map of injector
 * factories, which dagger-android looks up to inject each fragment. This subcomponent has no scope
 * annotation.
 */
package com.brivelia.mobileidlib.errorReporting;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ErrorReportingModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.class)
public abstract class ErrorReportingModule_ErrorReportingFragment {
  /**
   * The module is never instantiated; only its abstract bindings are read.
   */
  private ErrorReportingModule_ErrorReportingFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ErrorReportingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ErrorReportingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ErrorReportingFragmentSubcomponent extends AndroidInjector<ErrorReportingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorReportingFragment> {
    }
  }
}
