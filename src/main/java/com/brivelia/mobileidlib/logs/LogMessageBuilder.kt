package com.brivelia.mobileidlib.logs

class LogMessageBuilder(message: String) {
    private val message = StringBuilder(message)
    private var parameters = 0

    /**
     * On "msg", put("a","1").put("b","2") then build gives msg {"a":"1","b":"2"}; with no put, the
     * message is unchanged. A null value is written as null.
     */
    fun put(key: String, value: String?): LogMessageBuilder {
        message.append(if (parameters == 0) " {" else ",")
        message.append('"')
        message.append(key)
        message.append("\":\"")
        message.append(value)
        message.append('"')
        parameters += 1

        return this
    }

    fun build(): String {
        if (parameters > 0) {
            message.append("}")
        }

        return message.toString()
    }
}
