/*
 * Supplies the ErrorHandler to use for a given FragmentSupport.
 */
package com.brivelia.mobileidlib.dispacher;

import com.brivelia.mobileidlib.FragmentSupport;

public interface ErrorHandlerFactory {

    ErrorHandler errorHandlerFor(FragmentSupport support);
}
