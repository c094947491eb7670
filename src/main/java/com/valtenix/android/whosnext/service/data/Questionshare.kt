/*
 * Holds an optional question share detail, null when absent.
 */
package com.valtenix.android.whosnext.service.data

data class Questionshare(
    val questionshare: QuestionshareDetail? = null
)
