/*
 * Holds a single string constant, document/transpileToDatabricks, under the Morpheus object.
 */
package com.nortevik.labs.morpheus.lsp

object Morpheus {
  final val TRANSPILE_TO_DATABRICKS: String = "document/transpileToDatabricks"
}
