/*
 * Runs ElideOffsetZero as a stage instrumented under "elide" on a zero Offset over a labelled
 * While, then prints both plans and the final state.
 */
package com.nortevik.labs.morpheus

import intermediate._
import intermediate.procedures.While
import lsp.Morpheus
import parsers.ElideOffsetZero
import transform._

object Example extends App {
  val plan = Offset(While(Literal(1, IntegerType), Nil).withLabel(LocalName("outer")), Literal(0, IntegerType))
  val (state, after) = Stage(ElideOffsetZero(_: LogicalPlan)).instrumented("elide").run(plan).run(TranspilerState())
  println(s"${Morpheus.TRANSPILE_TO_DATABRICKS}\nbefore: $plan\nafter:  $after\nstate:  $state")
}
