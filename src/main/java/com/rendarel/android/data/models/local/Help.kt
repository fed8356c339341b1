package com.rendarel.android.data.models.local

/** One entry of the knowledge base (knowledgebase/index). */
data class Help(
    val name: String? = null,
    val description: String? = null
)
