/*
 * Holds a question share's id and title, each optional and null by default.
 */
package com.valtenix.android.whosnext.service.data

data class QuestionshareDetail(
    val shareid: String? = null,
    val title: String? = null
)
