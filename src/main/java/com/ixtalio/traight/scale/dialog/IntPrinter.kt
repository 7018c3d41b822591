/*
 * Prints an Int argument to standard output when invoked as a function.
 */
package com.ixtalio.traight.scale.dialog

object IntPrinter: (Int)-> Unit {
    override fun invoke(value: Int) {
        println(value)
    }
}
