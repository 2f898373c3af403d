/*
 * Supplies the application Context and a Singleton ErrorHandlerFactory to the graph. The context
 * is fixed when the module is constructed and passed to the component builder. The error-handler
 * factory combines that context with the graph's UserPreferences and Logger.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;

import com.brivelia.mobileidlib.dispacher.DefaultErrorHandlerFactory;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    /**
     * Kept for the module's lifetime and shared by both provider methods.
     */
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    /**
     * Unscoped, but always returns the one stored context.
     */
    @Provides
    Context provideContext() {
        return context;
    }

    /**
     * Built once per component. Logger comes from the builder's BindsInstance, and UserPreferences
     * comes from elsewhere in the graph.
     */
    @Provides
    @Singleton
    ErrorHandlerFactory errorHandlerFactory(UserPreferences userPreferences, Logger logger) {
        return new DefaultErrorHandlerFactory(context, userPreferences, logger);
    }
}
