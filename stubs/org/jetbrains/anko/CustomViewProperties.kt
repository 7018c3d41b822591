// Stand-in for Anko's TextView.textSizeDimen property (anko-sdk27, not served): the text size from a dimen resource.
@file:JvmName("CustomViewPropertiesKt")
package org.jetbrains.anko

import android.util.TypedValue
import android.widget.TextView

/**
 * Reading it throws UnsupportedOperationException here, where Anko throws its AnkoException.
 */
var TextView.textSizeDimen: Int
    get() = throw UnsupportedOperationException("textSizeDimen has no getter")
    set(v) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(v))
