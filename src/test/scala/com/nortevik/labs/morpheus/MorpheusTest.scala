/*
 * JUnit checks cover several behaviours: zero offsets vanish at any depth, and stages expose their
 * names while running and leave the state as they found it. Instrumentation records times under
 * its key, and a later label replaces an earlier one.
 */
package com.nortevik.labs.morpheus

import intermediate._
import intermediate.procedures.While
import lsp.Morpheus
import parsers.ElideOffsetZero
import transform._
import org.junit.Assert._
import org.junit.Test

class MorpheusTest {
  val zero = Literal(0, IntegerType)
  val loop = While(zero, Nil)
  /**
   * Reads the current stage stack without changing state, so tests can see which stage names are
   * active.
   */
  val stack = Stage((_: Int) => Transformation(s => (s, s.stageStack)))
  val start = TranspilerState()

  @Test def elidesOffsetZeroAtAnyDepth(): Unit = {
    val kept = Offset(loop, Literal(5, IntegerType))
    // Four zero Offsets, one of them inside the While's body sequence, are removed, while the
    // Offset by 5 stays.
    val elided = ElideOffsetZero(Offset(Offset(While(zero, Seq(Offset(kept, zero))), zero), zero))
    assertEquals(While(zero, Seq(kept)), elided.run(start)._2)
  }

  @Test def stagesPushTheirNameWhileTheyRun(): Unit = {
    val pipeline = Stage.pure((n: Int) => n).andThen(stack)
    assertEquals((start, List("stack", "pipeline")), pipeline.run(1).run(start))
    assertEquals((start, 7), Stage.sequence[Int](Nil).run(7).run(start))
  }

  @Test def instrumentedRecordsTimesUnderItsKey(): Unit = {
    val (state, seen) = stack.instrumented("timed").run(1).run(start)
    assertEquals(List("timed"), seen)
    assertTrue(state.startTimes("timed") <= state.endTimes("timed"))
  }

  @Test def withLabelReplacesTheLabel(): Unit =
    assertEquals(While(zero, Nil, Some(LocalName("b"))), loop.withLabel(LocalName("a")).withLabel(LocalName("b")))

  @Test def transpileRequestKeepsItsName(): Unit =
    assertEquals("document/transpileToDatabricks", Morpheus.TRANSPILE_TO_DATABRICKS)
}
