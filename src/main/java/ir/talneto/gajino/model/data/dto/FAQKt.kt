/*
 * Converts an FAQ into an FAQEntity for database storage.
 */
@file:JvmName("FAQKt")

package ir.talneto.gajino.model.data.dto

import ir.talneto.gajino.db.model.FAQEntity

fun FAQ.toFAQEntity(): FAQEntity {
    // Arguments are positional; a null parentId is stored as 0, while a null answer passes through
    // unchanged.
    return FAQEntity(id, rootId, title, parentId ?: 0, answer)
}
