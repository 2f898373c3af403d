/*
 * Fans log calls out to error reporters whose classes are named in ApplicationLoggers.classNames
 * and built by reflection during construction. Each class must implement ErrorReporter and have
 * exactly one constructor whose parameters can all be filled from the context, the properties or
 * the instance id. Before each log call, the device id from the identity manager is pushed once to
 * every reporter as a key.
 */
package com.brivelia.mobileidlib.logs

import android.content.Context

import com.brivelia.identity.IdentityManager
import com.brivelia.mobileidlib.ForceUserException
import com.brivelia.mobileidlib.basedependencies.ApplicationProperties

import kotlin.jvm.kotlin
import kotlin.reflect.KParameter
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.isSubtypeOf

class ApplicationLoggerDispatcher @Throws(ClassNotFoundException::class) constructor(
        context: Context,
        applicationProperties: ApplicationProperties,
        instanceId: String
) : Logger {

    /**
     * Fixed after init, in class-name order; any class that fails to load or match aborts
     * construction.
     */
    private val errorReporters: List<ErrorReporter>

    var identityManager: IdentityManager? = null
        set(value) {
            field = value
            // Assigning a manager tries to publish the device id at once instead of waiting for a
            // log call.
            setKeys()
        }

    /**
     * Turns true only after a device id was found, so later calls skip key setup.
     */
    private var keysEstablished = false

    init {
        errorReporters = ApplicationLoggers.classNames.map {
            createInstance(it, context, applicationProperties, instanceId)
        }
    }

    override fun log(component: String, message: String) {
        setKeys()
        errorReporters.forEach { it.trace("[$component] $message") }
    }

    override fun log(error: Throwable) {
        setKeys()
        errorReporters.forEach { it.report(error) }
    }

    override fun forceReport(component: String, message: String) {
        log(component, message)
        val error = ForceUserException()
        errorReporters.forEach { it.report(error) }
    }

    private fun setKeys() {
        if (keysEstablished) {
            return
        }
        // With no manager, no store or a null device id nothing is set and the flag stays false,
        // so the next call retries.
        identityManager?.store()?.deviceId?.let { deviceId ->
            errorReporters.forEach { errorReporter -> errorReporter.setKey(DeviceId, deviceId) }
            keysEstablished = true
        }
    }

    companion object {
        private const val DeviceId = "device_id"


        @Throws(ClassNotFoundException::class)
        private fun createInstance(
                className: String,
                context: Context,
                properties: ApplicationProperties,
                instanceId: String
        ): ErrorReporter {
            val constructors = ArrayList<() -> ErrorReporter>()
            val theClass = Class.forName(className).kotlin

            if (!theClass.isSubclassOf(ErrorReporter::class)) {
                throw Exception("$className can't be converted to ErrorReporter")
            }

            // Find constructors we can bind to parameters and fullfill the parameters of the suitable ones
            for (c in theClass.constructors) {
                // Unmatched parameters are dropped, so a constructor qualifies only if every
                // parameter got a value: a no-argument constructor qualifies with an empty map,
                // and one taking a Context and a String binds both.
                val bindings = c.parameters.mapNotNull {
                    binding(it, context, properties, instanceId)
                }.toMap()

                if (bindings.size == c.parameters.size) {
                    // Construction is deferred so nothing is instantiated unless exactly one
                    // constructor qualifies.
                    constructors.add {
                        c.callBy(bindings) as ErrorReporter
                    }
                }
            }

            if (constructors.size > 1) {
                throw Exception("${constructors.size} available constructors for class $className")
            }

            if (constructors.isEmpty()) {
                throw Exception("Can not find any suitable constructor for class $className")
            }
            return constructors[0]()
        }

        private fun binding(parameter: KParameter, context: Context, properties: ApplicationProperties,
                            instanceId: String): Pair<KParameter, Any>? {
            val type = parameter.type

            val value = when {
                type.isSubtypeOf(Context::class.createType()) -> context
                type.isSubtypeOf(ApplicationProperties::class.createType()) -> properties
                // Only a non-null String parameter matches here, and it always receives the
                // instance id; a nullable or any other type yields null and disqualifies the
                // constructor.
                type.isSubtypeOf(String::class.createType()) -> instanceId
                else -> null
            }

            return value?.let { Pair(parameter, it) }
        }
    }
}
